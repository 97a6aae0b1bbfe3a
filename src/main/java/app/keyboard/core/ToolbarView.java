/*
 * Closes the menu, builds a layout from the edit_querty XML at the service's keyboard height, and
 * applies key icons before the view is given the new keyboard.
 */
package app.keyboard.core;

import android.view.View;

import com.Zalvono.keyboardpanther.SimoIME;

/** Menu "edit": shows the text-edit keyboard. */
public class ToolbarView implements View.OnClickListener {
    private final SimoIME ime;

    public ToolbarView(SimoIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        KeyClickListener.closeMenu(ime);
        ime.currentKeyboard = new KeyboardLayout(ime, com.Zalvono.keyboardpanther.R.xml.edit_querty, ime.keyboardHeight, 0);
        ime.applyKeyIcons();
        ime.keyboardView.setKeyboard(ime.currentKeyboard);
    }
}
