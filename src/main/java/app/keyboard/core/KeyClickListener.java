package app.keyboard.core;

import android.view.View;

import com.Zalvono.keyboardpanther.SimoIME;

/** The menu button: opens the keyboard's menu, or closes it when it is open. */
public class KeyClickListener implements View.OnClickListener {
    private final SimoIME ime;

    public KeyClickListener(SimoIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        if (ime.extraRow.getVisibility() == View.VISIBLE) closeMenu(ime);
        else ime.showCustomMenu();
    }

    /** Takes the menu away and shows the keys again. */
    static void closeMenu(SimoIME ime) {
        ime.extraRow.removeAllViews();
        ime.extraRow.setVisibility(View.GONE);
        ime.keyboardView.setVisibility(View.VISIBLE);
    }
}
