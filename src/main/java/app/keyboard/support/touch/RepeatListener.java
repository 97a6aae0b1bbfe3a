/*
 * Lets a held touch act like repeated clicks. A press runs the action at once and schedules a
 * Runnable on a Handler. The Runnable runs the action after initialMs, then every repeatMs, until
 * the finger lifts or the gesture is cancelled.
 */
package app.keyboard.support.touch;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/** Runs the action on touch, then again after initialMs and every repeatMs while held. */
public class RepeatListener implements View.OnTouchListener {
    private final Handler handler = new Handler();
    private final int initialMs;
    private final int repeatMs;
    private final View.OnClickListener action;
    private View view;
    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            // Reposting before the action keeps the rhythm; with 400 and 100 the action runs at 0,
            // 400, 500, 600 ms and so on.
            handler.postDelayed(this, repeatMs);
            action.onClick(view);
        }
    };

    public RepeatListener(int initialMs, int repeatMs, View.OnClickListener action) {
        this.initialMs = initialMs;
        this.repeatMs = repeatMs;
        this.action = action;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view = v;
                // Clearing a pending run first means a second ACTION_DOWN never leaves two timers
                // going.
                handler.removeCallbacks(repeat);
                handler.postDelayed(repeat, initialMs);
                action.onClick(v);
                v.setPressed(true);
                // Returning true claims the gesture, so the matching ACTION_UP or ACTION_CANCEL
                // comes here and stops the repeats.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeat);
                v.setPressed(false);
                return true;
        }
        return false;
    }
}
