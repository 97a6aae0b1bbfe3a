package app.keyboard.support;

import android.view.View;

import com.Zalvono.keyboardpanther.SimoIME;

/** Emoji tab "people": fills the grid with its emoji and marks the tab. */
public class PeopleTabListener implements View.OnClickListener {
    private final SimoIME ime;
    private final int theme;

    public PeopleTabListener(SimoIME ime, int theme) {
        this.ime = ime;
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        ime.showPeople();
        ime.gridContainer.addView(ime.gridView);
        ime.highlightTabButton(0, theme);
    }
}
