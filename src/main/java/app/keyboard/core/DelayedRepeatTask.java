package app.keyboard.core;

import com.Zalvono.keyboardpanther.SimoIME;

/** After a one-shot shifted letter: back to the unshifted keyboard. */
public class DelayedRepeatTask implements Runnable {
    private final SimoIME ime;

    public DelayedRepeatTask(SimoIME ime) {
        this.ime = ime;
    }

    @Override
    public void run() {
        if (!ime.active || ime.capsActive) return;
        ime.active = false;
        SettingsStore.shifted = false;
        ime.applyThemedKeyboard();
    }
}
