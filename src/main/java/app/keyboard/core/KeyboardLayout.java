package app.keyboard.core;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/** A keyboard from XML whose rows (keyHeight in %p) fill the given height at the display's width. */
public class KeyboardLayout extends Keyboard {
    public KeyboardLayout(Context ctx, int xml, int heightPx, int mode) {
        super(ctx, xml, mode, ctx.getResources().getDisplayMetrics().widthPixels, heightPx);
    }
}
