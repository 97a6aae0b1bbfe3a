/*
 * Lists font family names; a tap saves the chosen name in the default preferences under "font". It
 * also puts the matching Typeface into SettingsStore.font, which mziew reads when drawing its key
 * preview, then closes the screen.
 */
package com.Zalvono.keyboardpanther;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.keyboard.core.SettingsStore;

/** The font screen: picks the font of the keyboard's suggestions and key preview. */
public class Fbvity extends Activity {
    /**
     * The adapter is built from this same array, so a list position indexes it directly.
     */
    static final String[] FONTS = {"sans-serif", "serif", "monospace", "sans-serif-condensed", "casual", "cursive"};

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        ListView list = new ListView(this);
        list.setId(R.id.list_view);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, FONTS));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PreferenceManager.getDefaultSharedPreferences(Fbvity.this).edit().putString("font", FONTS[position]).commit();
                // Updating the shared field lets an open keyboard use the new font without reading
                // preferences again.
                SettingsStore.font = Typeface.create(FONTS[position], Typeface.NORMAL);
                finish();
            }
        });
        setContentView(list);
    }
}
