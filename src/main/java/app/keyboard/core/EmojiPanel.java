/*
 * Starts the uttivity activity from the keyboard service, adding FLAG_ACTIVITY_NEW_TASK because an
 * activity started from a service context needs a new task.
 */
package app.keyboard.core;

import android.content.Intent;
import android.view.View;

import com.Zalvono.keyboardpanther.SimoIME;

/** Menu "theme": opens the style screen. */
public class EmojiPanel implements View.OnClickListener {
    private final SimoIME ime;

    public EmojiPanel(SimoIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        ime.startActivity(new Intent(ime, com.Zalvono.keyboardpanther.uttivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
