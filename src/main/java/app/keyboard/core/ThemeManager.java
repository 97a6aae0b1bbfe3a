/*
 * Shares one vibrator reference through a single static instance; the field starts out null until
 * other code sets it.
 */
package app.keyboard.core;

import android.os.Vibrator;

/** Holds the keyboard's vibrator. */
public class ThemeManager {
    public static final ThemeManager instance = new ThemeManager();
    public Vibrator vibrator;
}
