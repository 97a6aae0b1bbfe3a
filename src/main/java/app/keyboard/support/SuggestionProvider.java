package app.keyboard.support;

import android.view.View;

import com.Zalvono.keyboardpanther.SimoIME;

/** Emoji tab "symbols": fills the grid with its emoji and marks the tab. */
public class SuggestionProvider implements View.OnClickListener {
    private final SimoIME ime;
    private final int theme;

    public SuggestionProvider(SimoIME ime, int theme) {
        this.ime = ime;
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        ime.showSymbols();
        ime.highlightTabButton(4, theme);
    }
}
