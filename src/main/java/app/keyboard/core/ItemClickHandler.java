/*
 * Empty cells are ignored, the "Touch to add" cell saves the current word, and any other text is
 * committed through the keyboard service.
 */
package app.keyboard.core;

import android.provider.UserDictionary;
import android.view.View;
import android.widget.AdapterView;

import com.Zalvono.keyboardpanther.SimoIME;

/** A tap on the suggestion strip. */
public class ItemClickHandler implements AdapterView.OnItemClickListener {
    private final SimoIME ime;

    public ItemClickHandler(SimoIME ime) {
        this.ime = ime;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = String.valueOf(parent.getItemAtPosition(position));
        if (item.isEmpty()) return;
        if (item.equals("Touch to add")) {
            // The word list gets the word in lower case and only once; the system user dictionary
            // gets it as typed, with frequency 250.
            if (!SettingsStore.words.contains(ime.currentWord.toLowerCase())) SettingsStore.words.add(ime.currentWord.toLowerCase());
            UserDictionary.Words.addWord(ime, ime.currentWord, 250, null, null);
            return;
        }
        // A quoted cell loses its first and last characters, so "teh" in quotes commits as teh.
        if (item.startsWith("\"")) item = item.substring(1, item.length() - 1);
        ime.commitSuggestion(item);
    }
}
