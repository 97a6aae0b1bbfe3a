package app.keyboard.core;

import com.Zalvono.keyboardpanther.SimoIME;

/** Hides the key preview after a key is released. */
public class KeyPreviewHelper implements Runnable {
    private final SimoIME ime;

    public KeyPreviewHelper(SimoIME ime) {
        this.ime = ime;
    }

    @Override
    public void run() {
        if (ime.keyboardView != null) ime.keyboardView.reset();
    }
}
