/*
 * Closes the keyboard menu first, which shows the key view again, then has the service rebuild its
 * input view through refreshInputView.
 */
package app.keyboard.core;

import android.view.View;

import com.Zalvono.keyboardpanther.SimoIME;

/** Menu "language": shows the language panel. */
public class LanguageSwitcher implements View.OnClickListener {
    private final SimoIME ime;

    public LanguageSwitcher(SimoIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        KeyClickListener.closeMenu(ime);
        ime.refreshInputView();
    }
}
