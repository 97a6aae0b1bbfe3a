package app.keyboard.support;

import android.view.View;

import com.Zalvono.keyboardpanther.SimoIME;

/** Emoji tab "objects": fills the grid with its emoji and marks the tab. */
public class BellTabListener implements View.OnClickListener {
    private final SimoIME ime;
    private final int theme;

    public BellTabListener(SimoIME ime, int theme) {
        this.ime = ime;
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        ime.showSymbolGrid();
        ime.highlightTabButton(2, theme);
    }
}
