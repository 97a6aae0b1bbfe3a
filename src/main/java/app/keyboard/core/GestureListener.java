package app.keyboard.core;

/** Readings of the device's motion, handed to the keyboard by SensorController. */
public interface GestureListener {
    void commitComposingWord(float magnitude);

    void onGestureMove(float x, float y, float z);
}
