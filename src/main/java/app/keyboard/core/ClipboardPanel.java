/*
 * Hides the keyboard window by calling requestHideSelf with no flags on the input method service
 * it was given.
 */
package app.keyboard.core;

import android.view.View;

import com.Zalvono.keyboardpanther.SimoIME;

/** The close button: hides the keyboard. */
public class ClipboardPanel implements View.OnClickListener {
    private final SimoIME ime;

    public ClipboardPanel(SimoIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        ime.requestHideSelf(0);
    }
}
