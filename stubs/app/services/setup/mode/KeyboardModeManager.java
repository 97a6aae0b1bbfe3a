// Stand-in for a voice-input trigger: looks for a speech recogniser for real and starts it; with
// none installed (as here) it offers no trigger.
package app.services.setup.mode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;

public class KeyboardModeManager {
    /** The context the receiver is registered on. */
    public final Context a;
    /** Watches for recognisers being installed or removed. */
    public BroadcastReceiver b_4;
    /** The current trigger; null when there is no speech recogniser. */
    public Trigger c;
    private Runnable callback;

    public KeyboardModeManager(Context ctx) {
        a = ctx;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    /** A trigger for the installed recogniser, or null. */
    public Trigger a() {
        Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        return a.getPackageManager().queryIntentActivities(i, 0).isEmpty() ? null : new Trigger();
    }

    /** Tells the callback when a package comes or goes, so the voice key can follow. */
    public void b() {
        if (b_4 != null) return;
        b_4 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                c = a();
                if (callback != null) callback.run();
            }
        };
        IntentFilter f = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        f.addAction(Intent.ACTION_PACKAGE_REMOVED);
        f.addDataScheme("package");
        a.registerReceiver(b_4, f);
    }

    public class Trigger {
        /** Stops using this trigger. */
        public void a() {
        }

        /** Starts voice input. */
        public void b() {
            a.startActivity(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
