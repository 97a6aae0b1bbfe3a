/*
 * Draws a preview of a key above it, and turns a long press on shift into the key code -978903.
 * showPreview picks the key by code and redraws. onDraw paints a white box one key-height above
 * that key, with the label in black using SettingsStore.font. reset clears it.
 */
package com.Zalvono.keyboardpanther;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import app.keyboard.core.SettingsStore;

/** The keyboard view: draws its own key preview, and a long press on shift locks the caps. */
public class mziew extends KeyboardView {
    /**
     * Null means no preview is drawn.
     */
    private Keyboard.Key previewKey;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public mziew(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    /** Shows the label of the key with this code above the key. */
    public void showPreview(int code) {
        previewKey = null;
        for (Keyboard.Key k : getKeyboard().getKeys()) {
            // Keys without a label are skipped because onDraw calls label.toString(). If several
            // keys share the code, the last one wins.
            if (k.codes[0] == code && k.label != null) previewKey = k;
        }
        invalidate();
    }

    public void reset() {
        previewKey = null;
        invalidate();
    }

    @Override
    protected boolean onLongPress(Keyboard.Key key) {
        if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
            // The shift long press goes to the listener as a key event instead of the default
            // long-press handling; returning true stops that default.
            getOnKeyboardActionListener().onKey(-978903, null);
            return true;
        }
        return super.onLongPress(key);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Keyboard.Key k = previewKey;
        if (k == null) return;
        // Clamped at 0, so a key in the top row gets its preview over the key itself rather than
        // above the view.
        int top = Math.max(0, k.y - k.height);
        paint.setColor(Color.WHITE);
        canvas.drawRect(k.x, top, k.x + k.width, top + k.height, paint);
        paint.setColor(Color.BLACK);
        paint.setTypeface(SettingsStore.font);
        // For a key 100 px high, the text is 60 px and its baseline sits 75 px below the box top.
        paint.setTextSize(k.height * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(k.label.toString(), k.x + k.width / 2f, top + k.height * 0.75f, paint);
    }
}
