/*
 * Runs SimoIME with the Kb helper and checks its typing rules. These cover shift and caps lock,
 * deleting, the enter action, web search, the number and symbol pages, per-field keyboards and
 * capitalisation, word hints, sound, vibration and the key preview, and themes. Settings go into
 * the default preferences before a Kb is opened, so the keyboard reads them when it starts.
 */
package com.Zalvono.keyboardpanther;

import static android.text.InputType.*;
import static android.view.inputmethod.EditorInfo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.ListView;
import app.keyboard.core.SettingsStore;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeysTest {
  /**
   * A multi-line field has no enter action, so enter types a new line here.
   */
  static final int PLAIN = TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_MULTI_LINE;

  /**
   * Only Boolean and Integer values are handled; any other type fails the cast to Integer.
   */
  static void pref(String key, Object v) {
    android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
    if (v instanceof Boolean) e.putBoolean(key, (Boolean) v);
    else e.putInt(key, (Integer) v);
    e.commit();
  }

  @Test
  public void shiftIsOneShotCapsLockStaysAndSentencesStartShifted() {
    Kb kb = new Kb().open(PLAIN, 0).type("ab");
    assertSame(kb.ime.shiftIcon, kb.key(-1).icon);
    kb.press(-1, 40);
    assertSame(kb.ime.shiftOnIcon, kb.key(-1).icon);
    kb.type("b").press(-1, 1000).type("de").press(-1, 40).type("f. g").press(-4, 40).type("h");
    assertEquals("AbBDEf. G\nH", kb.text());
  }

  @Test
  public void withoutSmartShiftTheShiftKeyLocksCaps() {
    // With smartShift off there is no automatic capital, and each shift tap turns caps on or off
    // for all following letters.
    pref("smartShift", false);
    Kb kb = new Kb().open(PLAIN, 0).type("a").press(-1, 40).type("bc. d").press(-1, 40).type("e");
    assertEquals("aBC. De", kb.text());
  }

  @Test
  public void deleteTakesOneCharOrAWholeEmojiAndNothingFromAnEmptyField() {
    // A committed emoji takes two UTF-16 units, so "Hi" plus one is 4 long. The second -5000 press
    // brings back the keys the presses below need.
    Kb kb = new Kb().open(PLAIN, 0).type("hi").press(-5000, 40).click("grid:3").press(-5000, 40);
    assertEquals(4, kb.text().length());
    kb.press(-5, 40);
    assertEquals("Hi", kb.text());
    // Three deletes remove "i" and "H", and the third does nothing on the empty field. The next
    // letter is capitalised again.
    kb.press(-5, 40).press(-5, 40).press(-5, 40).type("a");
    assertEquals("A", kb.text());
  }

  @Test
  public void enterSendsTheFieldsActionElseANewLine() {
    for (int a : new int[] {IME_ACTION_GO, IME_ACTION_SEARCH, IME_ACTION_SEND, IME_ACTION_NEXT, IME_ACTION_DONE}) {
      Kb kb = new Kb().open(TYPE_CLASS_TEXT, a);
      final List<Integer> done = new ArrayList<>();
      kb.edit.setOnEditorActionListener((v, id, e) -> done.add(id));
      kb.type("x").press(-4, 40);
      // The action id is the failure message, naming the case that broke.
      assertEquals(a + "", "[" + a + "]", done.toString());
      assertEquals("x", kb.text());
    }
    // a multi-line field has IME_FLAG_NO_ENTER_ACTION: enter is a new line whatever its action
    assertEquals("X\n", new Kb().open(PLAIN, IME_ACTION_GO).type("x").press(-4, 40).text());
  }

  @Test
  public void goWithWebSearchOpensABrowserOnTheText() {
    // the search screen's field has the go action
    Kb kb = new Kb().open(TYPE_CLASS_TEXT, IME_ACTION_GO).type("cats");
    // The static flag outlives this Kb; finally restores it even if the press throws.
    SettingsStore.webSearch = true;
    try {
      kb.press(-4, 40);
    } finally {
      SettingsStore.webSearch = false;
    }
    Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, i.getAction());
    // The started Intent views a URL whose query ends with the typed text.
    assertTrue(i.getDataString(), i.getDataString().endsWith("q=cats"));
  }

  @Test
  public void numberAndSymbolPages() {
    pref("layout", 0);
    Kb kb = new Kb().open(PLAIN, 0);
    // Each symbol is reachable only after its page key; Kb.key throws if a code is not on the
    // current keyboard.
    kb.press(-6003, 40).press('1', 40).press(-1763, 40).press('~', 40).press(-6003, 40).press(-1763, 40);
    kb.press(-1762, 40).press(-97890, 40).press(-9789020, 40).press(-972550, 40).press('★', 40);
    kb.press(-99255, 40).press('∞', 40).press(-2830, 40).type("q");
    assertEquals("1~★∞q", kb.text());
    pref("layout", 1);
    // Layout 1 reaches the digits and the symbol through different key codes than layout 0.
    kb = new Kb().open(PLAIN, 0).press(-6002, 40).press('7', 40).press(-1762, 40).press('∞', 40).press(-2830, 40).type("q");
    assertEquals("7∞q", kb.text());
  }

  @Test
  public void fieldTypesPickTheirKeysAndAutoCapitalisation() {
    for (int t : new int[] {TYPE_CLASS_NUMBER, TYPE_CLASS_PHONE, TYPE_CLASS_DATETIME}) {
      // Number, phone and date fields each get a keyboard of exactly 19 keys.
      assertEquals(19, new Kb().open(t, 0).ime.currentKeyboard.getKeys().size());
    }
    pref("layout", 0);
    Kb kb = new Kb().open(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_EMAIL_ADDRESS, IME_ACTION_NONE);
    // Trace: "a@b" stays lower case in an email field. -5242 adds ".com". After shift, -5242 sent
    // straight to onKey adds ".COM".
    kb.type("a@b").press(-5242, 40).press(-1, 40);
    kb.ime.onKey(-5242, null);
    assertEquals("a@b.com.COM", kb.text());
    assertEquals("A", new Kb().open(TYPE_CLASS_TEXT, IME_ACTION_NONE).type("a").text());
    // Password, URI, no-suggestion and autocomplete fields leave the first letter as typed.
    for (int t : new int[] {TYPE_TEXT_VARIATION_PASSWORD, TYPE_TEXT_VARIATION_URI, TYPE_TEXT_FLAG_NO_SUGGESTIONS, TYPE_TEXT_FLAG_AUTO_COMPLETE}) {
      assertEquals("a", new Kb().open(TYPE_CLASS_TEXT | t, IME_ACTION_NONE).type("a").text());
    }
  }

  @Test
  public void onlyOrdinaryTextFieldsStartASentenceAfterAPeriodAndShowWordHints() {
    // In phone and email fields a period does not start a new sentence.
    assertEquals("1.3", new Kb().open(TYPE_CLASS_PHONE, IME_ACTION_NONE).type("1.3").text());
    assertEquals("j.d@", new Kb().open(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_EMAIL_ADDRESS, IME_ACTION_NONE).type("j.d@").text());
    Kb kb = new Kb().open(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, IME_ACTION_NONE).type("pa");
    assertEquals(android.view.View.GONE, kb.ime.hintView.getVisibility());
    kb = new Kb().open(PLAIN, 0).type("a.b");
    assertEquals("A.B", kb.text());
    assertEquals(android.view.View.VISIBLE, kb.ime.hintView.getVisibility());
  }

  @Test
  public void keyFeedbackFollowsTheSettings() {
    final List<Integer> sounds = new ArrayList<>();
    Kb kb = new Kb().open(PLAIN, 0);
    // Records the effect codes instead of playing them.
    kb.ime.audioManager = new AudioManager(kb.ime) {
      @Override
      public void playSoundEffect(int effect, float volume) {
        sounds.add(effect);
      }
    };
    // The vibration length follows lastKeyTime, as the 30 ms check below shows.
    kb.ime.lastKeyTime = 30;
    Vibrator vib = kb.ime.themeManager.vibrator;
    Keyboard.Key k = kb.key('g');
    long t = SystemClock.uptimeMillis();
    kb.ime.keyboardView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, k.x + 5, k.y + 5, 0));
    // While the key is down, the preview's white box covers the row above the key.
    assertEquals(Color.WHITE, pixelAbove(kb, k));
    assertEquals(30, shadowOf(vib).getMilliseconds());
    kb.ime.keyboardView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, k.x + 5, k.y + 5, 0));
    Kb.wait(50);
    assertNotEquals(Color.WHITE, pixelAbove(kb, k));
    kb.press(32, 40).press(-5, 40).press(-4, 40);
    // AudioManager's standard key (5), space (6), delete (7) and return (8) effects, in press
    // order.
    assertEquals("[5, 6, 7, 8]", sounds.toString());

    pref("sound", false);
    pref("vibrate", false);
    kb = new Kb().open(PLAIN, 0);
    kb.ime.audioManager = new AudioManager(kb.ime) {
      @Override
      public void playSoundEffect(int effect, float volume) {
        sounds.add(effect);
      }
    };
    kb.ime.lastKeyTime = 20;
    kb.press('g', 40);
    // With sound and vibration off, no effect is added, and the last vibration is still the
    // earlier 30 ms, not 20.
    assertEquals(4, sounds.size());
    assertEquals(30, shadowOf(vib).getMilliseconds());
  }

  /**
   * Samples 2 px inside the top-left corner of the area one key-height above the key, where mziew
   * draws its preview. The key must not be in the top row, or y goes negative.
   */
  static int pixelAbove(Kb kb, Keyboard.Key k) {
    Bitmap b = Bitmap.createBitmap(kb.ime.keyboardView.getWidth(), kb.ime.keyboardView.getHeight(), Bitmap.Config.ARGB_8888);
    kb.ime.keyboardView.draw(new Canvas(b));
    return b.getPixel(k.x + 2, k.y - k.height + 2);
  }

  @Test
  public void themesPickTheirLayoutTintAndKeyboardImage() {
    // Without the image file, the keyboard has no background.
    new File(RuntimeEnvironment.getApplication().getFilesDir(), "keyboard_image.png").delete();
    assertNull(new Kb().open(PLAIN, 0).ime.backgroundLayout.getBackground());
    HashSet<Integer> layouts = new HashSet<>();
    // Picks each theme through the style screen; a fresh Kb then reads it. The seven inputView
    // colours must all differ, and the shift, delete, space and enter icons carry a multiply tint
    // of the theme's colour.
    for (int t = 0; t < 7; t++) {
      uttivity u = Robolectric.buildActivity(uttivity.class).setup().get();
      ((ListView) u.findViewById(R.id.list_view)).performItemClick(null, t, 0);
      Kb kb = new Kb().open(PLAIN, 0);
      layouts.add(((ColorDrawable) kb.ime.inputView.getBackground()).getColor());
      PorterDuffColorFilter tint = new PorterDuffColorFilter(Color.parseColor(SettingsStore.themeColors[t]), PorterDuff.Mode.MULTIPLY);
      for (int code : new int[] {-1, -5, 32, -4}) assertEquals(tint, kb.key(code).icon.getColorFilter());
      assertTrue(kb.ime.backgroundLayout.getBackground() instanceof BitmapDrawable);
    }
    assertEquals(7, layouts.size());
  }
}
