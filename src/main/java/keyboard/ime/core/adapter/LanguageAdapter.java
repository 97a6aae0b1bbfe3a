/*
 * Shows each selected language by the part of its entry before the last dot. A tap on a row parses
 * the part after the dot as the slot and makes it SettingsStore.languageIndex. It saves that slot
 * under "CurrLang", hides the candidate row, refreshes the layout button and replays key code
 * -2830 through the keyboard's onKey.
 */
package keyboard.ime.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.keyboard.core.SettingsStore;

import com.Zalvono.keyboardpanther.SimoIME;

import java.util.List;

/** The keyboard's language panel: the selected languages ("Name.slot"); a tap switches to that slot. */
public class LanguageAdapter extends ArrayAdapter<String> {
    public LanguageAdapter(Context ctx, List<String> languages) {
        super(ctx, android.R.layout.simple_list_item_1, languages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows can be recycled, so the text and the click listener are set again on every call; a
        // reused row never keeps an old item.
        TextView v = (TextView) super.getView(position, convertView, parent);
        final String item = getItem(position);
        // Using lastIndexOf splits at the slot's dot: "Korean(2).23" shows "Korean(2)" and selects
        // slot 23.
        v.setText(item.substring(0, item.lastIndexOf('.')));
        v.setTextColor(Color.WHITE);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relies on the static inputService being the running keyboard at the time of the
                // tap.
                SimoIME ime = (SimoIME) SimoIME.inputService;
                SettingsStore.languageIndex = Integer.parseInt(item.substring(item.lastIndexOf('.') + 1));
                ime.prefs.edit().putInt("CurrLang", SettingsStore.languageIndex).commit();
                ime.candidateLayout.setVisibility(View.GONE);
                ime.updateLayoutButton();
                ime.onKey(-2830, new int[]{-1});
            }
        });
        return v;
    }
}
