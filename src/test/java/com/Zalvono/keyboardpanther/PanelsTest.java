/*
 * Tests the keyboard's top bar, the menu row it toggles, and what the menu's buttons open:
 * screens, the language and layout-mode panels, the edit keys, voice input and web search. A final
 * test covers the accelerometer that restores deleted text on a shake. Spy subclasses SimoIME to
 * note hide requests before passing them on, and it keeps the x of each gesture move in place of
 * SimoIME's own handling. Settings are written to the default SharedPreferences before the
 * keyboard opens. Static flags in SettingsStore, SensorController and rSeivit are checked, and
 * some are reset, because they outlive a single test.
 */
package com.Zalvono.keyboardpanther;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import app.keyboard.core.SettingsStore;
import keyboard.ime.core.SensorController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The keyboard's top bar, its menu and the panels the menu opens. */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {
  /** Records what the keyboard asks of the system and what the accelerometer hands it. */
  public static class Spy extends SimoIME {
    /**
     * Set when requestHideSelf runs; the call still goes on to SimoIME.
     */
    boolean hid;
    float moved;

    @Override
    public void requestHideSelf(int flags) {
      hid = true;
      super.requestHideSelf(flags);
    }

    @Override
    public void onGestureMove(float x, float y, float z) {
      // Keeps only x and skips super, so the test sees the raw reading that reached the keyboard.
      moved = x;
    }

  }

  static final int TEXT = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;

  static Intent started() {
    // Intents from the keyboard are read from the application's shadow, and each call removes the
    // one it returns.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  static void prefs(String languages, int slot) {
    // commit writes synchronously, so the keyboard finds these values when it opens.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("SelectedLanguages", languages).putInt("CurrLang", slot).commit();
  }

  @Test
  public void closeAsksToHide() {
    Kb kb = new Kb(Spy.class).open(TEXT, 0);
    kb.click("closeImeButton");
    assertTrue(((Spy) kb.ime).hid);
  }

  @Test
  public void layoutButtonsSwitchAndPersistTheMode() {
    Kb kb = new Kb().open(TEXT, 0);
    int keys = kb.ime.keyboardView.getKeyboard().getKeys().size();
    // Mode 1 is stored in both SettingsStore.currentLayout and the layout preference, and it
    // brings a keyboard with a different key count.
    kb.click("setKeyboardLay2Btn");
    assertEquals(1, SettingsStore.currentLayout);
    assertEquals(1, kb.ime.prefs.getInt("layout", -1));
    assertTrue(kb.ime.keyboardView.getKeyboard().getKeys().size() != keys);
    kb.click("setKeyboardLay1Btn");
    assertEquals(0, kb.ime.prefs.getInt("layout", -1));
    assertEquals(keys, kb.ime.keyboardView.getKeyboard().getKeys().size());
  }

  @Test
  public void searchScreenSearchesTheWebOnEnterAndBackLeavesIt() {
    Kb kb = new Kb().open(TEXT, 0);
    for (String end : new String[] {"enter", "back"}) {
      kb.click("btn_Search");
      Intent i = started();
      assertEquals(rSeivit.class.getName(), i.getComponent().getClassName());
      // The search screen is started from outside an activity, so it needs FLAG_ACTIVITY_NEW_TASK.
      assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
      ActivityController<rSeivit> c = Robolectric.buildActivity(rSeivit.class, i).setup();
      // Typing goes into rSeivit's search_text field, where webSearch and backClosesKeyboard are
      // both set.
      kb.bind((EditText) c.get().findViewById(R.id.search_text)).type("cats");
      assertTrue(SettingsStore.webSearch && SettingsStore.backClosesKeyboard);
      if (end.equals("enter")) {
        // Code -4 runs the search: "cats" becomes the q parameter of the results URL.
        kb.press(-4, 40);
        assertEquals("http://www.google.co.in/search?hl=en&ie=ISO-8859-1&q=cats", started().getDataString());
      } else {
        // Back arrives as a key-up, the same way the system hands it to the keyboard.
        kb.ime.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
      }
      assertTrue(c.get().isFinishing());
      // Destroying the screen must clear both flags and its static activity reference before the
      // second round.
      c.pause().stop().destroy();
      assertFalse(SettingsStore.webSearch || SettingsStore.backClosesKeyboard);
      assertNull(rSeivit.activity);
    }
  }

  @Test
  public void menuOpensAndClosesAndItsButtonsOpenTheirScreens() {
    Kb kb = new Kb().open(TEXT, 0);
    kb.click("btnTheme");
    assertEquals(View.VISIBLE, kb.ime.extraRow.getVisibility());
    assertEquals(View.GONE, kb.ime.keyboardView.getVisibility());
    // The menu row holds six buttons; the first three start uttivity, Mortiv and Fbvity.
    assertEquals(6, Kb.menuButtons(kb.ime.extraRow, new java.util.ArrayList<View>()).size());
    Class<?>[] screens = {uttivity.class, Mortiv.class, Fbvity.class};
    for (int n = 0; n < screens.length; n++) {
      kb.click("menu:" + n);
      Intent i = started();
      assertEquals(screens[n].getName(), i.getComponent().getClassName());
      assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
    kb.click("btnTheme");
    assertEquals(View.GONE, kb.ime.extraRow.getVisibility());
    assertEquals(View.VISIBLE, kb.ime.keyboardView.getVisibility());
  }

  @Test
  public void languagePanelSwitchesToTheTappedLanguage() {
    // English at slot 0 plus Arabic at list index 3, so the panel has two rows.
    prefs("[\"English.0\",\"Arabic.3\"]", 0);
    Kb kb = new Kb().open(TEXT, 0);
    kb.click("btnTheme").click("menu:3");
    assertEquals(View.VISIBLE, kb.ime.candidateLayout.getVisibility());
    AdapterView<?> list = Kb.adapterView(kb.view("keyboardlang"));
    assertEquals(2, list.getAdapter().getCount());
    kb.click("keyboardlang:1");
    // Tapping row 1 stores Arabic's list index 3, not the row number, in both
    // SettingsStore.languageIndex and CurrLang, and hides the panel.
    assertEquals(3, SettingsStore.languageIndex);
    assertEquals(3, kb.ime.prefs.getInt("CurrLang", -1));
    assertEquals(View.GONE, kb.ime.candidateLayout.getVisibility());
    // Arabic has one layout: the second layout button goes
    assertEquals(View.GONE, kb.view("setKeyboardLay2Btn").getVisibility());
    // The first key now carries a code from the Arabic layout rather than a Latin letter.
    assertEquals(0x636, kb.ime.keyboardView.getKeyboard().getKeys().get(0).codes[0]);
  }

  @Test
  public void layoutPopupHasTheLanguagesModesAndSwitchesToModeTwoAndBack() {
    // Pairs of current slot and expected mode count: slot 0 offers 5 modes, slot 1 offers 2 and
    // slot 3 offers 1.
    int[][] entries = {{0, 5}, {1, 2}, {3, 1}};
    for (int[] e : entries) {
      // An empty language list with only CurrLang set is enough to pick the slot whose modes are
      // listed.
      prefs("[]", e[0]);
      Kb kb = new Kb().open(TEXT, 0);
      kb.click("btnTheme").click("menu:5");
      assertEquals(View.VISIBLE, kb.ime.animationLayer.getVisibility());
      assertEquals(e[1], Kb.adapterView(kb.view("customText_option_pad")).getAdapter().getCount());
    }
    prefs("[]", 0);
    Kb kb = new Kb().open(TEXT, 0);
    // Popup entry 2 stores layout 2, the gap layout.
    kb.click("btnTheme").click("menu:5").click("customText_option_pad:2");
    assertEquals(2, kb.ime.prefs.getInt("layout", -1));
    // the gap layout parts the letters between t and y
    assertTrue(kb.key('y').x - kb.key('t').x > 2 * kb.key('t').width);
    kb.click("btnTheme").click("menu:5").click("customText_option_pad:0");
    assertEquals(0, kb.ime.prefs.getInt("layout", -1));
    // Back in mode 0, y follows t directly, within a quarter of a key width.
    assertEquals(kb.key('t').x + kb.key('t').width, kb.key('y').x, kb.key('t').width / 4f);
  }

  @Test
  public void editKeyboardCutsPastesSelectsAllAndCloses() {
    Kb kb = new Kb().open(TEXT, 0);
    kb.type("hello").click("btnTheme").click("menu:4");
    // Selects "ell" of "Hello" (positions 1 to 4): -2261 cuts it, leaving "Ho", and -2262 pastes
    // it back.
    kb.edit.setSelection(1, 4);
    kb.press(-2261, 40);
    assertEquals("Ho", kb.text());
    kb.press(-2262, 40);
    assertEquals("Hello", kb.text());
    // one character after the cursor: the forward key steps over it
    kb.edit.setSelection(4);
    kb.press(-2259, 40);
    assertEquals(5, kb.edit.getSelectionStart());
    // -2250 selects the whole text, from 0 to 5.
    kb.press(-2250, 40);
    assertEquals(0, kb.edit.getSelectionStart());
    assertEquals(5, kb.edit.getSelectionEnd());
    // -2256 closes the edit panel, after which the letter q must be on the keyboard again.
    kb.press(-2256, 40);
    kb.key('q');
  }

  @Test
  public void withoutARecogniserVoiceStaysHiddenAndTheLayoutsPlain() {
    prefs("[]", 1);
    Kb kb = new Kb().open(TEXT, 0);
    // Slot 1 with no speech recogniser registered: opening the keyboard shows this toast.
    assertEquals("Please download google voice typing", ShadowToast.getTextOfLatestToast());
    // the empty field starts shifted, on AZERTY's own capitals
    assertEquals('A', kb.ime.keyboardView.getKeyboard().getKeys().get(0).codes[0]);
    kb.click("btnTheme");
    // Without a recogniser the menu still has six buttons.
    assertEquals(6, Kb.menuButtons(kb.ime.extraRow, new java.util.ArrayList<View>()).size());
  }

  @Test
  public void voiceButtonStartsTheRecogniserAndGoesWithIt() {
    Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    ResolveInfo r = new ResolveInfo();
    r.activityInfo = new ActivityInfo();
    r.activityInfo.packageName = "voice.app";
    r.activityInfo.name = "voice.app.Listen";
    // Registers an activity for ACTION_RECOGNIZE_SPEECH so the keyboard finds a recogniser when it
    // opens.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(speech, r);
    Kb kb = new Kb().open(TEXT, 0);
    assertTrue(kb.ime.voiceAvailable);
    // With a recogniser, menu item 5 starts speech recognition; in the popup test it opens the
    // mode list instead.
    kb.click("btnTheme").click("menu:5");
    assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started().getAction());
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeResolveInfosForIntent(speech, "voice.app");
    // The keyboard learns of the loss through the ACTION_PACKAGE_REMOVED broadcast, which is
    // delivered once the looper runs.
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:voice.app")));
    Kb.idle();
    assertFalse(kb.ime.voiceAvailable);
  }

  @Test
  public void accelerometerIsRegisteredOnStartAShakeRestoresTheDeletedTextAndItIsDroppedOnKeyUpAndDestroy() {
    // Cleared before and after, so the sensor lookup runs against this test's manager and its
    // result does not reach other tests.
    SensorController.hasSensor = null;
    Kb kb = new Kb(Spy.class);
    SensorManager sm = (SensorManager) kb.ime.getSystemService("sensor");
    // The accelerometer has to exist before open, which is when the listener is registered.
    shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    kb.open(TEXT, 0);
    assertTrue(SensorController.registered && shadowOf(sm).hasListener(SensorController.listener));
    shake(sm, 30);
    assertEquals(30f, ((Spy) kb.ime).moved, 0);
    // Types "hi yo", which shows as "Hi yo", then deletes twice, leaving "Hi ".
    kb.type("hi yo").press(-5, 40).press(-5, 40);
    shake(sm, 20); // under 2.5 g: no shake
    assertEquals("Hi ", kb.text());
    shake(sm, 30); // puts the deleted text back, the cursor after it
    assertEquals("Hi you", kb.type("u").text());
    shake(sm, 30); // nothing deleted since
    assertEquals("Hi you", kb.text());
    // Any key-up unregisters the listener, and binding a field registers it again.
    kb.ime.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
    assertFalse(SensorController.registered || shadowOf(sm).hasListener(SensorController.listener));
    kb.bind(kb.edit);
    assertTrue(shadowOf(sm).hasListener(SensorController.listener));
    // onDestroy unregisters the listener as well.
    kb.ime.onDestroy();
    assertFalse(SensorController.registered || shadowOf(sm).hasListener(SensorController.listener));
    SensorController.hasSensor = null;
  }

  /** One accelerometer reading of the given strength along x, in m/s². */
  static void shake(SensorManager sm, float x) {
    // The reading goes to every listener registered on SensorController.sensor; 30 m/s² is about
    // 3.1 g, above the shake threshold, and 20 is below it.
    shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
        .setSensor(SensorController.sensor).setValues(new float[] {x, 0, 0}).build());
  }
}
