package app.keyboard.support;

import android.view.View;

import com.Zalvono.keyboardpanther.SimoIME;

/** Emoji tab "places": fills the grid with its emoji and marks the tab. */
public class CandidateView implements View.OnClickListener {
    private final SimoIME ime;
    private final int theme;

    public CandidateView(SimoIME ime, int theme) {
        this.ime = ime;
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        ime.showCharacters();
        ime.highlightTabButton(3, theme);
    }
}
