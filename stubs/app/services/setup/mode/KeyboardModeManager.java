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
    public final Context context;
    /** Watches for recognisers being installed or removed. */
    public BroadcastReceiver receiver;
    /** The current trigger; null when there is no speech recogniser. */
    public Trigger trigger;
    private Runnable callback;

    public KeyboardModeManager(Context ctx) {
        context = ctx;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    /** A trigger for the installed recogniser, or null. */
    public Trigger findTrigger() {
        Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        return context.getPackageManager().queryIntentActivities(i, 0).isEmpty() ? null : new Trigger();
    }

    /** Tells the callback when a package comes or goes, so the voice key can follow. */
    public void watchPackages() {
        if (receiver != null) return;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                trigger = findTrigger();
                if (callback != null) callback.run();
            }
        };
        IntentFilter f = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        f.addAction(Intent.ACTION_PACKAGE_REMOVED);
        f.addDataScheme("package");
        context.registerReceiver(receiver, f);
    }

    public class Trigger {
        /** Stops using this trigger. */
        public void release() {
        }

        /** Starts voice input. */
        public void startVoiceInput() {
            context.startActivity(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
