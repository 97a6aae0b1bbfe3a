/*
 * Delegates the tap to setupKeyboardView on the held service; the listener itself keeps no state
 * and reads no settings.
 */
package app.keyboard.core;

import android.view.View;

import com.Zalvono.keyboardpanther.SimoIME;

/** The template button: shows the templates list. */
public class SettingsPanel implements View.OnClickListener {
    private final SimoIME ime;

    public SettingsPanel(SimoIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        ime.setupKeyboardView();
    }
}
