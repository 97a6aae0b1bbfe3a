package app.keyboard.support;

import android.view.View;

import com.Zalvono.keyboardpanther.SimoIME;

/** Emoji tab "nature": fills the grid with its emoji and marks the tab. */
public class FlowerTabListener implements View.OnClickListener {
    private final SimoIME ime;
    private final int theme;

    public FlowerTabListener(SimoIME ime, int theme) {
        this.ime = ime;
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        ime.showFaces();
        ime.highlightTabButton(1, theme);
    }
}
