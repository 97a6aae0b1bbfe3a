/*
 * Starts voice input through the service's voice trigger only when a trigger object exists; with
 * none, the tap does nothing.
 */
package app.keyboard.core;

import android.view.View;

import com.Zalvono.keyboardpanther.SimoIME;

/** Menu "voice": starts voice input. */
public class VoiceClickListener implements View.OnClickListener {
    private final SimoIME ime;

    public VoiceClickListener(SimoIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        if (ime.voiceTrigger.trigger != null) ime.voiceTrigger.trigger.startVoiceInput();
    }
}
