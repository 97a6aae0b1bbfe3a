package app.keyboard.support;

import android.view.View;

import com.Zalvono.keyboardpanther.SimoIME;

/** The top bar's emoji button: opens the emoji panel, or goes back to the keys. */
public class EmojiToggleListener implements View.OnClickListener {
    private final SimoIME ime;

    public EmojiToggleListener(SimoIME ime, int theme) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        ime.onKey(-5000, new int[]{-1});
    }
}
