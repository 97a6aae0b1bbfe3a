/*
 * Keeps settings and cross-screen state in static fields that the screens and the input method
 * service read and write. initialize reloads the languages, templates, layout, feedback and font
 * settings from the default shared preferences, and loadTheme just repeats that load. bindTo reads
 * the current editor to decide auto-correct and rebuilds the language adapter. The helpers convert
 * dp to pixels, parse privateImeOptions, filter the word list by prefix, build the suggestion
 * adapter and render the themed keyboard background to a file. Fields that initialize does not
 * read keep their initial values until other code writes them.
 */
package app.keyboard.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.Zalvono.keyboardpanther.SimoIME;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import keyboard.ime.core.adapter.LanguageAdapter;

import org.json.JSONArray;

/** Settings and shared state of the app and the keyboard, loaded from the default preferences. */
public class SettingsStore {
    /** Language slot 0..45 that indexes the layout arrays (pref "CurrLang"). */
    public static int languageIndex;
    /** Theme number 0..6 (pref "theme_no"). */
    public static int themeNo;
    /** Layout mode 0..4 (pref "layout"). */
    public static int currentLayout;
    public static int mode;
    public static int panelMode;
    public static int tabIndex;
    public static int portraitHeight = -1;
    public static int landscapeHeight = -1;
    public static int screenHeight;
    public static int screenWidth;
    public static int notificationId = 1;
    public static boolean smartShift = true;
    public static boolean capsLockOn;
    public static boolean wordHints = true;
    public static boolean soundOn = true;
    public static float soundVolume = 0.5f;
    public static boolean vibrateOn = true;
    public static boolean previewOn = true;
    public static boolean keyPreviewsOn;
    public static boolean predictionsEnabled;
    public static boolean backClosesKeyboard;
    public static boolean webSearch;
    public static boolean directInput;
    public static boolean resetFlag;
    public static boolean pendingRefresh;
    public static boolean iconsPending;
    public static boolean keyPressed;
    public static boolean keyHeld;
    public static boolean shifted;
    public static boolean autoShifted;
    public static boolean wordFinished;
    public static boolean wordsLoaded;
    public static boolean hasBannerPackages;
    public static boolean hasPromoApps;
    /**
     * Set to the template filter text just before a template is committed from the templates list.
     */
    public static String typedWord = "";
    /** Font of the suggestion and preview text (pref "font"). */
    public static Typeface font = Typeface.DEFAULT;
    /** Icon tint of each theme; the keyboard image of a theme is a dark shade of it. */
    public static String[] themeColors = {"#FFFFFF", "#FFD54F", "#80DEEA", "#A5D6A7", "#F48FB1", "#CE93D8", "#FFAB91"};
    /**
     * Filled by initialize from the JSON array in pref "SelectedLanguages" and handed to a new
     * language adapter by bindTo.
     */
    public static ArrayList<String> selectedLanguages = new ArrayList<>();
    /**
     * Filled by initialize from the "templates" string set and grown by the templates add button
     * and by loadTemplates.
     */
    public static ArrayList<String> templates = new ArrayList<>();
    /**
     * Known words, matched by prefix in getSuggestions against a lower-cased word; the suggestion
     * strip's add cell appends lower-case entries.
     */
    public static ArrayList<String> words = new ArrayList<>();
    /**
     * The menu's promo banners read positions 0, 1 and 2, so the list needs at least three entries
     * before those banners are tapped.
     */
    public static ArrayList<String> promoPackages = new ArrayList<>();
    public static LanguageAdapter languageAdapter;

    /**
     * Clears and reloads both lists, then reads each setting with its default; fields such as
     * themeNo that are not read here keep whatever value they had.
     */
    public static void initialize(Context ctx) {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(ctx);
        selectedLanguages.clear();
        try {
            // A missing value parses as an empty array; a malformed one leaves the list empty or
            // partly filled, because the exception is swallowed.
            JSONArray a = new JSONArray(p.getString("SelectedLanguages", "[]"));
            for (int i = 0; i < a.length(); i++) selectedLanguages.add(a.getString(i));
        } catch (Exception e) {
        }
        templates.clear();
        // A string set has no order, so templates come back in whatever order the set yields.
        templates.addAll(p.getStringSet("templates", new java.util.HashSet<String>()));
        languageIndex = p.getInt("CurrLang", 0);
        currentLayout = p.getInt("layout", 0);
        smartShift = p.getBoolean("smartShift", true);
        capsLockOn = p.getBoolean("capsLock", false);
        wordHints = p.getBoolean("wordHints", true);
        soundOn = p.getBoolean("sound", true);
        soundVolume = p.getFloat("volume", 0.5f);
        vibrateOn = p.getBoolean("vibrate", true);
        previewOn = p.getBoolean("preview", true);
        // A null font name falls back to the default typeface; any other name is passed to
        // Typeface.create as a family name.
        String f = p.getString("font", null);
        font = f == null ? Typeface.DEFAULT : Typeface.create(f, Typeface.NORMAL);
    }

