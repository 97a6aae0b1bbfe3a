/*
 * Passes the tap to switchToSecondaryLayout on the held service; the listener keeps no state and
 * reads no settings.
 */
package app.keyboard.core;

import android.view.View;

import com.Zalvono.keyboardpanther.SimoIME;

/** Layout button 2: the language's second layout. */
public class WordListLoader implements View.OnClickListener {
    private final SimoIME ime;

    public WordListLoader(SimoIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        ime.switchToSecondaryLayout();
    }
}
