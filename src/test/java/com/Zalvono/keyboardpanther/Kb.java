package com.Zalvono.keyboardpanther;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.AdapterView;
import android.widget.EditText;
import java.io.FileOutputStream;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: runs SimoIME on an editor the way the system does, and taps it like a user. */
public final class Kb {
  public final SimoIME ime;
  public final InputMethod im;
  public Activity host;
  public EditText edit;

  public Kb() {
    this(SimoIME.class);
  }

  /** The keyboard as the given subclass (a test's spy). */
  public Kb(Class<? extends SimoIME> type) {
    ime = Robolectric.setupService(type);
    im = (InputMethod) ime.onCreateInputMethodInterface();
    // Robolectric never attaches the IME window context to a display area
    ReflectionHelpers.setField(ReflectionHelpers.getField(ime, "mController"), "mAttachedToDisplayArea", 1);
    im.attachToken(new Binder());
  }

  /** A plain host activity with one text field of the given input type and IME options. */
  public Kb open(int inputType, int imeOptions) {
    org.robolectric.android.controller.ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
    host = c.get();
    edit = new EditText(host);
    edit.setInputType(inputType);
    edit.setImeOptions(imeOptions);
    host.setContentView(edit);
    c.windowFocusChanged(true);
    return bind(edit);
  }

  /** Starts input on the field and shows the keyboard. */
  public Kb bind(EditText field) {
    edit = field;
    field.requestFocus();
    EditorInfo ei = new EditorInfo();
    im.startInput(field.onCreateInputConnection(ei), ei);
    ime.showWindow(true);
    idle();
    return this;
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static void wait(int ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  public Keyboard.Key key(int code) {
    for (Keyboard.Key k : ime.keyboardView.getKeyboard().getKeys()) {
      if (k.codes[0] == code) return k;
    }
    // a letter is on the shifted keyboard in the other case
    if (Character.toUpperCase(code) != code) return key(Character.toUpperCase(code));
    throw new IllegalArgumentException("no key " + code + " on this keyboard");
  }

  /** Touches the key's centre for holdMs. */
  public Kb press(int code, int holdMs) {
    Keyboard.Key k = key(code);
    View v = ime.keyboardView;
    float x = v.getPaddingLeft() + k.x + k.width / 2f, y = v.getPaddingTop() + k.y + k.height / 2f;
    long t = SystemClock.uptimeMillis();
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    wait(holdMs);
    v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    idle();
    return this;
  }

  /** Types each character, or code, as a tap on its key. */
  public Kb type(String text) {
    for (char c : text.toCharArray()) press(c, 40);
    return this;
  }

  public View view(String idName) {
    View v = ime.inputView.findViewById(ime.getResources().getIdentifier(idName, "id", ime.getPackageName()));
    if (v == null) throw new IllegalArgumentException("no view " + idName);
    return v;
  }

  /** Taps a view of the keyboard: "id", "id:N" (item N of a list), "grid:N" (emoji N), "menu:N" (menu button N). */
  public Kb click(String token) {
    String[] p = token.split(":");
    if (p[0].equals("menu")) {
      menuButtons(ime.extraRow, new java.util.ArrayList<View>()).get(Integer.parseInt(p[1])).performClick();
    } else if (p.length == 2) {
      AdapterView<?> list = p[0].equals("grid") ? ime.gridView : adapterView(view(p[0]));
      list.getAdapter().getView(Integer.parseInt(p[1]), null, list).performClick();
      if (!p[0].equals("grid") && list.getOnItemClickListener() != null) {
        list.performItemClick(null, Integer.parseInt(p[1]), 0);
      }
    } else {
      View v = view(p[0]);
      if (!v.performClick()) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 1, 1, 0));
      }
    }
    idle();
    return this;
  }

  static AdapterView<?> adapterView(View v) {
    return first(v, AdapterView.class);
  }

  /** The view itself if it is a T, else the first T inside it. */
  static <T> T first(View v, Class<T> type) {
    if (type.isInstance(v)) return type.cast(v);
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      T a = first(((ViewGroup) v).getChildAt(i), type);
      if (a != null) return a;
    }
    return null;
  }

  static java.util.List<View> menuButtons(View v, java.util.List<View> out) {
    if (v instanceof android.widget.Button) out.add(v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) menuButtons(((ViewGroup) v).getChildAt(i), out);
    }
    return out;
  }

  public String text() {
    return edit.getText().toString();
  }

  /** Draws a view at its laid-out size to a PNG. */
  public static void png(View v, String path) throws Exception {
    Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
    v.draw(new Canvas(b));
    new java.io.File(path).getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(path)) {
      b.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  /** The host screen with the keyboard window drawn at its bottom. */
  public void screenPng(String path) throws Exception {
    View a = host.getWindow().getDecorView(), k = ime.getWindow().getWindow().getDecorView();
    Bitmap b = Bitmap.createBitmap(a.getWidth(), a.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(b);
    a.draw(c);
    c.translate(0, a.getHeight() - k.getHeight());
    k.draw(c);
    new java.io.File(path).getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(path)) {
      b.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
