/*
 * Starts the Mortiv activity from the keyboard service; FLAG_ACTIVITY_NEW_TASK is needed because a
 * service context has no task of its own to launch into.
 */
package app.keyboard.core;

import android.content.Intent;
import android.view.View;

import com.Zalvono.keyboardpanther.SimoIME;

/** Menu "settings": opens the app's start screen. */
public class CandidateBar implements View.OnClickListener {
    private final SimoIME ime;

    public CandidateBar(SimoIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        ime.startActivity(new Intent(ime, com.Zalvono.keyboardpanther.Mortiv.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
