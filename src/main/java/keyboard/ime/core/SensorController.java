/*
 * Holds the accelerometer state in static fields shared by the whole process. The single listener
 * sends each reading to the keyboard in ime. It also computes the total acceleration in units of
 * standard gravity and asks the keyboard to commit its composing word past 2.5 g.
 */
package keyboard.ime.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.Zalvono.keyboardpanther.SimoIME;

/** The accelerometer: readings go to the keyboard, and a shake commits its composing word. */
public class SensorController {
    public static Context context;
    public static Boolean hasSensor;
    public static SensorManager sensorManager;
    public static Sensor sensor;
    public static boolean registered;
    public static SimoIME ime;
    /**
     * One final instance, so the object given to unregisterListener is the same one that was
     * registered.
     */
    public static final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent e) {
            // Readings that arrive before ime is set are dropped.
            if (ime == null) return;
            float x = e.values[0], y = e.values[1], z = e.values[2];
            ime.onGestureMove(x, y, z);
            // At rest this is about 1. A reading of (0, 0, 29.4) gives 29.4 / 9.80665, about 3.0,
            // so it commits.
            float g = (float) Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
            if (g > 2.5f) ime.commitComposingWord(g);
        }

        @Override
        public void onAccuracyChanged(Sensor s, int accuracy) {
        }
    };

    /**
     * Needs sensorManager to be set before the call.
     */
    public static void unregister() {
        sensorManager.unregisterListener(listener);
        registered = false;
    }
}
