/*
 * Closes the keyboard menu so the keys show again, then asks the service to open its layout popup
 * through showNumberPopup.
 */
package app.keyboard.core;

import android.view.View;

import com.Zalvono.keyboardpanther.SimoIME;

/** Menu "layout": shows the layout popup. */
public class ShiftStateHelper implements View.OnClickListener {
    private final SimoIME ime;

    public ShiftStateHelper(SimoIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        KeyClickListener.closeMenu(ime);
        ime.showNumberPopup();
    }
}
