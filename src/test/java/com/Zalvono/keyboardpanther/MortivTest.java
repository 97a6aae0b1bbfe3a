/*
 * Drives Mortiv and the screens its buttons start (Loravit, Fbvity, chvity, uttivity) under
 * Robolectric, then opens the keyboard on a multi-line text field to check that each choice
 * reaches it. The static helpers set the system's input-method state, fetch the reminder
 * notification, follow a button to the screen it starts, and tick a list item before letting
 * posted work run. Tests share process-wide state through the default SharedPreferences and the
 * static fields of SettingsStore, so some of them reset or poll those fields before asserting.
 */
package com.Zalvono.keyboardpanther;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import app.keyboard.core.SettingsStore;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MortivTest {
  static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  /**
   * Multi-line plain text: the multi-line flag is OR-ed into the text class bits.
   */
  static final int TEXT = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;

  /** The system's input-method state: this keyboard enabled and/or selected. */
  static void system(boolean enabled, boolean selected) {
    // Selected means the secure default_input_method setting names this package's SimoIME;
    // otherwise it names another keyboard.
    Settings.Secure.putString(app().getContentResolver(), "default_input_method",
        selected ? app().getPackageName() + "/.SimoIME" : "com.android.inputmethod.latin/.LatinIME");
    // Enabled means the input-method manager reports a single InputMethodInfo for SimoIME;
    // otherwise it reports an empty list.
    shadowOf((InputMethodManager) app().getSystemService("input_method")).setEnabledInputMethodInfoList(enabled
        ? Arrays.asList(new InputMethodInfo(app().getPackageName(), SimoIME.class.getName(), "Keyboard Panther", null))
        : new ArrayList<InputMethodInfo>());
  }

  static Notification reminder() {
    // Returns null when nothing is posted under SettingsStore.notificationId, which the reminder
    // test asserts before leaving and after coming back.
    return shadowOf((NotificationManager) app().getSystemService("notification")).getNotification(SettingsStore.notificationId);
  }

  /** Taps a button of the screen and opens the screen it starts. */
  static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
    from.findViewById(button).performClick();
    // The for-result entry is peeked first, because getNextStartedActivity then removes the
    // started intent from the shadow's queue.
    ShadowActivity.IntentForResult r = shadowOf(from).peekNextStartedActivityForResult();
    Intent i = shadowOf(from).getNextStartedActivity();
    assertEquals(screen.getName(), i.getComponent().getClassName());
    // Only uttivity is expected to be started for a result, with request code 6.
    if (screen == uttivity.class) assertEquals(6, r.requestCode);
    // The target is built with the very intent the button sent, so its component and extras reach
    // it as they would in the app.
    return Robolectric.buildActivity(screen, i).setup().get();
  }

  static void pick(ListView list, int item) {
    list.performItemClick(null, item, 0);
    Kb.idle();
  }

  @Test
  public void startSavesDefaultLanguagesAndTemplates() throws Exception {
    // Clears the static word cache so that this Mortiv has to load the word list itself instead of
    // reusing an earlier test's.
    SettingsStore.wordsLoaded = false;
    SettingsStore.words.clear();
    Mortiv m = Robolectric.buildActivity(Mortiv.class).setup().get();
    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(m);
    // The defaults are the first three languages, each stored as its name, a dot and its list
    // index, inside a JSON array.
    assertEquals("[\"English.0\",\"English(AZERTY).1\",\"English(QWERTZ).2\"]", p.getString("SelectedLanguages", null));
    assertEquals(new HashSet<>(Arrays.asList("I'm on my way.", "Call you later.", "Thank you!", "Where are you?", "See you soon.")),
        p.getStringSet("templates", null));
    // UtilW and UtilH must both hold measured, positive sizes.
    assertTrue(p.getInt("UtilW", 0) > 0 && p.getInt("UtilH", 0) > 0);
    // Polls up to 200 times at 20 ms, about four seconds, until the words are loaded and pkgload
    // is written. On timeout the loop just ends and the asserts below fail.
    for (int i = 0; i < 200 && !(SettingsStore.wordsLoaded && p.contains("pkgload")); i++) {
      Thread.sleep(20);
      Kb.idle();
    }
    assertTrue(SettingsStore.words.contains("the"));
    assertTrue(new File(m.getFilesDir(), "keyboard_image.png").exists());
    // connected, but the stand-in promotes no packages: the banner shows without a target
    assertFalse(p.getBoolean("pkgload", true));
    assertFalse(m.bannerImage.hasOnClickListeners());
  }

  @Test
  public void enableOpensTheSettingsAndChooseShowsThePicker() throws Exception {
    system(true, false);
    Mortiv m = Robolectric.buildActivity(Mortiv.class).setup().windowFocusChanged(true).get();
    m.findViewById(R.id.enableKeyboard).performClick();
    assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(m).getNextStartedActivity().getAction());
    // the system's input-method service, asked for the picker
    Class<?> invoker = Class.forName("android.view.inputmethod.IInputMethodManagerGlobalInvoker");
    Class<?> service = Class.forName("com.android.internal.view.IInputMethodManager");
    ArrayList<String> asked = new ArrayList<>();
    Object real = ReflectionHelpers.getStaticField(invoker, "sServiceCache");
    ReflectionHelpers.setStaticField(invoker, "sServiceCache", Proxy.newProxyInstance(service.getClassLoader(),
        new Class<?>[] {service}, (proxy, method, args) -> {
          asked.add(method.getName());
          return null;
        }));
    m.findViewById(R.id.setInput).performClick();
    // The original cache goes back right after the click, so the static is as before for whatever
    // runs next in this sandbox.
    ReflectionHelpers.setStaticField(invoker, "sServiceCache", real);
    // Exactly one call, the picker request, must be made.
    assertEquals(Collections.singletonList("showInputMethodPickerFromClient"), asked);
  }

  @Test
  public void setupButtonsFollowTheSetupOrder() {
    // The three setup stages in order: neither enabled nor selected, enabled only, then enabled
    // and selected.
    boolean[][] states = {{false, false}, {true, false}, {true, true}};
    for (boolean[] s : states) {
      system(s[0], s[1]);
      Mortiv m = Robolectric.buildActivity(Mortiv.class).setup().windowFocusChanged(true).get();
      // Enable is clickable only until the keyboard is enabled; select is clickable only in the
      // middle stage.
      assertEquals(!s[0], m.enableKeyboardButton.isClickable());
      assertEquals(s[0] && !s[1], m.setInputButton.isClickable());
    }
  }

  @Test
  public void leavingForAnotherAppBeforeSelectingPostsTheReminder() {
    system(true, false);
    ActivityController<Mortiv> c = Robolectric.buildActivity(Mortiv.class).setup().windowFocusChanged(true);
    // A pause and resume while this app is still the running process must not post the reminder.
    c.pause().resume();
    assertNull(reminder());
    ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("other.app", 1, new String[] {"other.app"});
    // With another app listed as the running process, the next pause counts as leaving and posts
    // the reminder.
    shadowOf((ActivityManager) app().getSystemService("activity")).setProcesses(Arrays.asList(other));
    c.pause();
    Notification n = reminder();
    assertEquals("Set Input Method", n.extras.getString(Notification.EXTRA_TITLE));
    // Tapping the notification reopens Mortiv with the fromNotifClick extra set to true.
    Intent reopen = shadowOf(n.contentIntent).getSavedIntent();
    assertEquals(Mortiv.class.getName(), reopen.getComponent().getClassName());
    assertTrue(reopen.getBooleanExtra("fromNotifClick", false));
    // once the keyboard is selected, coming back clears it
    system(true, true);
    c.resume().windowFocusChanged(true);
    assertNull(reminder());
  }

  @Test
  public void languagesTickedOnTheScreenReachTheKeyboardsPanel() {
    Mortiv m = Robolectric.buildActivity(Mortiv.class).setup().get();
    // The language list has 46 entries; the defaults tick items 0 to 2, and item 3 stays unticked.
    ListView list = (ListView) open(m, R.id.btnLang, Loravit.class).findViewById(R.id.list_view);
    assertEquals(46, list.getCount());
    assertTrue(list.isItemChecked(2) && !list.isItemChecked(3));
    pick(list, 31);
    // Ticking item 31 appends Russian after the defaults in the stored array.
    assertEquals("[\"English.0\",\"English(AZERTY).1\",\"English(QWERTZ).2\",\"Russian.31\"]",
        PreferenceManager.getDefaultSharedPreferences(m).getString("SelectedLanguages", null));
    // The panel lists the selected languages in their saved order, so Russian is at position 3.
    Kb kb = new Kb().open(TEXT, 0).click("btnTheme").click("menu:3");
    AdapterView<?> panel = Kb.adapterView(kb.view("keyboardlang"));
    // Each panel row is a TextView showing the language's name without its index.
    assertEquals("Russian", ((TextView) panel.getAdapter().getView(3, null, panel)).getText().toString());
  }

  @Test
  public void pickedFontReachesTheSuggestionsAndThePreview() throws Exception {
    Mortiv m = Robolectric.buildActivity(Mortiv.class).setup().get();
    Fbvity f = open(m, R.id.btnFont, Fbvity.class);
    // Font item 2 leads to MONOSPACE, and picking it finishes Fbvity.
    pick((ListView) f.findViewById(R.id.list_view), 2);
    assertTrue(f.isFinishing());
    // One typed letter is enough to fill the suggestion strip.
    Kb kb = new Kb().open(TEXT, 0).type("h");
    AdapterView<?> strip = kb.ime.suggestionList;
    TextView cell = null;
    // Suggestions arrive later, so this polls up to 100 times at 20 ms until the first cell exists
    // with the picked typeface.
    for (int i = 0; i < 100 && (cell == null || cell.getTypeface() != Typeface.MONOSPACE); i++) {
      Thread.sleep(20);
      Kb.idle();
      cell = strip.getAdapter().getCount() > 0 ? (TextView) strip.getAdapter().getView(0, null, strip) : null;
    }
    assertEquals(Typeface.MONOSPACE, cell.getTypeface());
    // After the preview is shown, the view is drawn into a throwaway 1080 by 800 bitmap, and its
    // private paint field is then read by reflection.
    kb.ime.keyboardView.showPreview('h');
    kb.ime.keyboardView.draw(new Canvas(Bitmap.createBitmap(1080, 800, Bitmap.Config.ARGB_8888)));
    assertEquals(Typeface.MONOSPACE, ((Paint) ReflectionHelpers.getField(kb.ime.keyboardView, "paint")).getTypeface());
  }

  @Test
  public void pickedPictureBecomesTheKeyboardBackground() throws Exception {
    // A solid orange 20 by 10 PNG in the cache dir is the picked picture, so its width and one
    // pixel identify it later.
    File picture = new File(app().getCacheDir(), "p.png");
    Bitmap b = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
    b.eraseColor(Color.rgb(255, 165, 0));
    try (FileOutputStream out = new FileOutputStream(picture)) {
      b.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    Mortiv m = Robolectric.buildActivity(Mortiv.class).setup().get();
    chvity c = open(m, R.id.choose_image, chvity.class);
    c.findViewById(R.id.choose_image).performClick();
    // The screen asks for the picture with ACTION_GET_CONTENT, and the shadow answers with the
    // file's Uri as an OK result.
    Intent ask = shadowOf(c).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
    shadowOf(c).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
    // The picture is copied to keyboard_image.png in the files dir at its own width.
    assertEquals(20, BitmapFactory.decodeFile(c.getFilesDir() + "/keyboard_image.png").getWidth());
    Kb kb = new Kb().open(TEXT, 0);
    Bitmap shown = ((BitmapDrawable) kb.ime.backgroundLayout.getBackground()).getBitmap();
    assertEquals(20, shown.getWidth());
    // Pixel (5,5) lies inside the 20 by 10 bitmap and must keep the exact orange.
    assertEquals(Color.rgb(255, 165, 0), shown.getPixel(5, 5));
  }

  @Test
  public void pickedStyleIsSavedAndShownByTheKeyboard() {
    Mortiv m = Robolectric.buildActivity(Mortiv.class).setup().get();
    uttivity u = open(m, R.id.change_style_btn, uttivity.class);
    // Style item 4 is saved as theme_no 4 and ends the screen with RESULT_OK.
    pick((ListView) u.findViewById(R.id.list_view), 4);
    assertEquals(Activity.RESULT_OK, shadowOf(u).getResultCode());
    assertEquals(4, PreferenceManager.getDefaultSharedPreferences(m).getInt("theme_no", -1));
    Kb kb = new Kb().open(TEXT, 0);
    // The keyboard reads theme_no when it opens and holds it in currentIndex.
    assertEquals(4, kb.ime.currentIndex);
    int c = Color.parseColor(SettingsStore.themeColors[4]);
    // The background is the theme colour with each channel divided by 5 in integer math; for
    // example a channel of 255 becomes 51.
    assertEquals(Color.rgb(Color.red(c) / 5, Color.green(c) / 5, Color.blue(c) / 5),
        ((BitmapDrawable) kb.ime.backgroundLayout.getBackground()).getBitmap().getPixel(5, 5));
  }

  @Test
  public void settingsMenuItemsOpenTheirPagesAndClose() {
    Mortiv m = Robolectric.buildActivity(Mortiv.class).setup().get();
    // Both the share text and the market link end in the store path for this package.
    String store = "details?id=" + m.getPackageName();
    for (int i = 0; i < 3; i++) {
      // The menu is opened again on each pass, because picking an item closes the popup.
      m.findViewById(R.id.btnkeyboardSetting).performClick();
      Kb.idle();
      PopupWindow p = shadowOf(app()).getLatestPopupWindow();
      ((ListView) p.getContentView().findViewById(R.id.listView1)).performItemClick(null, i, 0);
      assertFalse(p.isShowing());
      Intent s = shadowOf(m).getNextStartedActivity();
      if (i == 0) assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, s.getAction());
      if (i == 1) {
        Intent share = s.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("play.google.com/store/apps/" + store));
      }
      if (i == 2) assertEquals("market://" + store, s.getDataString());
    }
  }

  @Test
  public void closingTheAdOpensItsScreen() {
    Mortiv m = Robolectric.buildActivity(Mortiv.class).setup().get();
    // Parallel arrays: button i opens screens[i].
    int[] buttons = {R.id.btnFont, R.id.choose_image, R.id.change_style_btn};
    Class<?>[] screens = {Fbvity.class, chvity.class, uttivity.class};
    for (int i = 0; i < 3; i++) {
      open(m, buttons[i], screens[i].asSubclass(Activity.class));
      // The open call has already taken the first start; closing the interstitial must start the
      // same screen once more.
      m.interstitialAd.getAdListener().onAdClosed();
      assertEquals(screens[i].getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }
  }
}
