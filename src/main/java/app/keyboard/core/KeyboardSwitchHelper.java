/*
 * Delegates the tap straight to showDefaultLayout on the input method service it holds; the
 * listener keeps no state of its own.
 */
package app.keyboard.core;

import android.view.View;

import com.Zalvono.keyboardpanther.SimoIME;

/** Layout button 1: the language's first layout. */
public class KeyboardSwitchHelper implements View.OnClickListener {
    private final SimoIME ime;

    public KeyboardSwitchHelper(SimoIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        ime.showDefaultLayout();
    }
}
