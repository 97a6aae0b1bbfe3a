package app.keyboard.core;

import com.Zalvono.keyboardpanther.SimoIME;

/** Told by the voice trigger when voice input comes or goes. */
public class SetupCallback implements Runnable {
    private final SimoIME ime;

    public SetupCallback(SimoIME ime) {
        this.ime = ime;
    }

    @Override
    public void run() {
        ime.updateVoiceState();
    }
}
