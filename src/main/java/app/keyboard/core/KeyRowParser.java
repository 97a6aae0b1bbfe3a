/*
 * Reads the field's whole text through getExtractedText and, unless it is empty or already a
 * template, appends it to the shared templates list, saves the list and refreshes the suggestion
 * adapter.
 */
package app.keyboard.core;

import android.view.View;

import com.Zalvono.keyboardpanther.SimoIME;

/** The add button of the templates list: the field's text becomes a new template. */
public class KeyRowParser implements View.OnClickListener {
    private final SimoIME ime;

    public KeyRowParser(SimoIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        CharSequence text = ime.getCurrentInputConnection().getExtractedText(new android.view.inputmethod.ExtractedTextRequest(), 0).text;
        if (text == null || text.length() == 0 || SettingsStore.templates.contains(text.toString())) return;
        SettingsStore.templates.add(text.toString());
        // commit writes synchronously; a string set keeps no order, so templates reload in
        // whatever order the set gives.
        ime.prefs.edit().putStringSet("templates", new java.util.HashSet<>(SettingsStore.templates)).commit();
        if (ime.suggestionAdapter != null) ime.suggestionAdapter.notifyDataSetChanged();
    }
}
