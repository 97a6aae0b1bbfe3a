/*
 * Builds one row per entry of SettingsStore.themeColors, labelled from 1. For example, position 0
 * shows "Theme 1". A tap stores the zero-based position under "theme_no", passes it to
 * SettingsStore.createKeyboardImage, and finishes with RESULT_OK.
 */
package com.Zalvono.keyboardpanther;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.keyboard.core.SettingsStore;

/** The style screen: picks theme 0..6 for the keyboard. */
public class uttivity extends Activity {
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        ListView list = new ListView(this);
        list.setId(R.id.list_view);
        // The number of themes follows the length of the colour array, not a fixed count.
        String[] themes = new String[SettingsStore.themeColors.length];
        for (int i = 0; i < themes.length; i++) themes[i] = "Theme " + (i + 1);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, themes));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // commit is synchronous, so the keyboard sees the new number as soon as this
                // screen closes.
                PreferenceManager.getDefaultSharedPreferences(uttivity.this).edit().putInt("theme_no", position).commit();
                SettingsStore.createKeyboardImage(getApplicationContext(), position);
                setResult(RESULT_OK);
                finish();
            }
        });
        setContentView(list);
    }
}
