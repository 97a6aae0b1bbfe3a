package com.Zalvono.keyboardpanther;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.service.notification.StatusBarNotification;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import app.keyboard.core.SettingsStore;
import java.io.File;
import java.util.ArrayDeque;
import keyboard.ime.core.SensorController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: mvn -q test -Pstart -Dtaps=btnLang,list_view:31,back -Dkeys=h,i,-5,a [-Dfield=email] [-Daction=go]
 * Opens Mortiv and taps its views by id name ("id", "id:N" for item N of a list, "popup:N" for the
 * settings menu, "pick:FILE" answers a picture request, "back", "leave" for another app, "select" to pick
 * this keyboard and come back), then opens the keyboard on a plain
 * field and taps keys (a character or a code; "hold:CODE" is a long press, "shake" a hard shake) and keyboard views
 * (see Kb.click). Prints what happens and writes target/launch/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class Launch {
  int shot;

  @Test
  public void start() throws Exception {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    // the device's input-method setting, as a phone has it: another keyboard is selected
    android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
        "default_input_method", System.getProperty("selected", "com.android.inputmethod.latin/.LatinIME"));
    // -Denabled: the user has enabled this keyboard in the system settings
    if (System.getProperty("enabled") != null) {
      shadowOf((android.view.inputmethod.InputMethodManager) RuntimeEnvironment.getApplication().getSystemService("input_method"))
          .setEnabledInputMethodInfoList(java.util.Arrays.asList(new android.view.inputmethod.InputMethodInfo(
              RuntimeEnvironment.getApplication().getPackageName(), SimoIME.class.getName(), "Keyboard Panther", null)));
    }
    ArrayDeque<Activity> screens = new ArrayDeque<>();
    screens.push(keep(Robolectric.buildActivity(Mortiv.class, launch).setup().windowFocusChanged(true)));
    for (int i = 0; i < 100 && !SettingsStore.wordsLoaded; i++) {
      Thread.sleep(50);
      Kb.idle();
    }
    png(screens.peek());
    for (String t : list("taps")) {
      Activity a = screens.peek();
      System.out.println("TAP " + t + " on " + a.getClass().getSimpleName());
      if (t.equals("back")) {
        a.onBackPressed();
        screens.pop();
      } else if (t.equals("leave")) {
        // the user goes to another app: it is now the first running process, and this screen is paused and stopped
        shadowOf((ActivityManager) a.getSystemService("activity")).setProcesses(java.util.Arrays.asList(
            new ActivityManager.RunningAppProcessInfo("other.app", 1, new String[] {"other.app"})));
        controllers.get(a).windowFocusChanged(false).pause().stop();
      } else if (t.equals("select")) {
        // the user picks this keyboard in the system's picker and comes back to the screen
        android.provider.Settings.Secure.putString(a.getContentResolver(), "default_input_method", a.getPackageName() + "/.SimoIME");
        if (!a.isResumed()) controllers.get(a).restart().resume();
        controllers.get(a).windowFocusChanged(true);
      } else if (t.startsWith("pick:")) {
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(t.substring(5)))));
      } else if (t.startsWith("popup:")) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Kb.png(p.getContentView(), "target/launch/" + shot++ + "-popup.png");
        ((AdapterView<?>) p.getContentView().findViewById(R.id.listView1)).performItemClick(null, Integer.parseInt(t.substring(6)), 0);
      } else {
        String[] p = t.split(":");
        View v = a.findViewById(a.getResources().getIdentifier(p[0], "id", a.getPackageName()));
        if (p.length == 2) ((AdapterView<?>) v).performItemClick(null, Integer.parseInt(p[1]), 0);
        else v.performClick();
      }
      Kb.idle();
      Intent next = report(screens.isEmpty() ? null : screens.peek());
      if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(a.getPackageName())) {
        screens.push(keep(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup()));
      }
      if (!screens.isEmpty() && !screens.peek().isFinishing()) png(screens.peek());
      else if (!screens.isEmpty()) screens.pop();
    }
    System.out.println("PREFS " + android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getAll());

    // the phone's accelerometer, which the keyboard listens to for a shake
    shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService("sensor")).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    Kb kb = new Kb().open(inputType(System.getProperty("field", "text")), action(System.getProperty("action", "none")));
    for (String k : list("keys")) {
      System.out.println("KEY " + k);
      if (k.startsWith("hold:")) kb.press(Integer.parseInt(k.substring(5)), 1000);
      else if (k.length() == 1) kb.press(k.charAt(0), 40);
      else if (k.matches("-?\\d+")) kb.press(Integer.parseInt(k), 40);
      else if (k.equals("shake")) shadowOf(SensorController.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
          .setSensor(SensorController.sensor).setValues(new float[] {30, 0, 0}).build());
      else if (k.equals("back")) kb.ime.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
      else kb.click(k);
      Kb.wait(100);
      Intent next = report(null);
      if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(kb.host.getPackageName())) {
        // a screen of the app opened from the keyboard; the keyboard moves to its text field if it has one
        Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        png(a);
        EditText f = Kb.first(a.getWindow().getDecorView(), EditText.class);
        if (f != null) kb.bind(f).host = a;
      }
      if (kb.host.isFinishing()) System.out.println("FINISHED " + kb.host.getClass().getSimpleName());
    }
    kb.screenPng("target/launch/" + shot++ + "-keyboard.png");
    System.out.println("TEXT: " + kb.text() + " [" + kb.edit.getSelectionStart() + "," + kb.edit.getSelectionEnd() + "]");
  }

  static String[] list(String prop) {
    String v = System.getProperty(prop, "");
    return v.isEmpty() ? new String[0] : v.split(",");
  }

  final java.util.Map<Activity, ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();

  /** Keeps the screen's controller, so that leave and select can move it through its life cycle. */
  Activity keep(ActivityController<? extends Activity> c) {
    controllers.put(c.get(), c);
    return c.get();
  }

  void png(Activity a) throws Exception {
    Kb.png(a.getWindow().getDecorView(), "target/launch/" + shot++ + "-" + a.getClass().getSimpleName() + ".png");
  }

  static java.util.Map<Integer, Notification> notifications = new java.util.HashMap<>();

  /** Prints the activity started since the last call and the latest toast; returns the intent. */
  static Intent report(Activity a) {
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    if (next == null && a != null) next = shadowOf(a).getNextStartedActivity();
    if (next != null) System.out.println("STARTED " + next + " " + next.getExtras() + (next.getData() == null ? "" : " " + next.getDataString()));
    if (ShadowToast.getTextOfLatestToast() != null) System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    ShadowToast.reset();
    // the notifications posted and cancelled since the last call
    java.util.Map<Integer, Notification> now = new java.util.HashMap<>();
    for (StatusBarNotification n : ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService("notification")).getActiveNotifications()) {
      now.put(n.getId(), n.getNotification());
      if (notifications.get(n.getId()) != n.getNotification()) System.out.println("NOTIFY " + n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)
          + ": " + n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
    }
    for (Integer id : notifications.keySet()) if (!now.containsKey(id)) System.out.println("CANCEL " + id);
    notifications = now;
    return next;
  }

  static int inputType(String field) {
    switch (field) {
      case "email": return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
      case "number": return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
      case "phone": return InputType.TYPE_CLASS_PHONE;
      case "password": return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
      default: return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
    }
  }

  static int action(String a) {
    String[] names = {"none", "go", "search", "send", "next", "done"};
    for (int i = 0; i < names.length; i++) if (names[i].equals(a)) return i == 0 ? EditorInfo.IME_ACTION_NONE : i + 1;
    return EditorInfo.IME_ACTION_NONE;
  }
}
