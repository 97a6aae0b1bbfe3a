package app.keyboard.support;

import android.view.View;

import com.Zalvono.keyboardpanther.SimoIME;

/** The emoji panel's delete: removes the character (or emoji) before the cursor. */
public class DeleteRepeatAction implements View.OnClickListener {
    private final SimoIME ime;

    public DeleteRepeatAction(SimoIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        ime.handleBackspace();
    }
}
