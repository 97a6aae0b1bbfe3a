/*
 * Shows every language as a checkable row and keeps the checks in step with
 * SettingsStore.selectedLanguages. Each selected entry is stored as the name, a dot and its slot
 * number. For example, ticking French, at slot 11, stores "French.11". The whole set is saved as a
 * JSON array under "SelectedLanguages" after every tap.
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

import org.json.JSONArray;

/** The language screen: ticks the languages the keyboard's language panel offers. */
public class Loravit extends Activity {
    /** One name per language slot, in the order of the keyboard's layout arrays. */
    public static final String[] NAMES = {"English", "English(AZERTY)", "English(QWERTZ)", "Arabic", "Bulgarian",
            "Catalan", "Croatian", "Czech", "Danish", "Dutch", "Dutch(2)", "French", "Finnish", "Georgian", "German",
            "Greek", "Hebrew", "Hindi", "Hungarian", "Indonesian", "Italian", "Japanese", "Korean", "Korean(2)",
            "Lithuanian", "Malay", "Norwegian", "Persian", "Polish", "Portuguese", "Romanian", "Russian", "Serbian",
            "Spanish", "Slovak", "Swedish", "Tagalog", "Thai", "Turkish", "Turkish(F)", "Ukrainian", "Urdu",
            "Vietnamese", "Chinese(Pinyin)", "Chinese(Zhuyin)", "Chinese(Cangjie)"};

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // Loads the stored selection first, so the ticks below reflect it.
        SettingsStore.initialize(this);
        final ListView list = new ListView(this);
        list.setId(R.id.list_view);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, NAMES));
        for (int i = 0; i < NAMES.length; i++) {
            // A row is ticked only if its exact "Name.slot" string is in the set, so both name and
            // position must match.
            list.setItemChecked(i, SettingsStore.selectedLanguages.contains(NAMES[i] + "." + i));
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds the set from every row's checked state instead of toggling one entry.
                // The stored set then always equals what the list shows.
                SettingsStore.selectedLanguages.clear();
                for (int i = 0; i < NAMES.length; i++) {
                    if (list.isItemChecked(i)) SettingsStore.selectedLanguages.add(NAMES[i] + "." + i);
                }
                // commit writes synchronously, so the choice is on disk before the keyboard reads
                // it again.
                PreferenceManager.getDefaultSharedPreferences(Loravit.this).edit()
                        .putString("SelectedLanguages", new JSONArray(SettingsStore.selectedLanguages).toString()).commit();
            }
        });
        setContentView(list);
    }
}