    /**
     * Appends five default templates to whatever the list already holds; it neither clears the
     * list nor writes it to preferences.
     */
    public static void loadTemplates() {
        templates.addAll(Arrays.asList("I'm on my way.", "Call you later.", "Thank you!", "Where are you?", "See you soon."));
    }

    /**
     * Does no theme work of its own and only rereads all settings through initialize.
     */
    public static void loadTheme(Context ctx) {
        initialize(ctx);
    }

    /** Hands the settings to the keyboard (auto-correct for ordinary text fields only) and builds its language panel. */
    public static void bindTo(SimoIME ime) {
        EditorInfo info = ime.getCurrentInputEditorInfo();
        // With no editor info the type counts as 0, which is not the text class, so auto-correct
        // is turned off.
        int type = info == null ? 0 : info.inputType;
        // Needs the text class, a variation other than password, visible password, email address,
        // URI or filter, and pref "autoCorrect" (default true); flag bits such as
        // TYPE_TEXT_FLAG_AUTO_CORRECT lie outside both masks and do not affect the result.
        ime.autoCorrectEnabled = (type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT
                && !Arrays.asList(InputType.TYPE_TEXT_VARIATION_PASSWORD, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, InputType.TYPE_TEXT_VARIATION_URI,
                        InputType.TYPE_TEXT_VARIATION_FILTER).contains(type & InputType.TYPE_MASK_VARIATION)
                && PreferenceManager.getDefaultSharedPreferences(ime).getBoolean("autoCorrect", true);
        // Each call builds a new adapter over the same selectedLanguages list, replacing the
        // previous one.
        languageAdapter = new LanguageAdapter(ime, selectedLanguages);
    }

    public static int dpToPx(Context ctx, int dp) {
        // Scales by display density and truncates: 10 dp at density 2.625 gives 26.25, returned as
        // 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

    /** True when the editor's privateImeOptions lists the flag (prefixed with pkg and '.' when pkg is given). */
    public static boolean hasImeFlag(String pkg, String flag, EditorInfo info) {
        if (info == null || info.privateImeOptions == null) return false;
        // With pkg "a.b" and flag "noMic" the wanted entry is "a.b.noMic"; each comma-separated
        // option is trimmed, then compared exactly and case-sensitively.
        String want = pkg == null ? flag : pkg + "." + flag;
        for (String o : info.privateImeOptions.split(",")) {
            if (o.trim().equals(want)) return true;
        }
        return false;
    }

    public static boolean needsReset() {
        return resetFlag;
    }

    public static boolean hasShiftKey() {
        // Reads the running service through SimoIME.inputService; gives false when there is no
        // service or keyboard, or the keyboard reports no shift key (index below 0).
        SimoIME ime = (SimoIME) SimoIME.inputService;
        return ime != null && ime.currentKeyboard != null && ime.currentKeyboard.getShiftKeyIndex() >= 0;
    }

    /** Known words that start with the given word. */
    public static ArrayList<String> getSuggestions(String word) {
        // Only lower-case entries can match; "Th" finds "the" and "there", and an empty word
        // matches every entry.
        String w = word.toLowerCase();
        ArrayList<String> out = new ArrayList<>();
        // Loops over a copy, so the result reflects the list as it was when copied.
        for (String s : new ArrayList<>(words)) {
            if (s.startsWith(w)) out.add(s);
        }
        return out;
    }

    /** Adapter of the suggestion strip: three cells a row, in the theme's colour and the chosen font. */
    public static ListAdapter createSuggestionAdapter(Context ctx, List<String> items, int theme, int width) {
        // theme indexes themeColors, so it must be 0..6; each cell is a third of the width and at
        // least 1 pixel, so width 1080 gives 360.
        final int color = Color.parseColor(themeColors[theme]);
        final int cell = Math.max(1, width / 3);
        return new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every call restyles the row, so a recycled view never keeps another row's look.
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setTextColor(color);
                v.setTypeface(font);
                v.setSingleLine(true);
                v.setMinimumWidth(cell);
                return v;
            }
        };
    }

    /** Writes files/keyboard_image.png: the keyboard background of the given theme. */
    public static void createKeyboardImage(Context ctx, int theme) {
        // Each channel of the theme's tint is divided by 5: #FFD54F, which is (255, 213, 79),
        // becomes (51, 42, 15).
        int c = Color.parseColor(themeColors[theme]);
        // The bitmap is the display's width by a third of its height, each at least 1 pixel so
        // createBitmap never gets a zero size.
        int w = Math.max(1, ctx.getResources().getDisplayMetrics().widthPixels);
        int h = Math.max(1, ctx.getResources().getDisplayMetrics().heightPixels / 3);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(Color.rgb(Color.red(c) / 5, Color.green(c) / 5, Color.blue(c) / 5));
        // The file is overwritten on each call; write failures are swallowed, leaving an earlier
        // image or no file at all.
        try (FileOutputStream out = new FileOutputStream(ctx.getFilesDir() + "/keyboard_image.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
        }
    }
}
