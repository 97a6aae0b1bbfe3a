/*
 * Runs a soft keyboard as an Android input method. onCreateInputView inflates one of seven themed
 * views by the saved theme_no and builds the Keyboard from parallel per-language XML arrays,
 * picked by SettingsStore.currentLayout and indexed by SettingsStore.languageIndex.
 * onStartInputView recreates that view for each field and then adapts it to the input type. onKey
 * maps each key code to committed text, a layout swap or an editing action. The flags active,
 * capsOn and capsActive, together with static SettingsStore fields, carry shift and layout state
 * between these methods. The emoji grid, menu row, popup layer and template list share containers,
 * so each one that opens hides the others first.
 */
package com.Zalvono.keyboardpanther;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView.ScaleType;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import app.keyboard.common.remote.AppInfo;
import app.keyboard.common.remote.NetworkChecker;
import app.keyboard.common.remote.PackageListClient;
import app.keyboard.common.remote.PackageListLoader;
import app.keyboard.core.CandidateBar;
import app.keyboard.core.ClipboardPanel;
import app.keyboard.core.DelayedRepeatTask;
import app.keyboard.core.EmojiPanel;
import app.keyboard.core.GestureListener;
import app.keyboard.core.HistoryStore;
import app.keyboard.core.ItemClickHandler;
import app.keyboard.core.KeyClickListener;
import app.keyboard.core.KeyPreviewHelper;
import app.keyboard.core.KeyRowParser;
import app.keyboard.core.KeyboardLayout;
import app.keyboard.core.KeyboardStateListener;
import app.keyboard.core.KeyboardSwitchHelper;
import app.keyboard.core.LanguageSwitcher;
import app.keyboard.core.LeftImageClickListener;
import app.keyboard.core.MiddleImageClickListener;
import app.keyboard.core.SearchClickListener;
import app.keyboard.core.SettingsPanel;
import app.keyboard.core.SettingsStore;
import app.keyboard.core.SetupCallback;
import app.keyboard.core.ShiftStateHelper;
import app.keyboard.core.ThemeManager;
import app.keyboard.core.ToolbarView;
import app.keyboard.core.VoiceClickListener;
import app.keyboard.core.WordListLoader;
import app.keyboard.core.adapter.AutoCorrector;
import app.keyboard.core.adapter.KeyboardLayoutLoader;
import app.keyboard.core.adapter.SuggestionAdapter;
import app.keyboard.support.BellTabListener;
import app.keyboard.support.CandidateView;
import app.keyboard.support.DeleteRepeatAction;
import app.keyboard.support.EmojiData;
import app.keyboard.support.EmojiToggleListener;
import app.keyboard.support.FlowerTabListener;
import app.keyboard.support.PeopleTabListener;
import app.keyboard.support.SuggestionProvider;
import app.keyboard.support.touch.RepeatListener;
import app.services.setup.mode.KeyboardModeManager;
import keyboard.ime.core.SensorController;
import keyboard.ime.core.adapter.LanguageAdapter;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class SimoIME extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener, GestureListener {

    public boolean activeState = false;

    public static FrameLayout rootFrame;
    /**
     * Static handle set by the constructor to the instance being built. commitSuggestion reaches
     * the input connection through it, so if more than one instance exists it points at the
     * newest.
     */
    public static InputMethodService inputService;
    /**
     * When true, onPress may show a key preview if previews are on. onCreateInputView,
     * commitSuggestion and the emoji toggle key (-5000) set it back to true, and nothing in this
     * class sets it to false.
     */
    public static boolean hintSuppressed = true;
    /**
     * Static flag checked by onKey's default branch: when it is set, the next typed character
     * first clears templateFilter and then clears the flag. commitSuggestion and the -5000 key
     * also clear it.
     */
    public static boolean initialized;
    /**
     * Holds the characters typed while the template frame is visible and is fed to
     * suggestionAdapter's filter. onKey appends each committed character, removes the last
     * matching character on delete, and resets it to empty when the frame is not visible.
     * onCreateInputView and commitSuggestion also empty it.
     */
    public static String templateFilter = "";

    public Drawable primaryDrawable;
    public String theme;
    public Drawable secondaryDrawable;
    public SuggestionAdapter textProcessor;
    public RelativeLayout writeLayout;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Height in pixels of 40 dp, computed in onCreateInputView. Each emoji grid is sized to
     * keyboardView's height minus this value.
     */
    public int candidateCount;
    public View inputView;
    public View extraView;
    public Drawable tertiaryDrawable;
    public LinearLayout candidateLayout;
    public LinearLayout emojiPanel;
    public HowListView suggestionList;
    public ImageLoader imageLoader;
    /**
     * onStartInputView rebuilds the whole input view only while this is false.
     */
    public boolean capsLockOn;
    /**
     * The Keyboard shown in keyboardView. Every layout method replaces it, and the icon loops
     * write into its Key objects, so it must be assigned before any of them run.
     * prepareKeyboardLayout only assigns it and does not attach it to the view.
     */
    public KeyboardLayout currentKeyboard;
    public LinearLayout hintView;
    public mziew keyboardView;
    public ListView suggestionListView;
    public ListView secondaryListView;
    public AudioManager audioManager;
    public ListView historyListView;
    public Map<Keyboard.Key, View> keyViews;
    public ThemeManager themeManager;
    public RelativeLayout bottomBar;
    public KeyboardModeManager keyboardModeManager;
    public LinearLayout toolbarLayout;
    public ImageView leftImage;
    public RelativeLayout extraRow;
    public ImageView middleImage;
    public SharedPreferences preferences;
    public ImageView rightImage;
    public RelativeLayout topBar;
    public RelativeLayout panelLayout;
    public Drawable backgroundDrawable;
    public Drawable overlayDrawable;

    /**
     * Shared listener built with this service at construction; initViews attaches it to the theme
     * button.
     */
    public View.OnClickListener clickHandler = new KeyClickListener(this);
    /**
     * Attached to suggestionList in initViews, so taps on a suggestion reach ItemClickHandler.
     */
    public AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);

    /**
     * Set false in onCreateInputView. While it is false, onKey skips word hints and the
     * period-starts-a-sentence shift, and the -2256 key skips its empty-field shift.
     */
    public boolean autoCorrectEnabled = false;
    /**
     * Adapter of the emoji grid most recently built. Each grid builder (showPeople, showFaces,
     * showSymbols, showCharacters, showSymbolGrid) replaces it.
     */
    public AutoCorrector gridAdapter = null;
    /**
     * The five emoji tab buttons. initViews refills the list on every view inflation, and
     * highlightTabButton scans it.
     */
    public ArrayList<ImageButton> buttons = new ArrayList<ImageButton>();
    /**
     * Shift state for letters. While it is true, onKey commits letters upper-cased. The smart
     * shift key toggles it: applyAltKeyboard goes with true and applyThemedKeyboard with false.
     * Methods that want shift turned on first reset it to false and then send the shift code,
     * which flips it to true.
     */
    public boolean active = false;

    // Caps layouts with the three-key bottom row, one entry per language slot.
    public int capsLayoutsDefault[] =
		{
		R.xml.caps_eng_default_querty3key0,
		R.xml.caps_eng_default_querty3key1,
		R.xml.caps_eng_default_querty3key2,
		R.xml.caps_arabic_default_querty3key7,
		R.xml.caps_bulgarian_default_querty3key4,
		R.xml.caps_catalan_default_querty3key12,
		R.xml.caps_croatian_default_querty3key17,
		R.xml.caps_czech_default_querty3key41,
		R.xml.caps_danish_default_querty3key13,
		R.xml.caps_dutch_default_querty3key23,
		R.xml.caps_dutch1_default_querty3key43,
		R.xml.caps_french_default_querty3key16,
		R.xml.caps_finnish_default_querty3key29,
		R.xml.caps_georgian_default_querty10,
		R.xml.caps_german_default_querty3key14,
		R.xml.caps_greek_default_querty3key3,
		R.xml.caps_hebrew_default_querty3key9,
		R.xml.caps_hindi_default_querty3key8,
		R.xml.caps_hun_default_querty3key21,
		R.xml.caps_indonesian_default_querty3key18,
		R.xml.caps_italian_default_querty3key19,
		R.xml.caps_japanese_default_querty3key39,
		R.xml.caps_korean_default_querty3key11,
		R.xml.caps_korean1_default_querty3key45,
		R.xml.caps_lithu_default_querty3key20,
		R.xml.caps_malay_default_querty3key22,
		R.xml.caps_norwe_default_querty3key24,
		R.xml.caps_persian_default_querty3key34,
		R.xml.caps_polish_default_querty3key25,
		R.xml.caps_portug_default_querty3key26,
		R.xml.caps_roman_default_querty3key27,
		R.xml.caps_russian_default_querty3key5,
		R.xml.caps_serbian_default_querty3key33,
		R.xml.caps_spanish_default_querty3key15,
		R.xml.caps_slovak_default_querty3key28,
		R.xml.caps_swedish_default_querty3key30,
		R.xml.caps_tagalog_default_querty3key31,
		R.xml.caps_thai_default_querty3key35,
		R.xml.caps_turkish_default_querty3key37,
		R.xml.caps_turkishfkey_default_querty3key42,
		R.xml.caps_ukrai_default_querty3key32,
		R.xml.caps_urdu_default_querty3key6,
		R.xml.caps_viet_default_querty3key40,
		R.xml.caps_chai1_default_querty3key36,
		R.xml.caps_chai2_default_querty3key38,
		R.xml.caps_chai3_default_querty3key44
	    };

    // Caps-on layouts with the three-key bottom row, same language order.
    public int capsOnLayoutsDefault[] = 
		{
        R.xml.capson_eng_default_querty3key0,
        R.xml.capson_eng_default_querty3key1,
        R.xml.capson_eng_default_querty3key2,
        R.xml.capson_arabic_default_querty3key7,
        R.xml.capson_bulgarian_default_querty3key4,
        R.xml.capson_catalan_default_querty3key12,
        R.xml.capson_croatian_default_querty3key17,
        R.xml.capson_czech_default_querty3key41,
        R.xml.capson_danish_default_querty3key13,
        R.xml.capson_dutch_default_querty3key23,
        R.xml.capson_dutch1_default_querty3key43,
        R.xml.capson_french_default_querty3key16,
        R.xml.capson_finnish_default_querty3key29,
        R.xml.capson_georgian_default_querty10,
        R.xml.capson_german_default_querty3key14,
        R.xml.capson_greek_default_querty3key3,
        R.xml.capson_hebrew_default_querty3key9,
        R.xml.capson_hindi_default_querty3key8,
        R.xml.capson_hun_default_querty3key21,
        R.xml.capson_indonesian_default_querty3key18,
        R.xml.capson_italian_default_querty3key19,
        R.xml.capson_japanese_default_querty3key39,
        R.xml.capson_korean_default_querty3key11,
        R.xml.capson_korean1_default_querty3key45,
        R.xml.capson_lithu_default_querty3key20,
        R.xml.capson_malay_default_querty3key22,
        R.xml.capson_norwe_default_querty3key24,
        R.xml.capson_persian_default_querty3key34,
        R.xml.capson_polish_default_querty3key25,
        R.xml.capson_portug_default_querty3key26,
        R.xml.capson_roman_default_querty3key27,
        R.xml.capson_russian_default_querty3key5,
        R.xml.capson_serbian_default_querty3key33,
        R.xml.capson_spanish_default_querty3key15,
        R.xml.capson_slovak_default_querty3key28,
        R.xml.capson_swedish_default_querty3key30,
        R.xml.capson_tagalog_default_querty3key31,
        R.xml.capson_thai_default_querty3key35,
        R.xml.capson_turkish_default_querty3key37,
        R.xml.capson_turkishfkey_default_querty3key42,
        R.xml.capson_ukrai_default_querty3key32,
        R.xml.capson_urdu_default_querty3key6,
        R.xml.capson_viet_default_querty3key40,
        R.xml.capson_chai1_default_querty3key36,
        R.xml.capson_chai2_default_querty3key38,
        R.xml.capson_chai3_default_querty3key44
        };

    // Caps-on layouts without the three-key bottom row.
    public int capsOnLayoutsAlt[] = 
		{
        R.xml.capson_eng_default_querty0,
        R.xml.capson_eng_default_querty1,
        R.xml.capson_eng_default_querty2,
        R.xml.capson_arabic_default_querty7,
        R.xml.capson_bulgarian_default_querty4,
        R.xml.capson_catalan_default_querty12,
        R.xml.capson_croatian_default_querty17,
        R.xml.capson_czech_default_querty41,
        R.xml.capson_danish_default_querty13,
        R.xml.capson_dutch_default_querty23,
        R.xml.capson_dutch1_default_querty43,
        R.xml.capson_french_default_querty16,
        R.xml.capson_finnish_default_querty29,
        R.xml.capson_georgian_default_querty10,
        R.xml.capson_german_default_querty14,
        R.xml.capson_greek_default_querty3,
        R.xml.capson_hebrew_default_querty9,
        R.xml.capson_hindi_default_querty8,
        R.xml.capson_hun_default_querty21,
        R.xml.capson_indonesian_default_querty18,
        R.xml.capson_italian_default_querty19,
        R.xml.capson_japanese_default_querty39,
        R.xml.capson_korean_default_querty11,
        R.xml.capson_korean1_default_querty45,
        R.xml.capson_lithu_default_querty20,
        R.xml.capson_malay_default_querty22,
        R.xml.capson_norwe_default_querty24,
        R.xml.capson_persian_default_querty34,
        R.xml.capson_polish_default_querty25,
        R.xml.capson_portug_default_querty26,
        R.xml.capson_roman_default_querty27,
        R.xml.capson_russian_default_querty5,
        R.xml.capson_serbian_default_querty33,
        R.xml.capson_spanish_default_querty15,
        R.xml.capson_slovak_default_querty28,
        R.xml.capson_swedish_default_querty30,
        R.xml.capson_tagalog_default_querty31,
        R.xml.capson_thai_default_querty35,
        R.xml.capson_turkish_default_querty37,
        R.xml.capson_turkishfkey_default_querty42,
        R.xml.capson_ukrai_default_querty32,
        R.xml.capson_urdu_default_querty6,
        R.xml.capson_viet_default_querty40,
        R.xml.capson_chai1_default_querty36,
        R.xml.capson_chai2_default_querty38,
        R.xml.capson_chai3_default_querty44
        };

    // Caps layouts without the three-key bottom row.
    public int capsGapLayouts[] =
		{
        R.xml.caps_eng_gap_default_querty,
        R.xml.caps_eng_default_querty1,
        R.xml.caps_eng_default_querty2,
        R.xml.caps_arabic_default_querty7,
        R.xml.caps_bulgarian_default_querty4,
        R.xml.caps_catalan_default_querty12,
        R.xml.caps_croatian_default_querty17,
        R.xml.caps_czech_default_querty41,
        R.xml.caps_danish_default_querty13,
        R.xml.caps_dutch_default_querty23,
        R.xml.caps_dutch1_default_querty43,
        R.xml.caps_french_default_querty16,
        R.xml.caps_finnish_default_querty29,
        R.xml.caps_georgian_default_querty10,
        R.xml.caps_german_default_querty14,
        R.xml.caps_greek_default_querty3,
        R.xml.caps_hebrew_default_querty9,
        R.xml.caps_hindi_default_querty8,
        R.xml.caps_hun_default_querty21,
        R.xml.caps_indonesian_default_querty18,
        R.xml.caps_italian_default_querty19,
        R.xml.caps_japanese_default_querty39,
        R.xml.caps_korean_default_querty11,
        R.xml.caps_korean1_default_querty45,
        R.xml.caps_lithu_default_querty20,
        R.xml.caps_malay_default_querty22,
        R.xml.caps_norwe_default_querty24,
        R.xml.caps_persian_default_querty34,
        R.xml.caps_polish_default_querty25,
        R.xml.caps_portug_default_querty26,
        R.xml.caps_roman_default_querty27,
        R.xml.caps_russian_default_querty5,
        R.xml.caps_serbian_default_querty33,
        R.xml.caps_spanish_default_querty15,
        R.xml.caps_slovak_default_querty28,
        R.xml.caps_swedish_default_querty30,
        R.xml.caps_tagalog_default_querty31,
        R.xml.caps_thai_default_querty35,
        R.xml.caps_turkish_default_querty37,
        R.xml.caps_turkishfkey_default_querty42,
        R.xml.caps_ukrai_default_querty32,
        R.xml.caps_urdu_default_querty6,
        R.xml.caps_viet_default_querty40,
        R.xml.caps_chai1_default_querty36,
        R.xml.caps_chai2_default_querty38,
        R.xml.caps_chai3_default_querty44
        };
	/**
	 * Static template frame looked up in initViews. setupKeyboardView shows it; commitSuggestion
	 * and the -5000 key hide it. onKey feeds templateFilter only while it is visible.
	 */
	public static FrameLayout frame;
	
    // Layout XML ids, one per language; only the first entry differs between the variants.
    public int[] capsOnRightXmlIds=new int[]{
    		R.xml.capson_eng_right_default_querty,
    		R.xml.capson_eng_default_querty1,
    		R.xml.capson_eng_default_querty2,
    		R.xml.capson_arabic_default_querty7,
    		R.xml.capson_bulgarian_default_querty4,
    		R.xml.capson_catalan_default_querty12,
    		R.xml.capson_croatian_default_querty17,
    		R.xml.capson_czech_default_querty41,
    		R.xml.capson_danish_default_querty13,
    		R.xml.capson_dutch_default_querty23,
    		R.xml.capson_dutch1_default_querty43,
    		R.xml.capson_french_default_querty16,
    		R.xml.capson_finnish_default_querty29,
    		R.xml.capson_georgian_default_querty10,
    		R.xml.capson_german_default_querty14,
    		R.xml.capson_greek_default_querty3,
    		R.xml.capson_hebrew_default_querty9,
    		R.xml.capson_hindi_default_querty8,
    		R.xml.capson_hun_default_querty21,
    		R.xml.capson_indonesian_default_querty18,
    		R.xml.capson_italian_default_querty19,
    		R.xml.capson_japanese_default_querty39,
    		R.xml.capson_korean_default_querty11,
    		R.xml.capson_korean1_default_querty45,
    		R.xml.capson_lithu_default_querty20,
    		R.xml.capson_malay_default_querty22,
    		R.xml.capson_norwe_default_querty24,
    		R.xml.capson_persian_default_querty34,
    		R.xml.capson_polish_default_querty25,
    		R.xml.capson_portug_default_querty26,
    		R.xml.capson_roman_default_querty27,
    		R.xml.capson_russian_default_querty5,
    		R.xml.capson_serbian_default_querty33,
    		R.xml.capson_spanish_default_querty15,
    		R.xml.capson_slovak_default_querty28,
    		R.xml.capson_swedish_default_querty30,
    		R.xml.capson_tagalog_default_querty31,
    		R.xml.capson_thai_default_querty35,
    		R.xml.capson_turkish_default_querty37,
    		R.xml.capson_turkishfkey_default_querty42,
    		R.xml.capson_ukrai_default_querty32,
    		R.xml.capson_urdu_default_querty6,
    		R.xml.capson_viet_default_querty40,
    		R.xml.capson_chai1_default_querty36,
    		R.xml.capson_chai2_default_querty38,
    		R.xml.capson_chai3_default_querty44,
    };
    /**
     * Read by applyShiftedKeyboard when currentLayout is 4.
     */
    public int[] capsOnLeftXmlIds=new int[]{R.xml.capson_eng_left_default_querty,
    		R.xml.capson_eng_default_querty1,
    		R.xml.capson_eng_default_querty2,
    		R.xml.capson_arabic_default_querty7,
    		R.xml.capson_bulgarian_default_querty4,
    		R.xml.capson_catalan_default_querty12,
    		R.xml.capson_croatian_default_querty17,
    		R.xml.capson_czech_default_querty41,
    		R.xml.capson_danish_default_querty13,
    		R.xml.capson_dutch_default_querty23,
    		R.xml.capson_dutch1_default_querty43,
    		R.xml.capson_french_default_querty16,
    		R.xml.capson_finnish_default_querty29,
    		R.xml.capson_georgian_default_querty10,
    		R.xml.capson_german_default_querty14,
    		R.xml.capson_greek_default_querty3,
    		R.xml.capson_hebrew_default_querty9,
    		R.xml.capson_hindi_default_querty8,
    		R.xml.capson_hun_default_querty21,
    		R.xml.capson_indonesian_default_querty18,
    		R.xml.capson_italian_default_querty19,
    		R.xml.capson_japanese_default_querty39,
    		R.xml.capson_korean_default_querty11,
    		R.xml.capson_korean1_default_querty45,
    		R.xml.capson_lithu_default_querty20,
    		R.xml.capson_malay_default_querty22,
    		R.xml.capson_norwe_default_querty24,
    		R.xml.capson_persian_default_querty34,
    		R.xml.capson_polish_default_querty25,
    		R.xml.capson_portug_default_querty26,
    		R.xml.capson_roman_default_querty27,
    		R.xml.capson_russian_default_querty5,
    		R.xml.capson_serbian_default_querty33,
    		R.xml.capson_spanish_default_querty15,
    		R.xml.capson_slovak_default_querty28,
    		R.xml.capson_swedish_default_querty30,
    		R.xml.capson_tagalog_default_querty31,
    		R.xml.capson_thai_default_querty35,
    		R.xml.capson_turkish_default_querty37,
    		R.xml.capson_turkishfkey_default_querty42,
    		R.xml.capson_ukrai_default_querty32,
    		R.xml.capson_urdu_default_querty6,
    		R.xml.capson_viet_default_querty40,
    		R.xml.capson_chai1_default_querty36,
    		R.xml.capson_chai2_default_querty38,
    		R.xml.capson_chai3_default_querty44,
    };
	
	
	/**
	 * Read by applyAltKeyboard when currentLayout is 3.
	 */
	public int[] capsRightXmlIds=new int[]{R.xml.caps_eng_right_default_querty,
    		R.xml.caps_eng_default_querty1,
    		R.xml.caps_eng_default_querty2,
    		R.xml.caps_arabic_default_querty7,
    		R.xml.caps_bulgarian_default_querty4,
    		R.xml.caps_catalan_default_querty12,
    		R.xml.caps_croatian_default_querty17,
    		R.xml.caps_czech_default_querty41,
    		R.xml.caps_danish_default_querty13,
    		R.xml.caps_dutch_default_querty23,
    		R.xml.caps_dutch1_default_querty43,
    		R.xml.caps_french_default_querty16,
    		R.xml.caps_finnish_default_querty29,
    		R.xml.caps_georgian_default_querty10,
    		R.xml.caps_german_default_querty14,
    		R.xml.caps_greek_default_querty3,
    		R.xml.caps_hebrew_default_querty9,
    		R.xml.caps_hindi_default_querty8,
    		R.xml.caps_hun_default_querty21,
    		R.xml.caps_indonesian_default_querty18,
    		R.xml.caps_italian_default_querty19,
    		R.xml.caps_japanese_default_querty39,
    		R.xml.caps_korean_default_querty11,
    		R.xml.caps_korean1_default_querty45,
    		R.xml.caps_lithu_default_querty20,
    		R.xml.caps_malay_default_querty22,
    		R.xml.caps_norwe_default_querty24,
    		R.xml.caps_persian_default_querty34,
    		R.xml.caps_polish_default_querty25,
    		R.xml.caps_portug_default_querty26,
    		R.xml.caps_roman_default_querty27,
    		R.xml.caps_russian_default_querty5,
    		R.xml.caps_serbian_default_querty33,
    		R.xml.caps_spanish_default_querty15,
    		R.xml.caps_slovak_default_querty28,
    		R.xml.caps_swedish_default_querty30,
    		R.xml.caps_tagalog_default_querty31,
    		R.xml.caps_thai_default_querty35,
    		R.xml.caps_turkish_default_querty37,
    		R.xml.caps_turkishfkey_default_querty42,
    		R.xml.caps_ukrai_default_querty32,
    		R.xml.caps_urdu_default_querty6,
    		R.xml.caps_viet_default_querty40,
    		R.xml.caps_chai1_default_querty36,
    		R.xml.caps_chai2_default_querty38,
    		R.xml.caps_chai3_default_querty44,
    }; 

    
    /**
     * Read by applyAltKeyboard when currentLayout is 4.
     */
    public int[] capsLeftXmlIds=new int[]{R.xml.caps_eng_left_default_querty,
    	R.xml.caps_eng_default_querty1,
    	R.xml.caps_eng_default_querty2,
    	R.xml.caps_arabic_default_querty7,
    	R.xml.caps_bulgarian_default_querty4,
    	R.xml.caps_catalan_default_querty12,
    	R.xml.caps_croatian_default_querty17,
    	R.xml.caps_czech_default_querty41,
    	R.xml.caps_danish_default_querty13,
    	R.xml.caps_dutch_default_querty23,
    	R.xml.caps_dutch1_default_querty43,
    	R.xml.caps_french_default_querty16,
    	R.xml.caps_finnish_default_querty29,
    	R.xml.caps_georgian_default_querty10,
    	R.xml.caps_german_default_querty14,
    	R.xml.caps_greek_default_querty3,
    	R.xml.caps_hebrew_default_querty9,
    	R.xml.caps_hindi_default_querty8,
    	R.xml.caps_hun_default_querty21,
    	R.xml.caps_indonesian_default_querty18,
    	R.xml.caps_italian_default_querty19,
    	R.xml.caps_japanese_default_querty39,
    	R.xml.caps_korean_default_querty11,
    	R.xml.caps_korean1_default_querty45,
    	R.xml.caps_lithu_default_querty20,
    	R.xml.caps_malay_default_querty22,
    	R.xml.caps_norwe_default_querty24,
    	R.xml.caps_persian_default_querty34,
    	R.xml.caps_polish_default_querty25,
    	R.xml.caps_portug_default_querty26,
    	R.xml.caps_roman_default_querty27,
    	R.xml.caps_russian_default_querty5,
    	R.xml.caps_serbian_default_querty33,
    	R.xml.caps_spanish_default_querty15,
    	R.xml.caps_slovak_default_querty28,
    	R.xml.caps_swedish_default_querty30,
    	R.xml.caps_tagalog_default_querty31,
    	R.xml.caps_thai_default_querty35,
    	R.xml.caps_turkish_default_querty37,
    	R.xml.caps_turkishfkey_default_querty42,
    	R.xml.caps_ukrai_default_querty32,
    	R.xml.caps_urdu_default_querty6,
    	R.xml.caps_viet_default_querty40,
    	R.xml.caps_chai1_default_querty36,
    	R.xml.caps_chai2_default_querty38,
    	R.xml.caps_chai3_default_querty44,
    };
    /**
     * Read by applyShiftedKeyboard when currentLayout is 2.
     */
    public int[] capsOnGapXmlIds=new int[]{R.xml.capson_eng_gap_default_querty,
        	R.xml.capson_eng_default_querty1,
        	R.xml.capson_eng_default_querty2,
        	R.xml.capson_arabic_default_querty7,
        	R.xml.capson_bulgarian_default_querty4,
        	R.xml.capson_catalan_default_querty12,
        	R.xml.capson_croatian_default_querty17,
        	R.xml.capson_czech_default_querty41,
        	R.xml.capson_danish_default_querty13,
        	R.xml.capson_dutch_default_querty23,
        	R.xml.capson_dutch1_default_querty43,
        	R.xml.capson_french_default_querty16,
        	R.xml.capson_finnish_default_querty29,
        	R.xml.capson_georgian_default_querty10,
        	R.xml.capson_german_default_querty14,
        	R.xml.capson_greek_default_querty3,
        	R.xml.capson_hebrew_default_querty9,
        	R.xml.capson_hindi_default_querty8,
        	R.xml.capson_hun_default_querty21,
        	R.xml.capson_indonesian_default_querty18,
        	R.xml.capson_italian_default_querty19,
        	R.xml.capson_japanese_default_querty39,
        	R.xml.capson_korean_default_querty11,
        	R.xml.capson_korean1_default_querty45,
        	R.xml.capson_lithu_default_querty20,
        	R.xml.capson_malay_default_querty22,
        	R.xml.capson_norwe_default_querty24,
        	R.xml.capson_persian_default_querty34,
        	R.xml.capson_polish_default_querty25,
        	R.xml.capson_portug_default_querty26,
        	R.xml.capson_roman_default_querty27,
        	R.xml.capson_russian_default_querty5,
        	R.xml.capson_serbian_default_querty33,
        	R.xml.capson_spanish_default_querty15,
        	R.xml.capson_slovak_default_querty28,
        	R.xml.capson_swedish_default_querty30,
        	R.xml.capson_tagalog_default_querty31,
        	R.xml.capson_thai_default_querty35,
        	R.xml.capson_turkish_default_querty37,
        	R.xml.capson_turkishfkey_default_querty42,
        	R.xml.capson_ukrai_default_querty32,
        	R.xml.capson_urdu_default_querty6,
        	R.xml.capson_viet_default_querty40,
        	R.xml.capson_chai1_default_querty36,
        	R.xml.capson_chai2_default_querty38,
        	R.xml.capson_chai3_default_querty44,
        };

    
    /**
     * Second half of the shift state. With active true and capsOn false, the next letter sets
     * capsOn to true and schedules DelayedRepeatTask. With capsOn already true no task is
     * scheduled, which is how the caps lock key (-978903) keeps letters upper-case. Typing a
     * lower-case ASCII letter also sets it true.
     */
    public boolean capsOn=false;


	// Shifted layouts, one per language, same order as defaultLayouts
	public int[] capsLayouts = new int[] {
			R.xml.caps_eng_default_querty0,
			R.xml.caps_eng_default_querty1,
			R.xml.caps_eng_default_querty2,
			R.xml.caps_arabic_default_querty7,
			R.xml.caps_bulgarian_default_querty4,
			R.xml.caps_catalan_default_querty12,
			R.xml.caps_croatian_default_querty17,
			R.xml.caps_czech_default_querty41,
			R.xml.caps_danish_default_querty13,
			R.xml.caps_dutch_default_querty23,
			R.xml.caps_dutch1_default_querty43,
			R.xml.caps_french_default_querty16,
			R.xml.caps_finnish_default_querty29,
			R.xml.caps_georgian_default_querty10,
			R.xml.caps_german_default_querty14,
			R.xml.caps_greek_default_querty3,
			R.xml.caps_hebrew_default_querty9,
			R.xml.caps_hindi_default_querty8,
			R.xml.caps_hun_default_querty21,
			R.xml.caps_indonesian_default_querty18,
			R.xml.caps_italian_default_querty19,
			R.xml.caps_japanese_default_querty39,
			R.xml.caps_korean_default_querty11,
			R.xml.caps_korean1_default_querty45,
			R.xml.caps_lithu_default_querty20,
			R.xml.caps_malay_default_querty22,
			R.xml.caps_norwe_default_querty24,
			R.xml.caps_persian_default_querty34,
			R.xml.caps_polish_default_querty25,
			R.xml.caps_portug_default_querty26,
			R.xml.caps_roman_default_querty27,
			R.xml.caps_russian_default_querty5,
			R.xml.caps_serbian_default_querty33,
			R.xml.caps_spanish_default_querty15,
			R.xml.caps_slovak_default_querty28,
			R.xml.caps_swedish_default_querty30,
			R.xml.caps_tagalog_default_querty31,
			R.xml.caps_thai_default_querty35,
			R.xml.caps_turkish_default_querty37,
			R.xml.caps_turkishfkey_default_querty42,
			R.xml.caps_ukrai_default_querty32,
			R.xml.caps_urdu_default_querty6,
			R.xml.caps_viet_default_querty40,
			R.xml.caps_chai1_default_querty36,
			R.xml.caps_chai2_default_querty38,
			R.xml.caps_chai3_default_querty44,
			
			};
	/**
	 * True while a numeric or symbol layout chosen in onKey is showing. It becomes false once the
	 * -2830 key restores the letter layouts. Delete's empty-field shift is skipped while it is
	 * true.
	 */
	public boolean capsEnabled = false;
	/**
	 * Second variant per language, parallel to defaultLayouts. Positions 3 and 13 use resources
	 * whose names do not follow the "3key" pattern of the other entries, so renaming by pattern
	 * would miss them.
	 */
	public int[] symbolLayouts = new int[] {
			R.xml.eng_default_querty3key0,
			R.xml.eng_default_querty3key1,
			R.xml.eng_default_querty3key2,
			R.xml.aarab_default_querty,
			R.xml.bulgarian_default_querty3key4,
			R.xml.catalan_default_querty3key12,
			R.xml.croatian_default_querty3key17,
			R.xml.czech_default_querty3key41,
			R.xml.danish_default_querty3key13,
			R.xml.dutch_default_querty3key23,
			R.xml.dutch1_default_querty3key43,
			R.xml.french_default_querty3key16,
			R.xml.finnish_default_querty3key29,
			R.xml.georgian_default_querty10,
			R.xml.german_default_querty3key14,
			R.xml.greek_default_querty3key3,
			R.xml.hebrew_default_querty3key9,
			R.xml.hindi_default_querty3key8,
			R.xml.hun_default_querty3key21,
			R.xml.indonesian_default_querty3key18,
			R.xml.italian_default_querty3key19,
			R.xml.japanese_default_querty3key39,
			R.xml.korean_default_querty3key11,
			R.xml.korean1_default_querty3key45,
			R.xml.lithu_default_querty3key20,
			R.xml.malay_default_querty3key22,
			R.xml.norwe_default_querty3key24,
			R.xml.persian_default_querty3key34,
			R.xml.polish_default_querty3key25,
			R.xml.portug_default_querty3key26,
			R.xml.roman_default_querty3key27,
			R.xml.russian_default_querty3key5,
			R.xml.serbian_default_querty3key33,
			R.xml.spanish_default_querty3key15,
			R.xml.slovak_default_querty3key28,
			R.xml.swedish_default_querty3key30,
			R.xml.tagalog_default_querty3key31,
			R.xml.thai_default_querty3key35,
			R.xml.turkish_default_querty3key37,
			R.xml.turkishfkey_default_querty3key42,
			R.xml.ukrai_default_querty3key32,
			R.xml.urdu_default_querty3key6,
			R.xml.viet_default_querty3key40,
			R.xml.chai1_default_querty3key36,
			R.xml.chai2_default_querty3key38,
			R.xml.chai3_default_querty3key44,
			
			};
	public int[] defaultLayouts = new int[] {
			
			R.xml.eng_default_querty0,
			R.xml.eng_default_querty1,
			R.xml.eng_default_querty2,
			R.xml.arab_defaultkey_querty7,
			R.xml.bulgarian_default_querty4,
			R.xml.catalan_default_querty12,
			R.xml.croatian_default_querty17,
			R.xml.czech_default_querty41,
			R.xml.danish_default_querty13,
			R.xml.dutch_default_querty23,
			R.xml.dutch1_default_querty43,
			R.xml.french_default_querty16,
			R.xml.finnish_default_querty29,
			R.xml.georgian_default_querty10,
			R.xml.german_default_querty14,
			R.xml.greek_default_querty3,
			R.xml.hebrew_default_querty9,
			R.xml.hindi_default_querty8,
			R.xml.hun_default_querty21,
			R.xml.indonesian_default_querty18,
			R.xml.italian_default_querty19,
			R.xml.japanese_default_querty39,
			R.xml.korean_default_querty11,
			R.xml.korean1_default_querty45,
			R.xml.lithu_default_querty20,
			R.xml.malay_default_querty22,
			R.xml.norwe_default_querty24,
			R.xml.persian_default_querty34,
			R.xml.polish_default_querty25,
			R.xml.portug_default_querty26,
			R.xml.roman_default_querty27,
			R.xml.russian_default_querty5,
			R.xml.serbian_default_querty33,
			R.xml.spanish_default_querty15,
			R.xml.slovak_default_querty28,
			R.xml.swedish_default_querty30,
			R.xml.tagalog_default_querty31,
			R.xml.thai_default_querty35,
			R.xml.turkish_default_querty37,
			R.xml.turkishfkey_default_querty42,
			R.xml.ukrai_default_querty32,
			R.xml.urdu_default_querty6,
			R.xml.viet_default_querty40,
			R.xml.chai1_default_querty36,
			R.xml.chai2_default_querty38,
			R.xml.chai3_default_querty44,
			
			};
	
	/**
	 * Delete key drawables indexed by theme_no. It has seven entries, one per theme case in
	 * onCreateInputView, and only index 1 differs from the rest.
	 */
	public int[] backButtonDrawables = new int[] {
			
			R.drawable.btn_back,
			R.drawable.btn_back1,
			R.drawable.btn_back,
			R.drawable.btn_back,
			R.drawable.btn_back,
			R.drawable.btn_back,
			R.drawable.btn_back
	};
	
	/**
	 * Set true only for email fields on currentLayout 0, in onStartInputView. showDefaultLayout
	 * reads it to turn showHints on for languageIndex 0.
	 */
	public boolean autoSpace=false;
	/**
	 * Tracks whether the -5000 key opened the emoji panel: that key opens the panel when this is
	 * false and closes it when it is true. switchToPrimaryLayout and switchToSecondaryLayout clear
	 * it.
	 */
	public boolean composingActive = false;
	/**
	 * The emoji grid currently built. Many methods call gridContainer.removeView with it to take
	 * the grid off screen before showing something else.
	 */
	public GridView gridView = null;
	
	/**
	 * Enter key drawables indexed by theme_no, with the same seven-entry shape as
	 * backButtonDrawables.
	 */
	public int[] enterButtonDrawables = new int[] {
			
			R.drawable.btn_enter,
			R.drawable.btn_enter1,
			R.drawable.btn_enter,
			R.drawable.btn_enter,
			R.drawable.btn_enter,
			R.drawable.btn_enter,
			R.drawable.btn_enter
};
	public ArrayList<String> WordsHandler = new ArrayList<String>();
	public boolean rowStillVisible = false;
	public boolean emojiVisible = false;
	public int prevRowVis = 0;

	/**
	 * Letter layouts for currentLayout 2. Only the first entry differs from defaultLayouts.
	 */
	public int[] gapLayouts = new int[] {
			
			R.xml.eng_gap_default_querty,
			R.xml.eng_default_querty1,
			R.xml.eng_default_querty2,
			R.xml.arab_defaultkey_querty7,
			R.xml.bulgarian_default_querty4,
			R.xml.catalan_default_querty12,
			R.xml.croatian_default_querty17,
			R.xml.czech_default_querty41,
			R.xml.danish_default_querty13,
			R.xml.dutch_default_querty23,
			R.xml.dutch1_default_querty43,
			R.xml.french_default_querty16,
			R.xml.finnish_default_querty29,
			R.xml.georgian_default_querty10,
			R.xml.german_default_querty14,
			R.xml.greek_default_querty3,
			R.xml.hebrew_default_querty9,
			R.xml.hindi_default_querty8,
			R.xml.hun_default_querty21,
			R.xml.indonesian_default_querty18,
			R.xml.italian_default_querty19,
			R.xml.japanese_default_querty39,
			R.xml.korean_default_querty11,
			R.xml.korean1_default_querty45,
			R.xml.lithu_default_querty20,
			R.xml.malay_default_querty22,
			R.xml.norwe_default_querty24,
			R.xml.persian_default_querty34,
			R.xml.polish_default_querty25,
			R.xml.portug_default_querty26,
			R.xml.roman_default_querty27,
			R.xml.russian_default_querty5,
			R.xml.serbian_default_querty33,
			R.xml.spanish_default_querty15,
			R.xml.slovak_default_querty28,
			R.xml.swedish_default_querty30,
			R.xml.tagalog_default_querty31,
			R.xml.thai_default_querty35,
			R.xml.turkish_default_querty37,
			R.xml.turkishfkey_default_querty42,
			R.xml.ukrai_default_querty32,
			R.xml.urdu_default_querty6,
			R.xml.viet_default_querty40,
			R.xml.chai1_default_querty36,
			R.xml.chai2_default_querty38,
			R.xml.chai3_default_querty44,
			
			};
	
	/**
	 * Letter layouts for currentLayout 3. Only the first entry differs from defaultLayouts.
	 */
	public int[] rightLayouts = new int[] {
			
			R.xml.eng_right_default_querty,
			R.xml.eng_default_querty1,
			R.xml.eng_default_querty2,
			R.xml.arab_defaultkey_querty7,
			R.xml.bulgarian_default_querty4,
			R.xml.catalan_default_querty12,
			R.xml.croatian_default_querty17,
			R.xml.czech_default_querty41,
			R.xml.danish_default_querty13,
			R.xml.dutch_default_querty23,
			R.xml.dutch1_default_querty43,
			R.xml.french_default_querty16,
			R.xml.finnish_default_querty29,
			R.xml.georgian_default_querty10,
			R.xml.german_default_querty14,
			R.xml.greek_default_querty3,
			R.xml.hebrew_default_querty9,
			R.xml.hindi_default_querty8,
			R.xml.hun_default_querty21,
			R.xml.indonesian_default_querty18,
			R.xml.italian_default_querty19,
			R.xml.japanese_default_querty39,
			R.xml.korean_default_querty11,
			R.xml.korean1_default_querty45,
			R.xml.lithu_default_querty20,
			R.xml.malay_default_querty22,
			R.xml.norwe_default_querty24,
			R.xml.persian_default_querty34,
			R.xml.polish_default_querty25,
			R.xml.portug_default_querty26,
			R.xml.roman_default_querty27,
			R.xml.russian_default_querty5,
			R.xml.serbian_default_querty33,
			R.xml.spanish_default_querty15,
			R.xml.slovak_default_querty28,
			R.xml.swedish_default_querty30,
			R.xml.tagalog_default_querty31,
			R.xml.thai_default_querty35,
			R.xml.turkish_default_querty37,
			R.xml.turkishfkey_default_querty42,
			R.xml.ukrai_default_querty32,
			R.xml.urdu_default_querty6,
			R.xml.viet_default_querty40,
			R.xml.chai1_default_querty36,
			R.xml.chai2_default_querty38,
			R.xml.chai3_default_querty44,
			
			};

    public boolean capslockon;
    /**
     * Layer used for popups such as the number grid. showCustomMenu, refreshInputView and the
     * -5000 and -2256 keys hide it.
     */
    public RelativeLayout animationLayer;
    public KeyboardModeManager modeManager;
    /**
     * Button row in the candidate area, which swaps with hintView. Word hints show hintView and
     * hide this row; delete, enter, the emoji key and commitSuggestion bring this row back.
     */
    public LinearLayout emojiLayout;
    /**
     * Banner images created by showCustomMenu when the network is up and filled in by
     * ImageLoadTask.onPostExecute.
     */
    public ImageView bannerImage1;
    public ImageView bannerImage2;
    public ImageView bannerImage3;
    /**
     * Holds the emoji grid. The grid is added here when a panel opens and removed at the start of
     * every key press.
     */
    public RelativeLayout gridContainer;
    public ArrayList<String> historyArrayList = new ArrayList<>();
    /**
     * Set by updateVoiceState from the voice trigger. It is cleared again for passwords, email,
     * numbers, phones, dates and fields flagged against the microphone. The apply* layout methods
     * and showCustomMenu branch on it.
     */
    public boolean voiceAvailable = false;
    // Keyboard layout XML resources, one per language variant
    public int[] keyboardLayoutIds = {R.xml.eng_left_default_querty,
            R.xml.eng_default_querty1,
            R.xml.eng_default_querty2,
            R.xml.arab_defaultkey_querty7,
            R.xml.bulgarian_default_querty4,
            R.xml.catalan_default_querty12,
            R.xml.croatian_default_querty17,
            R.xml.czech_default_querty41,
            R.xml.danish_default_querty13,
            R.xml.dutch_default_querty23,
            R.xml.dutch1_default_querty43,
            R.xml.french_default_querty16,
            R.xml.finnish_default_querty29,
            R.xml.georgian_default_querty10,
            R.xml.german_default_querty14,
            R.xml.greek_default_querty3,
            R.xml.hebrew_default_querty9,
            R.xml.hindi_default_querty8,
            R.xml.hun_default_querty21,
            R.xml.indonesian_default_querty18,
            R.xml.italian_default_querty19,
            R.xml.japanese_default_querty39,
            R.xml.korean_default_querty11,
            R.xml.korean1_default_querty45,
            R.xml.lithu_default_querty20,
            R.xml.malay_default_querty22,
            R.xml.norwe_default_querty24,
            R.xml.persian_default_querty34,
            R.xml.polish_default_querty25,
            R.xml.portug_default_querty26,
            R.xml.roman_default_querty27,
            R.xml.russian_default_querty5,
            R.xml.serbian_default_querty33,
            R.xml.spanish_default_querty15,
            R.xml.slovak_default_querty28,
            R.xml.swedish_default_querty30,
            R.xml.tagalog_default_querty31,
            R.xml.thai_default_querty35,
            R.xml.turkish_default_querty37,
            R.xml.turkishfkey_default_querty42,
            R.xml.ukrai_default_querty32,
            R.xml.urdu_default_querty6,
            R.xml.viet_default_querty40,
            R.xml.chai1_default_querty36,
            R.xml.chai2_default_querty38,
            R.xml.chai3_default_querty44};
    public long startTime;
    public boolean capslockactive;
    public int[] themeIds;
    public ArrayList<String> suggestionWords;
    public int[] fontIds;
    public boolean continueVibrate;
    public String currentEmoji;
    public boolean verticalGesture;
    public int[] soundIds;
    public boolean continueCandidate;
    public int[] emojiTabIds;
    public boolean hintWordDisplay;
    public boolean autoCaps;

    /**
     * inputView must be assigned before this runs; every lookup except the emoji tab buttons goes
     * through inputView, not v. A missing id gives null and throws at the next setOnClickListener.
     * This must run before showCustomMenu, which needs animationLayer and extraRow
     * from here.
     */
    public final void initViews(View v){
        // hintView and suggestionList show word suggestions, and taps on them go to
        // itemClickListener.
        hintView = (LinearLayout)inputView.findViewById(R.id.hintword);
        suggestionList =  (HowListView)inputView.findViewById(R.id.HowListView1);
        suggestionList.setVisibility(View.VISIBLE);
        suggestionList.setOnItemClickListener(itemClickListener);
        frame = (FrameLayout) inputView.findViewById(R.id.fl_template);
        bottomBar=(RelativeLayout)inputView.findViewById(R.id.templateLayout);
        extraRow=(RelativeLayout)inputView.findViewById(R.id.customMenulay);
        animationLayer=(RelativeLayout)inputView.findViewById(R.id.customText_option_pad);
        Button button = (Button) inputView.findViewById(R.id.closeImeButton);
        button.setOnClickListener(new ClipboardPanel(this));
        button = (Button) inputView.findViewById(R.id.setKeyboardLay1Btn);
        button.setOnClickListener(new KeyboardSwitchHelper(this));
        button = (Button) inputView.findViewById(R.id.setKeyboardLay2Btn);
        button.setOnClickListener(new WordListLoader(this));
        button = (Button) inputView.findViewById(R.id.btnTheme);
        button.setOnClickListener(clickHandler);

        // The list is replaced rather than appended to, so inflating a new view does not leave the
        // old view's tab buttons in it.
        buttons=null;
        buttons= new ArrayList<>();
        // Unlike the other lookups these use v. onCreateInputView passes inputView, so both name
        // the same view.
        buttons.add((ImageButton) v.findViewById(R.id.emojis_tab_1_people));
        buttons.add((ImageButton) v.findViewById(R.id.emojis_tab_1_flower));
        buttons.add((ImageButton) v.findViewById(R.id.emojis_tab_1_bell));
        buttons.add((ImageButton) v.findViewById(R.id.emojis_tab_1_car));
        buttons.add((ImageButton) v.findViewById(R.id.emojis_tab_1_symbol));
        // ThemeManager.instance is shared. The vibrator is fetched only on the first call and is
        // then reused by vibrateKey.
        ThemeManager sharedThemeManager = ThemeManager.instance;
        if (sharedThemeManager.vibrator == null) {
            sharedThemeManager.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }

        themeManager= ThemeManager.instance;
        // onPress plays key click sounds through this manager.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        emojiLayout=(LinearLayout)inputView.findViewById(R.id.mainMenuLay);
        button = (Button) inputView.findViewById(R.id.btn_Search);
        button.setOnClickListener(new SearchClickListener(this));
        button =(Button) inputView.findViewById(R.id.addTemplate);
        button.setOnClickListener(new KeyRowParser(this));
        button =(Button) inputView.findViewById(R.id.btn_template);
        button.setOnClickListener(new SettingsPanel(this));
    }

    // Replaces the candidate bar with the button menu (theme, settings, font, language, edit, voice, layout, banners)
    public void showCustomMenu(){
        // Hiding these first makes extraRow the only visible bar in the candidate area.
        keyboardView.setVisibility(View.GONE);
        if(animationLayer.getVisibility()==View.VISIBLE)
        {
            animationLayer.setVisibility(View.GONE);
        }
        // Any popup left in animationLayer is discarded, not just hidden.
        animationLayer.removeAllViews();
        if(candidateLayout.getVisibility()==View.VISIBLE )
        {
            candidateLayout.setVisibility(View.GONE);
        }
        gridContainer.removeView(gridView);
        emojiPanel.setVisibility(View.GONE);
        extraRow.setVisibility(View.VISIBLE);
        // Clears the menu built by an earlier call, so repeated calls do not stack rows.
        extraRow.removeAllViews();
        // keyboardView was just set GONE, but getHeight still returns its last laid-out height, so the
        // menu takes the same height. If keyboardView has never been laid out this is 0 and the menu
        // collapses.
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.FILL_PARENT,keyboardView.getHeight());
        extraRow.setLayoutParams(menuParams);
        // candidateLayout gets the same LayoutParams object, so both views share the keyboard
        // height captured above.
        candidateLayout.setLayoutParams(menuParams);
        extraRow.setBackgroundResource(R.drawable.popup_bg);
        extraRow.setGravity(Gravity.CENTER);
        Button btn=null;
        RelativeLayout btnBackLayout=null;
        LinearLayout row1,row2,emptyRow,row3;
        row1= new LinearLayout(getApplicationContext());
        // row1 stacks row2, a one-pixel divider and row3 vertically. row2 and row3 each have
        // weight 1 out of a sum of 2, so they split the height evenly while the divider keeps its
        // fixed pixel.
        RelativeLayout.LayoutParams row1Param= new RelativeLayout.LayoutParams( LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
        row1.setGravity(Gravity.CENTER);
        row1.setWeightSum(2.0f);
        row1.setOrientation(LinearLayout.VERTICAL);
        row1.setLayoutParams(row1Param);
        row2= new LinearLayout(getApplicationContext());
        // Four cells of weight 1 in a sum of 4, so each button cell takes a quarter of the width.
        LayoutParams row2Param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,0);
        row2.setGravity(Gravity.CENTER);
        row2.setWeightSum(4.0f);
        row2.setOrientation(LinearLayout.HORIZONTAL);
        row2Param.weight=1.0f;
        row2.setLayoutParams(row2Param);
        btnBackLayout= new RelativeLayout(getApplicationContext());
        LayoutParams mainBtnLayoutParam = new LinearLayout.LayoutParams(0,LayoutParams.FILL_PARENT);
        btnBackLayout.setGravity(Gravity.CENTER);
        mainBtnLayoutParam.weight=1.0f;
        btnBackLayout.setLayoutParams(mainBtnLayoutParam);
        btn= new Button(getApplicationContext());
        btn.setBackgroundResource(R.drawable.themebtnxmlpress);
        btn.setOnClickListener(new EmojiPanel(this));
        btnBackLayout.addView(btn);
        row2.addView(btnBackLayout);
        btnBackLayout= new RelativeLayout(getApplicationContext());
        mainBtnLayoutParam = new LinearLayout.LayoutParams(0,LayoutParams.FILL_PARENT);
        btnBackLayout.setGravity(Gravity.CENTER);
        mainBtnLayoutParam.weight=1.0f;
        btnBackLayout.setLayoutParams(mainBtnLayoutParam);
        btn= new Button(getApplicationContext());
        btn.setBackgroundResource(R.drawable.settindpressxml);
        btn.setOnClickListener(new CandidateBar(this));
        btnBackLayout.addView(btn);
        row2.addView(btnBackLayout);

        btnBackLayout= new RelativeLayout(getApplicationContext());
        mainBtnLayoutParam = new LinearLayout.LayoutParams(0,LayoutParams.FILL_PARENT);
        btnBackLayout.setGravity(Gravity.CENTER);
        mainBtnLayoutParam.weight=1.0f;
        btnBackLayout.setLayoutParams(mainBtnLayoutParam);
        btn= new Button(getApplicationContext());
        btn.setBackgroundResource(R.drawable.fontpressxml);
        btn.setOnClickListener(new KeyboardStateListener(this));
        btnBackLayout.addView(btn);
        row2.addView(btnBackLayout);
        btnBackLayout= new RelativeLayout(getApplicationContext());
        mainBtnLayoutParam = new LinearLayout.LayoutParams(0,LayoutParams.FILL_PARENT);
        btnBackLayout.setGravity(Gravity.CENTER);
        mainBtnLayoutParam.weight=1.0f;
        btnBackLayout.setLayoutParams(mainBtnLayoutParam);
        btn= new Button(getApplicationContext());
        btn.setBackgroundResource(R.drawable.langpressxml);
        btn.setOnClickListener(new LanguageSwitcher(this));
        btnBackLayout.addView(btn);
        row2.addView(btnBackLayout);
        emptyRow = new LinearLayout(getApplicationContext());
        // A divider one pixel tall with no weight, drawn in a fixed colour between the two button
        // rows.
        LayoutParams emptyRowParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,1);
        emptyRow.setWeightSum(3);
        emptyRow.setGravity(Gravity.CENTER);
        emptyRow.setOrientation(LinearLayout.HORIZONTAL);
        emptyRow.setBackgroundColor(Color.parseColor("#AA9C97"));
        emptyRow.setLayoutParams(emptyRowParam);
        row3= new LinearLayout(getApplicationContext());
        LayoutParams row3Param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,0);
        row3.setWeightSum(4.0f);
        // row3 keeps a weight sum of 4 even when fewer cells are added, so each cell takes a
        // quarter of the width and the empty remainder sits on the right. With three cells, 75% of
        // the row is filled and 25% is left blank.
        row3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        row3.setOrientation(LinearLayout.HORIZONTAL);
        row3Param.weight=1.0f;
        row3.setLayoutParams(row3Param);
        btnBackLayout= new RelativeLayout(getApplicationContext());
        LayoutParams row3MainBtnLayouts = new LinearLayout.LayoutParams(0,LayoutParams.FILL_PARENT);
        btnBackLayout.setGravity(Gravity.CENTER);
        row3MainBtnLayouts.weight=1.0f;
        btnBackLayout.setLayoutParams(row3MainBtnLayouts);
        btn= new Button(getApplicationContext());
        btn.setBackgroundResource(R.drawable.editpressxml);
        btn.setOnClickListener(new ToolbarView(this));
        btnBackLayout.addView(btn);
        row3.addView(btnBackLayout);
        btnBackLayout= new RelativeLayout(getApplicationContext());
        row3MainBtnLayouts = new LinearLayout.LayoutParams(0,LayoutParams.FILL_PARENT);
        btnBackLayout.setGravity(Gravity.CENTER);
        row3MainBtnLayouts.weight=1.0f;
        btnBackLayout.setLayoutParams(row3MainBtnLayouts);
        btn= new Button(getApplicationContext());
        btn.setBackgroundResource(R.drawable.voicepressxml);
        btn.setOnClickListener(new VoiceClickListener(this));
        btnBackLayout.addView(btn);
        // Voice and the second banner are exclusive: voice is added only when voiceAvailable is true, and
        // the second banner only when it is false.
        if(voiceAvailable)
        {
            row3.addView(btnBackLayout);
        }
        btnBackLayout= new RelativeLayout(getApplicationContext());
        row3MainBtnLayouts = new LinearLayout.LayoutParams(0,LayoutParams.FILL_PARENT);
        btnBackLayout.setGravity(Gravity.CENTER);
        row3MainBtnLayouts.weight=1.0f;
        btnBackLayout.setLayoutParams(row3MainBtnLayouts);
        btn= new Button(getApplicationContext());
        btn.setBackgroundResource(R.drawable.layoutpressxml);
        btn.setOnClickListener(new ShiftStateHelper(this));
        btnBackLayout.addView(btn);
        // Layout and the third banner are exclusive on SettingsStore.mode, so with network each
        // flag picks one cell of its pair and row3 holds exactly four cells: edit, voice or banner
        // 2, layout or banner 3, and banner 1. Without network it holds one to three.
        if(SettingsStore.mode==0)
        {
            row3.addView(btnBackLayout);
        }
        if(NetworkChecker.Companion.isConnected(getApplicationContext()))
        {
            try{
                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.jwetoa);
                // Failures while setting up the image loader or starting the task are swallowed,
                // so the menu still builds.
                try{
                    initImageLoader(getApplicationContext());
                    new ImageLoadTask().execute();
                }catch(Exception e){
                }

                // The task started above fills the banners in onPostExecute. That runs on the main
                // thread only after this method returns, so all three banner fields are assigned
                // by then.
                btnBackLayout= new RelativeLayout(getApplicationContext());
                row3MainBtnLayouts = new LinearLayout.LayoutParams(0,LayoutParams.FILL_PARENT);
                btnBackLayout.setGravity(Gravity.CENTER);
                row3MainBtnLayouts.weight=1.0f;
                btnBackLayout.setLayoutParams(row3MainBtnLayouts);
                // The same dimension is used for width and height, so banners are square;
                // bannerParams is shared by all three image views.
                int scaleX=(int) getResources().getDimension(R.dimen.keypad_banner);
                int scaleY=(int) getResources().getDimension(R.dimen.keypad_banner);
                RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(scaleX, scaleY);
                bannerImage1 = new ImageView(getApplicationContext());
                bannerImage1.setLayoutParams(bannerParams);
                bannerImage1.setScaleType(ScaleType.FIT_XY);
                initImageLoader(getApplicationContext());
                btnBackLayout.addView(bannerImage1);
                row3.addView(btnBackLayout);
                btnBackLayout= new RelativeLayout(getApplicationContext());
                LayoutParams imageBtnLayoutParam = new LinearLayout.LayoutParams(0,LayoutParams.FILL_PARENT);
                btnBackLayout.setGravity(Gravity.CENTER);
                imageBtnLayoutParam.weight=1.0f;
                btnBackLayout.setLayoutParams(row3MainBtnLayouts);
                bannerImage2 = new ImageView(getApplicationContext());
                bannerImage2.setLayoutParams(bannerParams);
                bannerImage2.setScaleType(ScaleType.FIT_XY);
                btnBackLayout.addView(bannerImage2);
                if (!voiceAvailable)
                {
                    row3.addView(btnBackLayout);
                }
                btnBackLayout= new RelativeLayout(getApplicationContext());
                row3MainBtnLayouts = new LinearLayout.LayoutParams(0,LayoutParams.FILL_PARENT);
                btnBackLayout.setGravity(Gravity.CENTER);
                row3MainBtnLayouts.weight=1.0f;
                btnBackLayout.setLayoutParams(row3MainBtnLayouts);
                bannerImage3 = new ImageView(getApplicationContext());
                bannerImage3.setLayoutParams(bannerParams);
                bannerImage3.setScaleType(ScaleType.FIT_XY);
                btnBackLayout.addView(bannerImage3);
                if (SettingsStore.mode!=0)
                {
                    row3.addView(btnBackLayout);
                }
            }catch(Exception e)
            {
            }
        }
        // setAnimation does not start at once; the animation plays when extraRow is next
        // drawn, after the rows are attached below.
        Animation ani= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fakeyboard);
        extraRow.setAnimation(ani);
        // Rows are attached last, after every cell has been decided.
        row1.addView(row2);
        row1.addView(emptyRow);
        row1.addView(row3);
        extraRow.addView(row1);
    }


    public Drawable spaceIcon;
    public Drawable deleteIcon;
    public Drawable enterIcon;
    public ListView languageList;
    public Map<Keyboard.Key, View> keyViewMap;
    public KeyboardModeManager voiceTrigger;
    public SharedPreferences prefs;
    public RelativeLayout backgroundLayout;
    public Drawable shiftIcon;
    public Drawable shiftOnIcon;

    public boolean autoCapsAllowed = false;
    public int keyboardHeight = 0;
    public boolean voiceFlag;
    public boolean layoutFlag;


    /**
     * Builds the whole input view from scratch: it resets per-view flags, sizes the keyboard,
     * loads the theme icons, inflates the theme layout and attaches the current letter keyboard.
     * onStartInputView calls it again for each field, so every field starts from this state.
     */
    @Override
    public View onCreateInputView() {
        // Template and hint state left over from a previous field is dropped here.
        hintSuppressed = true;
        initialized = false;
        autoCapsAllowed = false;
        autoSpace = false;
        Display display = ((WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // keyboardHeight is in pixels, and -1 in settings means unset. A 1920 px tall screen gives
        // 640 in portrait by default, and a 1080 px tall one gives 540 in landscape.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int portraitHeight = SettingsStore.portraitHeight;
            if (portraitHeight == -1) {
                portraitHeight = metrics.heightPixels / 3;
            }
            this.keyboardHeight = portraitHeight;
        } else {
            int landscapeHeight = SettingsStore.landscapeHeight;
            if (landscapeHeight == -1) {
                this.keyboardHeight = (metrics.heightPixels / 2);
            } else {
                this.keyboardHeight = landscapeHeight;
            }
        }
        // Emoji grids later subtract this value from keyboardView's height.
        this.candidateCount = SettingsStore.dpToPx(getApplicationContext(), 40);
        this.autoCapitalize = true;
        // Each new view starts with predictions off and key previews on.
        SettingsStore.predictionsEnabled = false;
        this.composingActive = false;
        this.layoutFlag = false;
        this.voiceFlag = false;
        this.composingWord = "";
        SettingsStore.keyPreviewsOn = true;
        hasPendingCommit = false;
        templateFilter = "";

        if (this.prefs == null) {
            this.prefs = PreferenceManager
                    .getDefaultSharedPreferences(this);
        }

        // Needs keyboardHeight from above. It assigns currentKeyboard, which the icon loop below
        // iterates.
        prepareKeyboardLayout();

        // theme_no indexes shiftIconIds, shiftOnIconIds, spaceIconIds, the enter and back drawable arrays
        // and themeColors, so each needs an entry for it. The layout switch below handles 0 to 6
        // only.
        int i = this.prefs.getInt("theme_no", 0);
        // Runs before themeColors is read below.
        SettingsStore.loadTheme(getApplicationContext());
        this.currentIndex = i;
        // Both this service and SettingsStore keep the theme number.
        SettingsStore.themeNo = i;

        // Every icon is tinted with the theme colour using MULTIPLY. Each channel of the icon is
        // multiplied by the colour, so a white pixel takes on the theme colour and a black pixel
        // stays black. For example, with the colour #FF8000 a white pixel becomes #FF8000.
        this.shiftIcon = getResources().getDrawable(this.shiftIconIds[i]);
        this.shiftOnIcon = getResources().getDrawable(this.shiftOnIconIds[i]);
        this.spaceIcon = getResources().getDrawable(this.spaceIconIds[i]);
        this.enterIcon = getResources().getDrawable(this.enterButtonDrawables[i]);
        this.deleteIcon = getResources().getDrawable(this.backButtonDrawables[i]);
        this.shiftOnIcon
                .setColorFilter(
                        new PorterDuffColorFilter(Color
                                .parseColor(SettingsStore.themeColors[i]),
                                PorterDuff.Mode.MULTIPLY));
        this.shiftIcon
                .setColorFilter(
                        new PorterDuffColorFilter(Color
                                .parseColor(SettingsStore.themeColors[i]),
                                PorterDuff.Mode.MULTIPLY));
        this.spaceIcon.setColorFilter(new PorterDuffColorFilter(Color
                .parseColor(SettingsStore.themeColors[i]), PorterDuff.Mode.MULTIPLY));
        this.enterIcon
                .setColorFilter(
                        new PorterDuffColorFilter(Color
                                .parseColor(SettingsStore.themeColors[i]),
                                PorterDuff.Mode.MULTIPLY));
        this.deleteIcon
                .setColorFilter(
                        new PorterDuffColorFilter(Color
                                .parseColor(SettingsStore.themeColors[i]),
                                PorterDuff.Mode.MULTIPLY));

        // A fresh map for each view; the editing keys in onKey clear it.
        this.keyViewMap = new HashMap();
        this.autoCorrectEnabled = false;

        // Hands this service to SettingsStore before any view is inflated.
        SettingsStore.bindTo(this);

        this.capsEnabled = false;
        // Each case inflates its theme layout first, because initViews and the lookups read from
        // inputView. All cases look up the same ids; they differ only in the layout resource and
        // in the theme number given to bindEmojiButtons.
        switch (i) {
            case 0:
                this.active = false;
                this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard, null);
                emojiPanel = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
                backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
                gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
                this.keyboardView = (mziew) this.inputView.findViewById(R.id.keyboard);
                candidateLayout = (LinearLayout) this.inputView.findViewById(R.id.keyboardly);
                initViews(this.inputView);
                bindEmojiButtons(0);
                break;
            case 1:
                this.active = false;
                this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard1, null);
                emojiPanel = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
                backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
                gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);

                this.keyboardView = (mziew) this.inputView.findViewById(R.id.keyboard);
                this.candidateLayout = ((LinearLayout) this.inputView.findViewById(R.id.keyboardly));
                initViews(this.inputView);
                bindEmojiButtons(1);
                break;
            case 2:
                this.active = false;
                this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard2, null);
                emojiPanel = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
                backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
                gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
                this.candidateLayout = ((LinearLayout) this.inputView.findViewById(R.id.keyboardly));
                this.keyboardView = ((mziew) this.inputView.findViewById(R.id.keyboard));
                initViews(this.inputView);
                bindEmojiButtons(2);
                break;
            case 3:
                this.active = false;
                this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard3, null);
                emojiPanel = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
                backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
                gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
                this.candidateLayout = ((LinearLayout) this.inputView.findViewById(R.id.keyboardly));
                this.keyboardView = ((mziew) this.inputView.findViewById(R.id.keyboard));
                initViews(this.inputView);
                bindEmojiButtons(3);
                break;
            case 4:
                this.active = false;
                this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard4, null);
                emojiPanel = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
                backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
                gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
                this.candidateLayout = ((LinearLayout) this.inputView.findViewById(R.id.keyboardly));
                this.keyboardView = ((mziew) this.inputView.findViewById(R.id.keyboard));
                initViews(this.inputView);
                bindEmojiButtons(4);
                break;
            case 5:
                this.active = false;
                this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard5, null);
                emojiPanel = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
                backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
                gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
                this.candidateLayout = ((LinearLayout) this.inputView.findViewById(R.id.keyboardly));
                this.keyboardView = ((mziew) this.inputView.findViewById(R.id.keyboard));
                initViews(this.inputView);
                bindEmojiButtons(5);
                break;
            case 6:
                this.active = false;
                this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard6, null);
                emojiPanel = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
                backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
                gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
                this.candidateLayout = ((LinearLayout) this.inputView.findViewById(R.id.keyboardly));
                this.keyboardView = ((mziew) this.inputView.findViewById(R.id.keyboard));
                initViews(this.inputView);
                bindEmojiButtons(6);
                break;
        }

        // A saved background image, if present, replaces the layout background. Portrait and
        // landscape use separate files. For a missing or unreadable file decodeFile returns null,
        // so the XML background stays.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Bitmap b1 = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
            if (b1 != null) {
                this.backgroundLayout.setBackgroundDrawable(new BitmapDrawable(b1));
            }
        } else {
            Bitmap b2 = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image_land.png");
            if (b2 != null) {
                this.backgroundLayout.setBackgroundDrawable(new BitmapDrawable(b2));
            }
        }

        // Gives the special keys their themed icons. Shift (-1) and -978903 share the shift icon,
        // space (32) gets the space icon, delete (-5) and -2264 share the delete icon, and done
        // (-4) gets the enter icon.
        Iterator keys = this.currentKeyboard.getKeys().iterator();

        while (keys.hasNext()) {
            Keyboard.Key key = (Keyboard.Key) keys.next();
            switch (key.codes[0]) {
                case Keyboard.KEYCODE_SHIFT:
                case -978903:
                    key.icon = this.shiftIcon;
                    break;
                case 32:
                    key.icon = this.spaceIcon;
                    break;
                case Keyboard.KEYCODE_DELETE:
                case -2264:
                    key.icon = this.deleteIcon;
                    break;
                case Keyboard.KEYCODE_DONE:
                    key.icon = this.enterIcon;
                    break;
            }
        }
        // An empty BitmapDrawable draws nothing, so backgroundLayout's image shows behind the
        // keys.
        this.keyboardView.setBackgroundDrawable(new BitmapDrawable());
        this.keyboardView.setKeyboard(this.currentKeyboard);

        // Key presses from keyboardView go to onPress, onKey and onRelease of this service.
        this.keyboardView.setOnKeyboardActionListener(this);
        this.keyboardView.invalidate();
        return this.inputView;
    }

    /**
     * Releases what the service registered outside its own views: the voice trigger's broadcast
     * receiver and the accelerometer listener. The receiver field is set to null after
     * unregistering, so a second pass does not unregister it twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.voiceTrigger != null) {
            if (this.voiceTrigger.receiver != null) {
                voiceTrigger.context.unregisterReceiver(this.voiceTrigger.receiver);
                this.voiceTrigger.receiver = null;
            }
        }
        if (SensorController.registered) {
            SensorController.unregister();
        }
        composingWord = "";
    }

    /**
     * Handles every key-up from a hardware key. Then the accelerometer listener is dropped and
     * composingWord is cleared before the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // rSeivit.activity is a static reference that this method and the enter key read.
        if (rSeivit.activity != null) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // An ACTION_UP event always satisfies the first clause, because its action is not
                // ACTION_DOWN. In effect this tests for ACTION_UP together with
                // SettingsStore.backClosesKeyboard.
                if ((event.getAction() != KeyEvent.ACTION_DOWN
                        || event.getRepeatCount() != 0)
                        && event.getAction() == KeyEvent.ACTION_UP
                        && SettingsStore.backClosesKeyboard) {
                    rSeivit.activity.onBackPressed();
                }
            }
        }

        if (SensorController.registered) {
            SensorController.unregister();
        }
        composingWord = "";
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Runs on key down, before onKey. Preview and sound both sit under SettingsStore.soundOn;
     * vibration does not depend on it.
     */
    @Override
    public void onPress(int primaryCode) {
        if (SettingsStore.soundOn) {
            // keyboardView's own preview stays disabled. When previews are on and hints are
            // suppressed, showPreview is called for this code instead.
            if (SettingsStore.previewOn && hintSuppressed) {
                keyboardView.setPreviewEnabled(false);
                keyboardView.showPreview(primaryCode);
            } else {
                keyboardView.setPreviewEnabled(false);
            }

            if (SettingsStore.soundOn) {
                // AudioManager key click effects: standard, space, delete, return
                int soundId;
                // Picks the platform click sound that matches the key: delete (-5), done (-4),
                // space (32), or the standard sound for any other key.
                switch(primaryCode) {
                    case Keyboard.KEYCODE_DELETE:
                        soundId = AudioManager.FX_KEYPRESS_DELETE;
                        break;
                    case Keyboard.KEYCODE_DONE:
                        soundId = AudioManager.FX_KEYPRESS_RETURN;
                        break;
                    case 32:
                        soundId = AudioManager.FX_KEYPRESS_SPACEBAR;
                        break;
                    default:
                        soundId = AudioManager.FX_KEYPRESS_STANDARD;
                        break;
                }
                float volume = SettingsStore.soundVolume;
                // A volume of exactly zero skips the sound.
                if (volume != 0.0F) {
                    audioManager.playSoundEffect(soundId, volume);
                }
            }

        }
        if (SettingsStore.vibrateOn) {
            vibrateKey();
        }
    }

    /**
     * Called by the framework when the input view starts on an editor. It refreshes the voice
     * trigger and the accelerometer, rebuilds the input view, then reshapes the layout and flags
     * from the editor's inputType and imeOptions. It ends with an empty-field shift and an icon
     * pass.
     */
    @SuppressLint("NewApi")
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // Any previous trigger is released before findTrigger looks up a fresh one, so only one is
        // held at a time.
        if (this.voiceTrigger != null) {
            if (this.voiceTrigger.trigger != null) {
                this.voiceTrigger.trigger.release();
            }
            this.voiceTrigger.trigger = this.voiceTrigger.findTrigger();
        }
        SensorController.context = this;
        // hasSensor is a static Boolean filled once per process; null means the accelerometer has
        // not been checked yet.
        if (SensorController.hasSensor == null) {

            if (SensorController.context != null) {
                SensorController.sensorManager = ((SensorManager) SensorController.context.getSystemService(Context.SENSOR_SERVICE));
                SensorController.hasSensor = SensorController.sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() > 0;
            } else {
                SensorController.hasSensor = Boolean.valueOf(false);
            }
        }
        // Registers for accelerometer events at game rate and points SensorController at this
        // service. onDestroy and onKeyUp unregister it.
        if ((SensorController.hasSensor)) {
            SensorController.sensorManager = ((SensorManager) SensorController.context.getSystemService(Context.SENSOR_SERVICE));
            List<Sensor> sensors = SensorController.sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            if (sensors.size() > 0) {
                SensorController.sensor = sensors.get(0);
                SensorController.registered = SensorController.sensorManager.registerListener(SensorController.listener, SensorController.sensor, SensorManager.SENSOR_DELAY_GAME);
                SensorController.ime = this;
            }
        }
        Log.d("main", "start inpitview");

        // Recreating the view here resets the flags and the keyboard for the new field. The
        // assignment after it leaves capsLockOn false.
        if (!this.capsLockOn) {
            setInputView(onCreateInputView());
            this.capsLockOn = false;
        }
        this.autoSpace = false;
        this.autoCapsAllowed = false;

        // Must stay after voiceTrigger.trigger is reassigned above, because updateVoiceState reads it.
        updateVoiceState();

        // inputType packs a class and a variation, and masking separates them. For an email field,
        // 0x21 gives class 0x01 (text) and variation 0x20 (email address).
        int inputType = info.inputType;
        int variation = inputType & InputType.TYPE_MASK_VARIATION;
        int typeClass = inputType & InputType.TYPE_MASK_CLASS;

        switch (typeClass) {

            case InputType.TYPE_CLASS_TEXT: {
                // Password fields lose auto-capitalisation, auto-caps and voice.
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                        || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    autoCapitalize = false;
                    voiceAvailable = false;
                    autoCapsAllowed = false;
                }

                // The email layout replaces the one built by onCreateInputView only when
                // currentLayout is 0, and languageIndex must be within emailLayouts.
                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                    autoCapitalize = false;
                    voiceAvailable = false;
                    if (SettingsStore.currentLayout == 0) {
                        autoCapsAllowed = true;
                        autoSpace = true;
                        currentKeyboard = new KeyboardLayout(getApplicationContext(),
                                EmojiData.emailLayouts[SettingsStore.languageIndex], this.keyboardHeight, 1);
                        keyboardView.setKeyboard(currentKeyboard);
                    }
                } else if (variation == InputType.TYPE_TEXT_VARIATION_URI
                        || variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
                    autoCapitalize = false;
                    autoCapsAllowed = false;
                }

                // Fields that ask for no suggestions, or that complete text themselves, do not
                // start with letters upper-case.
                if ((info.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0) {
                    autoCapitalize = false;
                    autoCapsAllowed = false;
                }

                if ((info.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    autoCapitalize = false;
                    autoCapsAllowed = false;
                    this.isFullscreenMode();
                }

                // Voice is switched off when the editor carries either no-microphone flag.
                // SettingsStore.hasImeFlag checks it once under this package's name and once with
                // no package.
                if (SettingsStore.hasImeFlag(
                        getApplicationContext().getPackageName(),
                        "noMicrophoneKey", info)
                        || SettingsStore.hasImeFlag(null, "nm", info)) {
                    voiceAvailable = false;
                }

                break;
            }

            // Number, phone and date fields all replace the letter layout with the same numeric
            // layout, built at keyboardHeight.
            case InputType.TYPE_CLASS_NUMBER: {
                currentKeyboard = new KeyboardLayout(getApplicationContext(), R.xml.numpass_querty,
                        this.keyboardHeight, 0);
                keyboardView.setKeyboard(currentKeyboard);
                autoCapitalize = false;
                voiceAvailable = false;
                break;

            }

            case InputType.TYPE_CLASS_PHONE: {
                currentKeyboard = new KeyboardLayout(getApplicationContext(),
                        R.xml.numpass_querty, this.keyboardHeight, 0);
                keyboardView.setKeyboard(currentKeyboard);
                autoCapsAllowed = false;
                autoCapitalize = false;
                voiceAvailable = false;
                break;

            }

            case InputType.TYPE_CLASS_DATETIME: {
                currentKeyboard = new KeyboardLayout(getApplicationContext(), R.xml.numpass_querty,
                        this.keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                autoCapitalize = false;
                autoCapsAllowed = false;
                voiceAvailable = false;
                break;
            }
        }

        // A pending reset request is acknowledged by clearing its flag.
        if (SettingsStore.needsReset()) {
            SettingsStore.resetFlag = false;
        }

        // imeOptions is masked with the action bits plus IME_FLAG_NO_ENTER_ACTION, so setting that
        // flag makes the value match none of the five actions. For example, IME_ACTION_DONE (6)
        // with the flag gives 0x40000006, and the field is treated like a plain text field.
        EditorInfo editorInfo = getCurrentInputEditorInfo();
        int action = editorInfo.imeOptions
                & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);

        if (action != EditorInfo.IME_ACTION_GO
                && action != EditorInfo.IME_ACTION_SEARCH
                && action != EditorInfo.IME_ACTION_SEND
                && action != EditorInfo.IME_ACTION_NEXT
                && action != EditorInfo.IME_ACTION_DONE) {
            // charAt(0) throws on an empty result, and a missing connection throws too. The catch
            // treats either case as an empty field.
            try {
                char currentCharacter = getCurrentInputConnection()
                        .getTextBeforeCursor(1, 0).charAt(0);
            } catch (Exception e) {
                // nothing before the cursor: start with shift on
                if (SettingsStore.smartShift && autoCapitalize) {
                    // Clearing active first makes the shift key below flip it to true and load the
                    // shifted layout, so the first letter comes out upper-case.
                    capsOn = false;
                    active = false;
                    onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                }
            }
        }

        // Icons are applied to whichever keyboard is current after the steps above.
        applyKeyIcons();
    }

    /**
     * Reapplies the language list, shift state and panel visibility to the existing view without
     * rebuilding it.
     */
    public void refreshInputView() {
        updateLayoutButton();
        View view = this.inputView;
        this.capsEnabled = false;
        languageList = (ListView) view.findViewById(R.id.keyboardlang);
        LanguageAdapter languageAdapter = SettingsStore.languageAdapter;
        if (languageAdapter != null) {
            languageList.setAdapter(languageAdapter);
        }
        try {
            // Caps lock keeps the shifted state. Otherwise, with smart shift on, an upper-case
            // letter before the cursor (for example after typing H) sends shift, so the next
            // letter is upper-case too.
            if (capsActive) {
                active = true;
                capsOn = true;
            } else {
                char lastChar = this
                        .getCurrentInputConnection()
                        .getTextBeforeCursor(1, 0)
                        .charAt(0);
                if (Character.isLetter(lastChar)
                        && Character.isUpperCase(lastChar)
                        && SettingsStore.smartShift) {
                    capsOn = false;
                    active = false;
                    onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                }
            }
        } catch (Exception e) {
            // An empty field or a missing connection lands here. Outside caps lock it loads the
            // shifted layout directly.
            if (!capsActive) {
                active = true;
                capsOn = false;
                applyAltKeyboard();
            }
        }
        if (animationLayer.getVisibility() == View.VISIBLE) {
            animationLayer.setVisibility(View.GONE);
        }
        // With panelMode 0, the candidate row replaces the keyboard, and the emoji grid and panel
        // are removed.
        if (SettingsStore.panelMode == 0) {
            candidateLayout.setVisibility(View.VISIBLE);
            candidateLayout.setAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.fakeyboard));
            keyboardView.setVisibility(View.GONE);
            gridContainer.removeView(gridView);
            emojiPanel.setVisibility(View.GONE);
            active = false;
        }
    }

    /**
     * A null trigger means voice input is unavailable. The user is told and voiceAvailable stays
     * false; later input-type checks can still clear it.
     */
    public void updateVoiceState() {
        if (voiceTrigger.trigger == null) {
            Toast.makeText(getApplicationContext(),
                    "Please download google voice typing", Toast.LENGTH_LONG)
                    .show();
            voiceAvailable = false;
        } else {
            voiceAvailable = true;
            // Starts watching package changes only when a trigger was found.
            voiceTrigger.watchPackages();
        }
    }

    /**
     * A negative lastKeyTime (the default is -1) uses the view's key-tap haptic and ignores the
     * global haptic setting. A value of zero or more vibrates for that many milliseconds, so 30
     * gives vibrate(30). The vibrator comes from ThemeManager and is filled in by initViews.
     */
    public void vibrateKey() {
        long duration = this.lastKeyTime;
        if (duration < 0L) {
            if (keyboardView != null) {
                keyboardView.performHapticFeedback(
                        HapticFeedbackConstants.KEYBOARD_TAP,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
        } else if (themeManager != null) {
            themeManager.vibrator.vibrate(duration);
        }
    }


	public ListView candidateList;


	/**
	 * Cleared for passwords, email, URIs, filters, and fields that ask for no suggestions or
	 * complete text themselves. onStartInputView turns shift on for an empty field only while this
	 * is true.
	 */
	public boolean autoCapitalize = true;

	/**
	 * Set by the first delete of a run. commitComposingWord then replaces the text before the
	 * cursor with composingWord alone.
	 */
	public boolean composingWholeText = false;


	/**
	 * Caps lock toggle used when smart shift is off. The shift key alternates it, loading the
	 * shifted keyboard when it turns true and the themed keyboard when it turns false.
	 */
	public boolean altActive = false;
	/**
	 * True after delete has captured the field into composingWord. Any typed character clears it,
	 * so the next delete captures again.
	 */
	public boolean deleteCaptured = false;
	/**
	 * Caps lock state. It is set by -978903 and by the shift key when smart shift is off; layout
	 * switches and the smart shift key clear it. While it is true, letter layouts are rebuilt
	 * shifted and sentence-start shifting is skipped.
	 */
	public boolean capsActive = false;

	/**
	 * Sets up the shared image loader singleton: three loader threads, the most recently queued
	 * requests handled first, one cached size per image in memory, and MD5 hashes of the URI as
	 * disk cache file names.
	 */
	public void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPoolSize(3);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		ImageLoaderConfiguration mImageLoaderConfiguration = config.build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(mImageLoaderConfiguration);

	}

	/**
	 * Pressed tab backgrounds, in the same order and length as tabIds and indexed by a tab
	 * button's tag.
	 */
	public int[] pressedTabIds = new int[] {
			R.drawable.emoji_presedtheme0, R.drawable.flower_presed0, R.drawable.bell_presed0, R.drawable.car_presed0, R.drawable.sign_presed0 };
	/**
	 * Duration passed to vibrateKey; -1 selects haptic feedback instead of the vibrator.
	 */
	public long lastKeyTime = -1L;
	/**
	 * Text handed to commitComposingWord. Delete fills it with everything before the cursor.
	 */
	public String composingWord = "";
	/**
	 * Word before the cursor, collected by updateWordHints and read by SuggestionTask, including
	 * on its background thread.
	 */
	public String currentWord = "";
	/**
	 * Theme number taken from theme_no; it is passed to every suggestion adapter.
	 */
	public int currentIndex = 0;

	/**
	 * Suggestion words shown in suggestionList. SuggestionTask replaces, deduplicates and sorts
	 * the list.
	 */
	public ArrayList<String> historyItems = null;

	public RelativeLayout extraRow2;

	/**
	 * Unpressed counterparts of pressedTabIds, position for position.
	 */
	public int[] tabIds = new int[] { R.drawable.emoji_unpresedtheme0, R.drawable.flower_unpresed0, R.drawable.bell_unpresed0, R.drawable.car_unpresed0, R.drawable.sign_unpresed0 };

	/**
	 * Cleared at the start of every onKey, and set only while the -5000 key is opening the emoji
	 * panel.
	 */
	public boolean hasPendingCommit = false;

	/**
	 * shiftIconIds, shiftOnIconIds and spaceIconIds each hold seven entries, and only index 1 differs from
	 * the rest.
	 */
	public int[] shiftIconIds = new int[] {
			R.drawable.btn_shift_off, R.drawable.btn_shift_off1, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off };

	public int[] shiftOnIconIds = new int[] {
			R.drawable.btn_shift_on, R.drawable.btn_shift_on1, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on };

	public int[] spaceIconIds = new int[] {
			R.drawable.btn_space, R.drawable.btn_space1, R.drawable.btn_space, R.drawable.btn_space, R.drawable.btn_space, R.drawable.btn_space, R.drawable.btn_space };

	/**
	 * Stores this instance in the static inputService as soon as the framework constructs it.
	 */
	public SimoIME() {
		inputService = this;
	}

	/**
	 * Replaces the field's text with composingWord, keeping everything up to the last space unless
	 * composingWholeText is set. Example: with field "hello wor" and composingWord "world", the result is
	 * "hello" + " " + "world" = "hello world". Does nothing when composingWord is empty.
	 */
	@Override
	public void commitComposingWord(float magnitude) {
		if (!composingWord.equals("")) {
			try {
				CharSequence fieldText = getCurrentInputConnection()
						.getExtractedText(new ExtractedTextRequest(),
								0).text;
				CharSequence sentence = "";
				// The text before the cursor is read only when the field holds a space. Otherwise
				// sentence stays empty and the result is composingWord alone.
				if (fieldText.toString().contains(" ")) {
					sentence = getCurrentInputConnection()
							.getTextBeforeCursor(Integer.MAX_VALUE, 0);

				}
				// Removes as many characters before the cursor as the field is long, which clears
				// everything before a cursor that sits at the end. Text after the cursor is
				// untouched.
				getCurrentInputConnection().deleteSurroundingText(
						fieldText.toString().length(), 0);

				String newSentence = "";
				// With composingWholeText set, the text before the last space is dropped too and only
				// composingWord is committed.
				if (!composingWholeText) {
					if (sentence.toString().contains(" ")) {
							String sentenceTemp = sentence.toString();
							int lastSpace = sentenceTemp.lastIndexOf(" ");
							String textBeforeSpace = sentenceTemp.substring(0, lastSpace);

							newSentence = textBeforeSpace + " " + composingWord;

					} else {
						newSentence = composingWord;

					}
				} else {
					newSentence = composingWord;
				}
				getCurrentInputConnection().commitText(
						newSentence, 1);

				// State is reset only after a successful commit. An exception skips these lines
				// and leaves composingWord in place for the next try.
				composingWholeText = false;
				composingWord = "";
				deleteCaptured = false;
			} catch (Exception e) {

			}
		}

	}

	/**
	 * GestureListener callback; movement reports are ignored.
	 */
	@Override
	public void onGestureMove(float x, float y, float z) {

	}

	/**
	 * Wires up the emoji toggle, the repeating emoji delete button and the five category tabs. The
	 * theme number goes to each tab listener.
	 */
	public final void bindEmojiButtons(int themeNo) {

		View.OnClickListener emojiLayoutToggler = new EmojiToggleListener(this, themeNo);
		inputView.findViewById(R.id.btn_emoji).setOnClickListener(
				emojiLayoutToggler);

		DeleteRepeatAction repeatDeleteAction = new DeleteRepeatAction(this);
		// RepeatListener receives 400 and 100 as its timing arguments and runs DeleteRepeatAction
		// on touch.
		View.OnTouchListener keyUpToStopListener = new RepeatListener(400, 100,
				repeatDeleteAction);
		inputView.findViewById(R.id.emojis_tab_1_delete).setOnTouchListener(
				keyUpToStopListener);

		inputView.findViewById(R.id.emojis_tab_1_flower).setOnClickListener(
				new FlowerTabListener(this, themeNo));
		inputView.findViewById(R.id.emojis_tab_1_car).setOnClickListener(
				new CandidateView(this, themeNo));
		inputView.findViewById(R.id.emojis_tab_1_symbol).setOnClickListener(
				new SuggestionProvider(this, themeNo));
		inputView.findViewById(R.id.emojis_tab_1_bell).setOnClickListener(
				new BellTabListener(this, themeNo));
		inputView.findViewById(R.id.emojis_tab_1_people).setOnClickListener(
				new PeopleTabListener(this, themeNo));
	}

	/**
	 * Each button's tag must be a numeric string from 0 to 4 that indexes tabIds. Only the
	 * button whose tag equals selectedId gets its pressedTabIds entry.
	 */
	public void highlightTabButton(int selectedId, int selectedIndex) {
		// For selectedId 2, the tab tagged "2" gets pressedTabIds[2] and the other four get tabIds
		// at their own tags. A missing or non-numeric tag makes parseInt throw.
		for (ImageButton imgTabButton : this.buttons) {
			int indexId = Integer.parseInt((String) imgTabButton.getTag());
			if (indexId == selectedId) {
				imgTabButton.setBackgroundResource(pressedTabIds[selectedId]);
			} else {
				imgTabButton.setBackgroundResource(tabIds[indexId]);
			}
		}
	}

	/**
	 * Collects the word before the cursor, back to the last space, newline, '.' or ','. Empty text
	 * does nothing, and no hint task starts.
	 */
	public final void updateWordHints(int primaryCode, InputConnection ic) {
		// Resets the word first, so a terminator leaves it empty.
		currentWord = "";
		CharSequence textBeforeCursor = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);
		// The whole text before the cursor is read, so the cost grows with the length of the
		// field.
		int offset = textBeforeCursor.toString().length();
		if (offset >= 1) {

			Log.d("InputMethodServiceSimpleIME",
					"showhintnewkeyboard: " + offset);
			char lastletter = textBeforeCursor.toString().charAt(
					textBeforeCursor.toString().length() - 1);
			// After a newline, period or comma the word counts as finished. currentWord stays
			// empty, and the task below still runs and shows a blank list.
			if (lastletter == '\n' || lastletter == '.' || lastletter == ',') {
				SettingsStore.wordFinished = true;
			} else if (lastletter == ' ') {
				// After a space the hint list is emptied and the button row comes back.
				SettingsStore.wordFinished = true;
				if (SettingsStore.wordHints) {
					hintView.setVisibility(View.GONE);
					historyItems = null;
					historyItems = new ArrayList<String>();
					suggestionList.setAdapter(SettingsStore
							.createSuggestionAdapter(getApplicationContext(), historyItems, currentIndex, suggestionList
									.getWidth()));
					emojiLayout.setVisibility(View.VISIBLE);

				}
			} else {
				// The word is collected backwards, so the reverse below puts it in order.
				for (int k = offset - 1; k >= 0 && " \n.,".indexOf(textBeforeCursor.charAt(k)) < 0; k--)
					currentWord = currentWord + textBeforeCursor.toString().charAt(k);
				if (SettingsStore.wordHints) {
					hintView.setVisibility(View.VISIBLE);
					emojiLayout.setVisibility(View.GONE);
				}

			}
			// Example: with "hi wor" before the cursor, the loop gathers r, o and w, then stops at
			// the space, giving "row", which reverses to "wor".
			currentWord = new StringBuilder(currentWord).reverse().toString();
			// commitSuggestion deletes this many characters before committing the chosen word.
			SettingsStore.typedWord = currentWord;

			// A new task is started on each call, and each task overwrites historyItems when it
			// finishes.
			new SuggestionTask().execute();

		}
	}

	/**
	 * Turns shift on only when the given text is empty and smart shift is on; deleting the only
	 * character of "a" passes "". It marks the view and SettingsStore as shifted without swapping
	 * the layout. With active true and capsOn false, the next letter is committed upper-case and
	 * schedules DelayedRepeatTask.
	 */
	public final void autoShiftAfterSentence(String sentence, char currentLetter) {
		int offset2 = sentence.length();
		boolean isTextFieldEmpty = false;
		if (offset2 <= 0) {
			isTextFieldEmpty = true;
		}
		if (isTextFieldEmpty) {
			if (SettingsStore.smartShift) {
				this.active = true;
				this.capsOn = false;

				SettingsStore.autoShifted = true;

				keyboardView.setShifted(true);
				SettingsStore.shifted = true;
				keyboardView.invalidate();
			}

		}
	}

	/**
	 * Asks PackageManager for the package. A missing package throws NameNotFoundException, which
	 * is caught and returns false. ImageLoadTask calls this on its background thread.
	 */
	public boolean isPackageInstalled(String packagename) {

		PackageManager pm = getPackageManager();

		try {
			pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * With hardware keys, the layout comes from EmojiData indexed by currentLayout. Otherwise
	 * currentLayout picks the array and languageIndex the entry. A currentLayout outside 0 to 4 keeps
	 * the previous keyboard, which the loop below then re-icons.
	 */
	public void applyShiftedKeyboard() {
		// Callers set active after this returns, so the false here is only the starting value.
		this.active = false;

		// The branch depends on voiceAvailable. When it is true, the layout comes from
		// EmojiData.shiftedKeyboards by currentLayout alone, and languageIndex is ignored.
		if (voiceAvailable) {

			this.currentKeyboard = new KeyboardLayout(this,
					EmojiData.shiftedKeyboards[SettingsStore.currentLayout], keyboardHeight, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else {

			// Each currentLayout selects its caps-on array: 0 capsOnLayoutsAlt, 1
			// capsOnLayoutsDefault, 2 capsOnGapXmlIds, 3 capsOnRightXmlIds, 4 capsOnLeftXmlIds.
			if (SettingsStore.currentLayout == 0) {
				this.currentKeyboard = new KeyboardLayout(this,
						capsOnLayoutsAlt[SettingsStore.languageIndex], keyboardHeight, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 1) {
				this.currentKeyboard = new KeyboardLayout(this,
						capsOnLayoutsDefault[SettingsStore.languageIndex], keyboardHeight, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 2) {
				this.currentKeyboard = new KeyboardLayout(this,
						capsOnGapXmlIds[SettingsStore.languageIndex], keyboardHeight, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 3) {
				this.currentKeyboard = new KeyboardLayout(this,
						capsOnRightXmlIds[SettingsStore.languageIndex], keyboardHeight, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 4) {
				this.currentKeyboard = new KeyboardLayout(this,
						capsOnLeftXmlIds[SettingsStore.languageIndex], keyboardHeight, 0);
				keyboardView.setKeyboard(currentKeyboard);

			}

		}

		// Shift keys get the shift-on icon here; applyKeyIcons would set them to the off icon.
		for (Keyboard.Key key : this.currentKeyboard.getKeys()) {
			int keyCode = key.codes[0];
			Drawable replacement;
			// -978903 shares the shift icon and -2264 the delete icon; other keys keep theirs
			switch (keyCode) {
				case -978903:
					replacement = this.shiftOnIcon;
					break;
				case -2264:
					replacement = deleteIcon;
					break;
				case Keyboard.KEYCODE_SHIFT:
					replacement = this.shiftOnIcon;
					break;
				case 32:
					replacement = spaceIcon;
					break;
				case Keyboard.KEYCODE_DELETE:
					replacement = deleteIcon;
					break;
				case Keyboard.KEYCODE_DONE:
					replacement = enterIcon;
					break;
				default:
					continue;
			}
			key.icon = replacement;

		}

		// Redraws every key so the new icons show.
		keyboardView.invalidateAllKeys();

	}

	/**
	 * Same layout choice as applyShiftedKeyboard, but from the unshifted arrays. Icons are set by
	 * applyKeyIcons rather than by an inline loop.
	 */
	public void applyThemedKeyboard() {

		// Maps currentLayout 0 to 4 to defaultLayouts, symbolLayouts, gapLayouts, rightLayouts or
		// keyboardLayoutIds. With voiceAvailable true it reads EmojiData.defaultKeyboards by
		// currentLayout instead.
		if (voiceAvailable) {

			this.currentKeyboard = new KeyboardLayout(this,
					EmojiData.defaultKeyboards[SettingsStore.currentLayout], keyboardHeight, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else {

			if (SettingsStore.currentLayout == 0) {
				this.currentKeyboard = new KeyboardLayout(this,
						defaultLayouts[SettingsStore.languageIndex], keyboardHeight, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 1) {
				this.currentKeyboard = new KeyboardLayout(this,
						symbolLayouts[SettingsStore.languageIndex], keyboardHeight, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 2) {
				this.currentKeyboard = new KeyboardLayout(this,
						gapLayouts[SettingsStore.languageIndex], keyboardHeight, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 3) {
				this.currentKeyboard = new KeyboardLayout(this,
						rightLayouts[SettingsStore.languageIndex], keyboardHeight, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 4) {
				this.currentKeyboard = new KeyboardLayout(this,
						keyboardLayoutIds[SettingsStore.languageIndex], keyboardHeight, 0);
				keyboardView.setKeyboard(currentKeyboard);

			}

		}

		applyKeyIcons();

		keyboardView.invalidateAllKeys();

	}

	/**
	 * Loads the caps variant of the current layout and gives shift keys the shift-on icon. This is
	 * the layout used when smart shift turns on and at the start of a sentence. currentLayout 0 to
	 * 4 maps to capsLayouts, capsLayoutsDefault, capsGapLayouts, capsRightXmlIds and
	 * capsLeftXmlIds; with voiceAvailable true, EmojiData.altKeyboards is read by currentLayout.
	 * Any other currentLayout keeps the previous keyboard.
	 */
	public final void applyAltKeyboard() {

		if (voiceAvailable) {

			this.currentKeyboard = new KeyboardLayout(this,
					EmojiData.altKeyboards[SettingsStore.currentLayout], keyboardHeight, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else {

			if (SettingsStore.currentLayout == 0) {
				this.currentKeyboard = new KeyboardLayout(this,
						capsLayouts[SettingsStore.languageIndex], keyboardHeight, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 1) {
				this.currentKeyboard = new KeyboardLayout(this,
						capsLayoutsDefault[SettingsStore.languageIndex], keyboardHeight, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 2) {
				this.currentKeyboard = new KeyboardLayout(this,
						this.capsGapLayouts[SettingsStore.languageIndex], keyboardHeight, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 3) {
				this.currentKeyboard = new KeyboardLayout(this,
						capsRightXmlIds[SettingsStore.languageIndex], keyboardHeight, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 4) {
				this.currentKeyboard = new KeyboardLayout(this,
						capsLeftXmlIds[SettingsStore.languageIndex], keyboardHeight, 0);
				keyboardView.setKeyboard(currentKeyboard);

			}

		}

		for (Keyboard.Key key : this.currentKeyboard.getKeys()) {
			int keyCode = key.codes[0];
			Drawable replacement;
			// -978903 shares the shift icon and -2264 the delete icon; other keys keep theirs
			switch (keyCode) {
				case -978903:
					replacement = this.shiftOnIcon;
					break;
				case -2264:
					replacement = deleteIcon;
					break;
				case Keyboard.KEYCODE_SHIFT:
					replacement = this.shiftOnIcon;
					break;
				case 32:
					replacement = spaceIcon;
					break;
				case Keyboard.KEYCODE_DELETE:
					replacement = deleteIcon;
					break;
				case Keyboard.KEYCODE_DONE:
					replacement = enterIcon;
					break;
				default:
					continue;
			}
			key.icon = replacement;

		}

		keyboardView.invalidateAllKeys();

	}

	/**
	 * Each commit*Emoji method inserts one entry of its EmojiData array at the cursor. pos must be
	 * within that array, or the lookup throws ArrayIndexOutOfBoundsException.
	 */
	public void commitPlaceEmoji(int pos) {
	    getCurrentInputConnection().commitText(EmojiData.places[pos], 1);
	}

	public void commitNatureEmoji(int pos) {
	    getCurrentInputConnection().commitText(EmojiData.nature[pos], 1);
	}

	public void commitPeopleEmoji(int pos) {
	    getCurrentInputConnection().commitText(EmojiData.people[pos], 1);
	}

	public void commitObjectEmoji(int pos) {
	    getCurrentInputConnection().commitText(EmojiData.objects[pos], 1);
	}

	public void commitSymbolEmoji(int pos) {
	    getCurrentInputConnection().commitText(EmojiData.symbols[pos], 1);
	}

	/**
	 * Replaces the partly typed word with the chosen one plus a space. With typedWord "wor" and
	 * word "world", three characters before the cursor are deleted and "world " is committed.
	 * Before that, a visible hint row is swapped back for the button row. Afterwards typedWord and
	 * templateFilter are emptied and the template frame is hidden.
	 */
	public void commitSuggestion(String word) {
		if (emojiLayout.getVisibility() == View.GONE) {
			hintView.setVisibility(View.GONE);
			historyItems = null;
			historyItems = new ArrayList<String>();
			suggestionList.setAdapter(SettingsStore
					.createSuggestionAdapter(getApplicationContext(), historyItems, currentIndex, suggestionList
							.getWidth()));
			emojiLayout.setVisibility(View.VISIBLE);
		}
		hintSuppressed = true;
		inputService.getCurrentInputConnection().deleteSurroundingText(
				SettingsStore.typedWord.length(), 0);
		inputService.getCurrentInputConnection().commitText(
				String.valueOf(word) + " ", 1);
		SettingsStore.typedWord = "";
		templateFilter = "";
		frame.setVisibility(View.GONE);
		initialized = false;
	}

	/**
	 * Builds the letter keyboard for currentLayout and languageIndex without attaching it; callers
	 * set the icons and call setKeyboard themselves. A currentLayout outside 0 to 4 keeps the
	 * previous keyboard.
	 */
	public void prepareKeyboardLayout() {

			if (SettingsStore.currentLayout == 0) {
				this.currentKeyboard = new KeyboardLayout(this,
						defaultLayouts[SettingsStore.languageIndex], keyboardHeight, 0);
			} else if (SettingsStore.currentLayout == 1) {
				this.currentKeyboard = new KeyboardLayout(this,
						symbolLayouts[SettingsStore.languageIndex], keyboardHeight, 0);
			} else if (SettingsStore.currentLayout == 2) {
				this.currentKeyboard = new KeyboardLayout(this,
						gapLayouts[SettingsStore.languageIndex], keyboardHeight, 0);
			} else if (SettingsStore.currentLayout == 3) {
				this.currentKeyboard = new KeyboardLayout(this,
						rightLayouts[SettingsStore.languageIndex], keyboardHeight, 0);
			} else if (SettingsStore.currentLayout == 4) {
				this.currentKeyboard = new KeyboardLayout(this,
						keyboardLayoutIds[SettingsStore.languageIndex], keyboardHeight, 0);
			}

	}

	/**
	 * Switches to layout mode 0 and saves it under "layout" with commit, which writes
	 * synchronously. Every switchTo method follows the same order: hide the candidate row and
	 * emoji panel, show the keyboard, store the mode, rebuild the letters through -2830, then
	 * resend shift if caps lock is saved.
	 */
	public void switchToPrimaryLayout() {

		this.composingActive = false;

		this.capsActive = false;
		this.candidateLayout.setVisibility(View.GONE);
		this.keyboardView.setVisibility(View.VISIBLE);
		gridContainer.removeView(gridView);
		emojiPanel.setVisibility(View.GONE);
		prefsEditor = prefs.edit();
		SettingsStore.currentLayout = 0;
		prefsEditor.putInt("layout",
				SettingsStore.currentLayout);
		prefsEditor.commit();
		// the letters of the new layout mode
		onKey(-2830, new int[] { -1, -1, -1, -1,
				-1, -1, -1, -1, -1, -1, -1, -1 });
		// With caps lock saved in settings, a shift press follows the letter rebuild.
		if (!capsActive) {
			if (SettingsStore.capsLockOn) {
				capsOn = false;
				active = false;
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
						-1, -1 });
			}
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fakeyboard));

	}

	/**
	 * Same steps as switchToPrimaryLayout with layout mode 1. That mode selects symbolLayouts and
	 * the capsLayoutsDefault and capsOnLayoutsDefault shifted arrays.
	 */
	public void switchToSecondaryLayout() {

		this.composingActive = false;
		this.capsActive = false;
		candidateLayout.setVisibility(View.GONE);
		this.keyboardView.setVisibility(View.VISIBLE);
		gridContainer.removeView(gridView);
		emojiPanel.setVisibility(View.GONE);
		prefsEditor = prefs.edit();
		SettingsStore.currentLayout = 1;
		prefsEditor.putInt("layout",
				SettingsStore.currentLayout);
		prefsEditor.commit();
		// the letters of the new layout mode
		onKey(-2830, new int[] { -1, -1, -1, -1,
				-1, -1, -1, -1, -1, -1, -1, -1 });
		if (!capsActive) {
			if (SettingsStore.capsLockOn) {
				capsOn = false;
				active = false;
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
						-1, -1 });
			}
		}

		keyboardView.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fakeyboard));
	}

	/**
	 * Mode 2 variant. Unlike the first two, it leaves composingActive as it was.
	 */
	public void switchToTertiaryLayout() {

		this.capsActive = false;
		candidateLayout.setVisibility(View.GONE);
		this.keyboardView.setVisibility(View.VISIBLE);
		gridContainer.removeView(gridView);
		emojiPanel.setVisibility(View.GONE);
		prefsEditor = prefs.edit();
		SettingsStore.currentLayout = 2;
		prefsEditor.putInt("layout",
				SettingsStore.currentLayout);
		prefsEditor.commit();
		// the letters of the new layout mode
		onKey(-2830, new int[] { -1, -1, -1, -1,
				-1, -1, -1, -1, -1, -1, -1, -1 });
		if (!capsActive) {
			if (SettingsStore.capsLockOn) {
				capsOn = false;
				active = false;
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
						-1, -1 });
			}
		}

		keyboardView.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fakeyboard));
	}

	/**
	 * Mode 3 variant, selecting rightLayouts and the right-hand caps arrays. composingActive is
	 * left as it was.
	 */
	public void switchToQuaternaryLayout() {
		this.capsActive = false;
		candidateLayout.setVisibility(View.GONE);
		this.keyboardView.setVisibility(View.VISIBLE);
		gridContainer.removeView(gridView);
		emojiPanel.setVisibility(View.GONE);
		prefsEditor = prefs.edit();
		SettingsStore.currentLayout = 3;
		prefsEditor.putInt("layout",
				SettingsStore.currentLayout);
		prefsEditor.commit();
		// the letters of the new layout mode
		onKey(-2830, new int[] { -1, -1, -1, -1,
				-1, -1, -1, -1, -1, -1, -1, -1 });
		if (!capsActive) {
			if (SettingsStore.capsLockOn) {
				capsOn = false;
				active = false;
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
						-1, -1 });
			}
		}

		keyboardView.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fakeyboard));
	}

	/**
	 * Maps menu ids 0 to 4 to layout modes 0 to 4. Each case sets the same animation on
	 * animationLayer before switching. Any other id returns before the layer is cleared.
	 */
	public void animateAndSwitchLayout(int id) {
		switch (id) {
		case 0:
			animationLayer.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fwma));
			switchToPrimaryLayout();
			break;
		case 1:
			animationLayer.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fwma));
			switchToSecondaryLayout();
			break;
		case 2:
			animationLayer.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fwma));
			switchToTertiaryLayout();
			break;
		case 3:
			animationLayer.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fwma));
			switchToQuaternaryLayout();
			break;
		case 4:
			animationLayer.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fwma));
			showKeyboardPanel();
			break;
		default:
			return;
		}
		// Clears the popup that offered the choice.
		animationLayer.removeAllViews();
	}

    public boolean isNumbersActive = false;
    /**
     * Set only by showDefaultLayout, from languageIndex and autoSpace.
     */
    public boolean showHints = false;
    public ArrayList<String> hintWords = new ArrayList<>(); // items "b1".."b229" for the grid

    /**
     * Mode 4 variant of the switchTo methods, selecting keyboardLayoutIds and the left-hand caps
     * arrays.
     */
    public void showKeyboardPanel() {
        capsActive = false;
        candidateLayout.setVisibility(8);
        keyboardView.setVisibility(View.VISIBLE);
        gridContainer.removeView(gridView);
        emojiPanel.setVisibility(8);
        prefsEditor = prefs.edit();
        SettingsStore.currentLayout = 4;
        prefsEditor.putInt("layout", SettingsStore.currentLayout);
        prefsEditor.commit();
        // the letters of the new layout mode
        onKey(-2830, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        // capsActive was cleared above, so only capsLockOn decides whether shift is re-sent here;
        // capsOn and active are reset first so that the shift key press starts from an unshifted
        // state.
        if (!capsActive && SettingsStore.capsLockOn) {
            capsOn = false;
            active = false;
            onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        }
        keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fakeyboard));
    }

    /**
     * Returns to layout mode 0 like switchToPrimaryLayout, but first resets keyboardView and
     * updates showHints.
     */
    public void showDefaultLayout() {
        hasPendingCommit = false;
        keyboardView.reset();
        int n = SettingsStore.languageIndex;
        // Any non-zero language turns hints off. Language 0 turns them on only with autoSpace;
        // language 0 without autoSpace leaves showHints as it was.
        if (n != 0) {
            showHints = false;
        } else if (n == 0 && autoSpace) {
            showHints = true;
        }
        capsActive = false;
        candidateLayout.setVisibility(8);
        keyboardView.setVisibility(View.VISIBLE);
        gridContainer.removeView(gridView);
        emojiPanel.setVisibility(8);
        prefsEditor = prefs.edit();
        SettingsStore.currentLayout = 0;
        prefsEditor.putInt("layout", SettingsStore.currentLayout);
        prefsEditor.commit();
        // the letters of the new layout mode
        onKey(-2830, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        if (!capsActive && SettingsStore.capsLockOn) {
            capsOn = false;
            active = false;
            onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        }
        keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fakeyboard));
    }

    /**
     * Shows a three-column grid of layout numbers over the keyboard, in animationLayer. The number
     * of entries depends on languageIndex: 0 gets five, the fourteen indices listed get one, and
     * any other index gets two.
     */
    public void showNumberPopup() {
        animationLayer.removeAllViews();
        LinearLayout linearlayout = new LinearLayout(getApplicationContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                -1, -1);
        // Margins are in pixels: 10 on the left and right and 15 at the bottom. -1 and -2 mean
        // MATCH_PARENT and WRAP_CONTENT.
        layoutParams.setMargins(10, 0, 10, 15);
        linearlayout.setGravity(Gravity.CENTER);
        linearlayout.setBackgroundResource(R.drawable.popup_box_bg);
        linearlayout.setLayoutParams(layoutParams);
        // A new local grid, separate from the emoji gridView field.
        GridView gridView = new GridView(getApplicationContext());
        gridView.setNumColumns(3);
        gridView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        gridView.setVerticalSpacing(15);
        ArrayList<String> arrayList = new ArrayList<>();
        int n = SettingsStore.languageIndex;
        if (n == 0) {
            arrayList.add("" + 1);
            arrayList.add("" + 2);
            arrayList.add("" + 3);
            arrayList.add("" + 4);
            arrayList.add("" + 5);
        } else if (n != 3 && n != 13 && n != 17 && n != 21 && n != 22 && n != 23 && n != 27 && n != 32 && n != 37 && n != 41 && n != 42 && n != 43 && n != 44 && n != 45) {
            arrayList.add("" + 1);
            arrayList.add("" + 2);
        } else {
            arrayList.add("" + 1);
        }
        KeyboardLayoutLoader keyboardLayoutLoader = new KeyboardLayoutLoader(getApplicationContext(), arrayList);
        gridView.setAdapter(keyboardLayoutLoader);
        linearlayout.addView(gridView);
        linearlayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fakeyboard));
        // Sized to keyboardView's current height, so the popup covers the keys exactly.
        animationLayer.setLayoutParams(new RelativeLayout.LayoutParams(-1, keyboardView.getHeight()));
        animationLayer.setBackgroundDrawable(null);
        animationLayer.setVisibility(View.VISIBLE);
        animationLayer.addView(linearlayout);
    }

    /**
     * Gives the current keyboard's special keys their normal icons. Both shift codes get the off
     * icon, unlike the shifted methods, which use shiftOnIcon.
     */
    public final void applyKeyIcons() {
        for (Keyboard.Key k : currentKeyboard.getKeys()) {
            switch (k.codes[0]) {
                case -2264:
                    k.icon = deleteIcon;
                    break;
                case Keyboard.KEYCODE_DELETE:
                    k.icon = deleteIcon;
                    break;
                case Keyboard.KEYCODE_DONE:
                    k.icon = enterIcon;
                    break;
                case Keyboard.KEYCODE_SHIFT:
                    k.icon = shiftIcon;
                    break;
                case 32:
                    k.icon = spaceIcon;
                    break;
                case -978903:
                    k.icon = shiftIcon;
                    break;
            }
        }
    }

    /**
     * Deletes one character before the cursor, or two when the text ends in a surrogate pair. An
     * emoji such as U+1F600 is stored as the chars D83D and DE00. The last char is not a letter,
     * control, digit or high surrogate, but isDefined is true for surrogates, and the char before
     * it is a high surrogate, so both are deleted. On an empty field charAt throws and nothing is
     * deleted.
     */
    public void handleBackspace() {
        try {
            char c2 = getCurrentInputConnection().getTextBeforeCursor(1,0).charAt(0);
            if (Character.isLetter(c2)) {
                Log.d("main", "isLetter");
            } else if (Character.isISOControl(c2)) {
                Log.d("main", "isIsoCHar");
            } else if (Character.isDigit(c2)) {
                Log.d("main", "isDigit");
            } else if (Character.isHighSurrogate(c2)) {
                Log.d("main", "isHigh Surrigate");
            } else if (Character.isDefined(c2)) {
                Log.d("main", "isDefined");
                char c3 = getCurrentInputConnection().getTextBeforeCursor(2,0).charAt(0);
                if (Character.isHighSurrogate(c3)) {
                    Log.d("main", "isEmojiHigh");
                    getCurrentInputConnection().deleteSurroundingText(2, 0);
                    return;
                }
            }
            getCurrentInputConnection().deleteSurroundingText(1,0);
        } catch (Exception e2) {
            Log.d("main", "Exception deleting no char " + e2);
        }
    }

    /**
     * Builds the 229-item grid of "b" names with adapter type 2 and attaches it at once. With 8
     * columns that makes 29 rows. The height is the keyboard height minus candidateCount, for
     * example 640 - 80 = 560 px.
     */
    public void showSymbolGrid() {
        hintWords = null;
        hintWords = new ArrayList<>();
        gridContainer.removeView(gridView);
        for (int i2 = 1; i2 <= 229; i2++) {
            hintWords.add("b" + i2);
        }
        gridView = null;
        gridView = new GridView(this);
        gridView.setNumColumns(8);
        gridView.setLayoutParams(new RelativeLayout.LayoutParams(-1, keyboardView.getHeight() - candidateCount));
        gridAdapter = new AutoCorrector(getApplicationContext(), hintWords, 2);
        gridView.setAdapter(gridAdapter);
        gridContainer.addView(gridView);
    }

    /**
     * Creates the voice trigger manager before any input view exists. onStartInputView and
     * updateVoiceState read voiceTrigger.trigger and expect this object to be present.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("InputMethodServiceSimpleIME", "#onCreate");
        voiceTrigger = new KeyboardModeManager(this);
        voiceTrigger.setCallback(new SetupCallback(this));
    }

    /**
     * Reloads the saved background image each time visibility is evaluated, so an image written to
     * the files directory shows without rebuilding the view. This is skipped before the first view
     * is created, because backgroundLayout is not yet set then.
     */
    @Override
    public boolean onEvaluateInputViewShown() {
        if (inputView != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
                if (bitmap != null) {
                    backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            } else {
                Bitmap bitmap2 = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image_land.png");
                if (bitmap2 != null) {
                    backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bitmap2));
                }
            }
        }
        return super.onEvaluateInputViewShown();
    }

    /**
     * Only logs before the default handling; no flags are reset here.
     */
    @Override
    public void onFinishInput() {
        Log.d("main", "finish input");
        super.onFinishInput();
    }

	/**
	 * Template list adapter created by setupKeyboardView. While it is non-null and frame is
	 * visible, typed characters filter it through templateFilter.
	 */
	public SuggestionAdapter suggestionAdapter;
	/**
	 * Reset to false at the start of each delete.
	 */
	public boolean pendingUndo;
	/**
	 * Template list view found by setupKeyboardView. Delete shows it in place of bottomBar, and
	 * showSuggestionPanel reverses that swap.
	 */
	public ListView suggestionList2;
	/**
	 * True between the first and second press of -2254, while shift-left is held down on the
	 * connection. During that time -2259 and -2257 select text instead of moving the cursor.
	 */
	public boolean selectionMode = false;
	public String lastCommittedText;

	/**
	 * Central key handler. It is also called internally with synthetic codes: -1 toggles shift and
	 * -2830 rebuilds the letters. Synthetic calls pass a twelve-element array of -1. Negative
	 * codes select layouts, editing actions or panels; any other code is treated as a character.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onKey(int primaryCode, int[] keyCodes) {
		// The connection is fetched once for the branches that use ic; other branches call
		// getCurrentInputConnection again.
		InputConnection ic = this.getCurrentInputConnection();
		int defaultDelay = 0;
		// Every press, synthetic ones included, first takes the emoji grid off screen and shows
		// the keyboard. When -5000 opens the panel, it then adds both back.
		this.hasPendingCommit = false;
		this.gridContainer.removeView(this.gridView);
		this.keyboardView.setVisibility(View.VISIBLE);
		if(this.emojiPanel.getVisibility() == View.VISIBLE) {
			this.emojiPanel.setVisibility(View.GONE);
		}

		// When a refresh is pending, the press is consumed: the keys are redrawn, the flag is
		// cleared, and the code is not handled.
		if(!SettingsStore.pendingRefresh) {
			// Default step for -2259: two characters past the cursor.
			int cursorStep = 2;
			switch(primaryCode) {
			// Numeric layout matching the current mode. Mode 1 has no numeric variant here, so the
			// previous keyboard is re-attached.
			case -6003: {
				this.capsEnabled = true;
				SettingsStore.keyPressed = true;
				int currentLayout = SettingsStore.currentLayout;
				KeyboardLayout numericKeyboard;
				if(currentLayout == 0) {
					numericKeyboard = new KeyboardLayout(this, R.xml.numeric_querty, this.keyboardHeight, 1);
					this.currentKeyboard = numericKeyboard;
				} else if(currentLayout == 2) {
					numericKeyboard = new KeyboardLayout(this, R.xml.layout3_numeric_querty, this.keyboardHeight, 1);
					this.currentKeyboard = numericKeyboard;
				} else if(currentLayout == 3) {
					numericKeyboard = new KeyboardLayout(this, R.xml.right_numeric_querty, this.keyboardHeight, 1);
					this.currentKeyboard = numericKeyboard;
				} else if(currentLayout == 4) {
					numericKeyboard = new KeyboardLayout(this, R.xml.left_numeric_querty, this.keyboardHeight, 1);
					this.currentKeyboard = numericKeyboard;
				}

				this.keyboardView.setKeyboard(this.currentKeyboard);
				this.applyKeyIcons();
				this.keyboardView.invalidateAllKeys();
				this.active = false;
				return;
			}
			// A single numeric layout used in every mode.
			case -6002:
				SettingsStore.keyPressed = true;
				this.capsEnabled = true;
				this.currentKeyboard = new KeyboardLayout(this, R.xml.num_querty, this.keyboardHeight, 1);
				this.keyboardView.setKeyboard(this.currentKeyboard);
				this.applyKeyIcons();
				this.keyboardView.invalidateAllKeys();
				this.active = false;
				return;
			// Rebuilds the letter layout for the current mode and language. Callers send -2830
			// after changing currentLayout.
			case -2831:
			case -2830: {
				SettingsStore.keyPressed = true;
				this.capsEnabled = false;
				int currentLayout = SettingsStore.currentLayout;
				KeyboardLayout letterKeyboard;
				if(currentLayout == 0) {
					// languageIndex must be a valid index into all five layout arrays; this call is
					// outside any try.
					letterKeyboard = new KeyboardLayout(this, this.defaultLayouts[SettingsStore.languageIndex], this.keyboardHeight, 0);
					this.currentKeyboard = letterKeyboard;
				} else if(currentLayout == 1) {
					letterKeyboard = new KeyboardLayout(this, this.symbolLayouts[SettingsStore.languageIndex], this.keyboardHeight, 0);
					this.currentKeyboard = letterKeyboard;
				} else if(currentLayout == 2) {
					letterKeyboard = new KeyboardLayout(this, this.gapLayouts[SettingsStore.languageIndex], this.keyboardHeight, 0);
					this.currentKeyboard = letterKeyboard;
				} else if(currentLayout == 3) {
					letterKeyboard = new KeyboardLayout(this, this.rightLayouts[SettingsStore.languageIndex], this.keyboardHeight, 0);
					this.currentKeyboard = letterKeyboard;
				} else if(currentLayout == 4) {
					letterKeyboard = new KeyboardLayout(this, this.keyboardLayoutIds[SettingsStore.languageIndex], this.keyboardHeight, 0);
					this.currentKeyboard = letterKeyboard;
				}

				this.keyboardView.setKeyboard(this.currentKeyboard);
				this.applyKeyIcons();
				this.keyboardView.invalidateAllKeys();

				// Caps lock reloads the shifted layout. Then, with smart shift on and no caps
				// lock, an upper-case letter before the cursor sends shift: after "Hello W", the W
				// makes the next letter upper-case.
				try {
					if(this.capsActive) {
						this.applyShiftedKeyboard();
						this.capsOn = true;
						this.active = true;
					}

					char previousChar = this.getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
					if(Character.isLetter(previousChar) && Character.isUpperCase(previousChar) && !this.capsActive && SettingsStore.smartShift) {
						this.capsOn = false;
						this.active = false;
						this.onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
					}
					return;
				} catch (Exception e) {
					// nothing before the cursor: start the sentence shifted
					if(!this.capsActive) {
						this.active = true;
						this.capsOn = false;
						this.applyAltKeyboard();
					}
					return;
				}
			}
			// Shifted numeric layout for each mode. Mode 1 again keeps the previous keyboard.
			case -1763: {
				this.capsEnabled = true;
				SettingsStore.keyPressed = true;
				int currentLayout = SettingsStore.currentLayout;
				KeyboardLayout shiftedKeyboard;
				if(currentLayout == 0) {
					shiftedKeyboard = new KeyboardLayout(this, R.xml.numeric_shift_querty, this.keyboardHeight, 1);
					this.currentKeyboard = shiftedKeyboard;
				} else if(currentLayout == 2) {
					shiftedKeyboard = new KeyboardLayout(this, R.xml.layout3_numeric_shift_querty, this.keyboardHeight, 1);
					this.currentKeyboard = shiftedKeyboard;
				} else if(currentLayout == 3) {
					shiftedKeyboard = new KeyboardLayout(this, R.xml.right_numeric_shift_querty, this.keyboardHeight, 1);
					this.currentKeyboard = shiftedKeyboard;
				} else if(currentLayout == 4) {
					shiftedKeyboard = new KeyboardLayout(this, R.xml.left_numeric_shift_querty, this.keyboardHeight, 1);
					this.currentKeyboard = shiftedKeyboard;
				}

				this.keyboardView.setKeyboard(this.currentKeyboard);
				this.applyKeyIcons();
				this.keyboardView.invalidateAllKeys();
				this.active = false;
				return;
			}
			// Symbol layout shared by every mode.
			case -1762:
				SettingsStore.keyPressed = true;
				this.capsEnabled = true;
				this.currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty, this.keyboardHeight, 1);
				this.keyboardView.setKeyboard(this.currentKeyboard);
				this.applyKeyIcons();
				this.keyboardView.invalidateAllKeys();
				this.active = false;
				return;
			// Deletes before the cursor, either one char or a surrogate pair, and keeps the
			// template filter and the sentence shift in step.
			case Keyboard.KEYCODE_DELETE: {
				SettingsStore.keyPressed = true;
				// A visible hint row is replaced by an empty suggestion list and the button row.
				if(this.emojiLayout.getVisibility() == View.GONE) {
					this.hintView.setVisibility(View.GONE);
					this.historyItems = null;
					this.historyItems = new ArrayList<>();
					this.suggestionList.setAdapter(SettingsStore.createSuggestionAdapter(this.getApplicationContext(), this.historyItems, this.currentIndex, this.suggestionList.getWidth()));
					this.emojiLayout.setVisibility(View.VISIBLE);
				}

				this.pendingUndo = false;
				if(!this.pendingUndo) {
					try {
						// Nothing happens on an empty field.
						if(ic.getExtractedText(new ExtractedTextRequest(), 0).text.toString().length() >= 1) {
							char deletedChar = ic.getTextBeforeCursor(1, 0).charAt(0);
							if(!this.deleteCaptured) {
								this.composingWholeText = true;
								// The field text is captured once per run of deletions; typing any
								// character resets deleteCaptured, which arms this capture again.
								this.composingWord = this.getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
								this.deleteCaptured = true;
							}

							// While the template list is open, the list replaces bottomBar and the
							// deleted char is removed from templateFilter at its last occurrence:
							// "hel" minus 'l' gives "he". A char that is not in the filter leaves
							// it unchanged.
							if(this.suggestionAdapter != null && frame.getVisibility() == View.VISIBLE && templateFilter.length() > 0) {
								this.suggestionList2.setVisibility(View.VISIBLE);
								this.bottomBar.setVisibility(View.GONE);
								int lastIndex = templateFilter.lastIndexOf(deletedChar);
								if(lastIndex >= 0) {
									templateFilter = templateFilter.substring(0, lastIndex) + templateFilter.substring(lastIndex + 1);
								}
								this.suggestionAdapter.getFilter().filter(templateFilter);
							}

							String message;
							if(Character.isLetter(deletedChar)) {
								message = "isLetter";
								Log.d("main", message);
							} else if(Character.isISOControl(deletedChar)) {
								message = "isIsoCHar";
								Log.d("main", message);
							} else if(Character.isDigit(deletedChar)) {
								message = "isDigit";
								Log.d("main", message);
							} else if(!Character.isHighSurrogate(deletedChar)) {
								if(Character.isDefined(deletedChar)) {
									Log.d("main", "isDefined");
									// an emoji is a surrogate pair, so both chars go
									if(Character.isHighSurrogate(ic.getTextBeforeCursor(2, 0).charAt(0))) {
										Log.d("main", "isEmoji");
										ic.deleteSurroundingText(2, 0);
										return;
									}
								}
							} else {
								message = "isHigh Surrigate";
								Log.d("main", message);
							}

							// Everything else deletes a single char, including a lone high
							// surrogate.
							ic.deleteSurroundingText(1, 0);
							// After a delete in a plain field, an empty result turns shift on. For
							// example, deleting the only char of "a" passes "" to
							// autoShiftAfterSentence.
							int editorAction = this.getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
							if(editorAction != EditorInfo.IME_ACTION_GO && editorAction != EditorInfo.IME_ACTION_SEARCH && editorAction != EditorInfo.IME_ACTION_SEND && editorAction != EditorInfo.IME_ACTION_NEXT && editorAction != EditorInfo.IME_ACTION_DONE && !this.capsActive && !this.capsEnabled && SettingsStore.smartShift) {
								this.autoShiftAfterSentence(ic.getExtractedText(new ExtractedTextRequest(), 0).text.toString(), deletedChar);
							}
						}
						return;
					} catch (Exception e) {
						// A failed read or a missing connection is logged and the press ends.
						Log.d("main", "Exception deleting no char " + e);
						return;
					}
				}

				this.getCurrentInputConnection().deleteSurroundingText(this.composingWord.length() + 1, 0);
				this.pendingUndo = false;
				this.suggestionList.setAdapter(new ArrayAdapter(this.getApplicationContext(), android.R.layout.simple_list_item_1));
				return;
			}
			// Enter. Plain fields get an enter key event, while fields with Search, Send, Next or
			// Done run that action. Go runs the web search when it is enabled, and the Go action
			// otherwise.
			case Keyboard.KEYCODE_DONE: {
				SettingsStore.keyPressed = true;
				if(this.emojiLayout.getVisibility() == View.GONE) {
					this.hintView.setVisibility(View.GONE);
					this.historyItems = null;
					this.historyItems = new ArrayList<>();
					this.suggestionList.setAdapter(SettingsStore.createSuggestionAdapter(this.getApplicationContext(), this.historyItems, this.currentIndex, this.suggestionList.getWidth()));
					this.emojiLayout.setVisibility(View.VISIBLE);
				}

				// Masked as in onStartInputView, so IME_FLAG_NO_ENTER_ACTION makes even Go fields
				// take the plain-enter path.
				int editorAction = this.getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
				if(editorAction != EditorInfo.IME_ACTION_GO) {
					if(editorAction != EditorInfo.IME_ACTION_SEARCH) {
						if(editorAction != EditorInfo.IME_ACTION_SEND) {
							if(editorAction != EditorInfo.IME_ACTION_NEXT) {
								if(editorAction != EditorInfo.IME_ACTION_DONE) {
									// With smart shift on and no caps lock, the new line starts
									// shifted.
									ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
									if(!this.capsActive && SettingsStore.smartShift) {
										this.capsOn = false;
										this.active = true;
										SettingsStore.shifted = true;
										this.currentWord = "";
										this.applyAltKeyboard();
									}
									return;
								}
								ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
								return;
							}
							ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
							return;
						}
						ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
						return;
					}
					ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
					return;
				}

				// For Go fields with webSearch on, the tracked activity is closed and a browser
				// search is opened for the whole field text. Uri.encode percent-encodes the text,
				// so "a b" becomes "a%20b".
				if(SettingsStore.webSearch) {
					Activity activity = rSeivit.activity;
					if(activity != null) {
						activity.finish();
					}

					String searchUrl = new StringBuilder("http://www.google.co.in/search?hl=en&ie=ISO-8859-1&q=")
							.append(Uri.encode(this.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString()))
							.toString();
					Intent browserIntent = new Intent(Intent.ACTION_VIEW);
					browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					browserIntent.setData(Uri.parse(searchUrl));
					this.startActivity(browserIntent);
					return;
				}

				ic.performEditorAction(EditorInfo.IME_ACTION_GO);
				return;
			}
			// Each pair of codes loads one of the sym_querty layouts. None of these cases changes
			// active.
			case -9789020:
			case -9789001:
				SettingsStore.keyPressed = true;
				this.capsEnabled = true;
				this.currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty2, this.keyboardHeight, 1);
				this.keyboardView.setKeyboard(this.currentKeyboard);
				this.applyKeyIcons();
				this.keyboardView.invalidateAllKeys();
				return;
			case -972550:
			case -97255:
				SettingsStore.keyPressed = true;
				this.capsEnabled = true;
				this.currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty3, this.keyboardHeight, 1);
				this.keyboardView.setKeyboard(this.currentKeyboard);
				this.applyKeyIcons();
				this.keyboardView.invalidateAllKeys();
				return;
			case -99255:
			case -978901:
				SettingsStore.keyPressed = true;
				this.capsEnabled = true;
				this.currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty, this.keyboardHeight, 1);
				this.keyboardView.setKeyboard(this.currentKeyboard);
				this.applyKeyIcons();
				this.keyboardView.invalidateAllKeys();
				return;
			case -97890:
			case -978902:
				SettingsStore.keyPressed = true;
				this.capsEnabled = true;
				this.currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty1, this.keyboardHeight, 1);
				this.keyboardView.setKeyboard(this.currentKeyboard);
				this.applyKeyIcons();
				this.keyboardView.invalidateAllKeys();
				return;
			// Inserts .com. While shifted the suffix is upper-case. If shift was only for the next
			// letter (capsOn false) and smart shift is on, shift is sent once so the layout
			// returns to lower case: active goes from true to false, and then ".COM" is committed.
			case -5242:
				if(this.active) {
					if(!this.capsOn) {
						this.capsOn = true;
						if(SettingsStore.smartShift) {
							this.onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
						}
					}

					ic.commitText(".COM", 1);
					return;
				}
				ic.commitText(".com", 1);
				return;
			// Toggles the emoji panel. The prologue has already removed the grid and hidden the
			// panel, so opening rebuilds both, while closing restores the keyboard, flags and,
			// when asked, the icons.
			case -5000:
				hintSuppressed = true;
				frame.setVisibility(View.GONE);
				initialized = false;
				if(!this.composingActive) {
					this.composingActive = true;
					this.hasPendingCommit = true;
					SettingsStore.keyPressed = true;
					if(this.emojiLayout.getVisibility() == View.GONE) {
						this.hintView.setVisibility(View.GONE);
						this.historyItems = null;
						this.historyItems = new ArrayList<>();
						this.suggestionList.setAdapter(SettingsStore.createSuggestionAdapter(this.getApplicationContext(), this.historyItems, this.currentIndex, this.suggestionList.getWidth()));
						this.emojiLayout.setVisibility(View.VISIBLE);
					}

					if(this.candidateLayout.getVisibility() == View.VISIBLE) {
						this.candidateLayout.setVisibility(View.GONE);
					}

					if(this.animationLayer.getVisibility() == View.VISIBLE) {
						this.animationLayer.setVisibility(View.GONE);
					}

					if(this.extraRow.getVisibility() == View.VISIBLE) {
						this.extraRow.removeAllViews();
						this.extraRow.setVisibility(View.GONE);
					}

					// Opening always starts on the first tab, the people emoji from showPeople.
					// showPeople builds the grid but leaves the attaching to the addView below.
					this.emojiPanel.setVisibility(View.VISIBLE);
					SettingsStore.tabIndex = 0;
					this.showPeople();
					this.highlightTabButton(0, this.currentIndex);
					this.keyboardView.setVisibility(View.GONE);
					this.gridContainer.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), android.R.anim.fade_in));
					this.gridContainer.addView(this.gridView);
					return;
				}

				if(this.extraRow.getVisibility() == View.VISIBLE) {
					this.extraRow.removeAllViews();
					this.extraRow.setVisibility(View.GONE);
				}

				this.composingActive = false;
				this.hasPendingCommit = false;
				this.keyboardView.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fakeyboard));
				// iconsPending asks for the letter layout to be rebuilt with its icons when the
				// panel closes.
				if(SettingsStore.iconsPending) {
					this.prepareKeyboardLayout();
					for(Keyboard.Key key : this.currentKeyboard.getKeys()) {
						int keyCode = key.codes[0];
						Drawable icon;
						if(keyCode == -978903 || keyCode == -1) {
							icon = this.shiftIcon;
						} else if(keyCode == -2264 || keyCode == -5) {
							icon = this.deleteIcon;
						} else if(keyCode == 32) {
							icon = this.spaceIcon;
						} else if(keyCode == -4) {
							icon = this.enterIcon;
						} else {
							continue;
						}
						key.icon = icon;
					}

					// Re-attached so the rebuilt keys replace the ones on screen.
					this.keyboardView.setKeyboard(this.currentKeyboard);
				}
				return;
			// Shift. With smart shift, each press flips active. Turning it on loads the caps
			// layout with capsOn false, so one letter comes out upper-case; turning it off
			// restores the normal layout. Without smart shift, it toggles altActive as a caps lock
			// and uses applyShiftedKeyboard.
			case Keyboard.KEYCODE_SHIFT:
				SettingsStore.keyPressed = true;
				if(SettingsStore.smartShift) {
					this.capsActive = false;
					this.active ^= true;
					if(this.active) {
						this.applyAltKeyboard();
						this.capsOn = false;
					} else {
						this.applyThemedKeyboard();
						this.capsOn = true;
					}

					this.keyboardView.invalidateAllKeys();
					// Keyboards that declare a shift key also get their shifted flag set to match.
					if(SettingsStore.hasShiftKey()) {
						if(this.active) {
							this.capsOn = false;
							SettingsStore.shifted = true;
						} else {
							SettingsStore.shifted = false;
							this.capsOn = true;
						}

						this.keyboardView.setShifted(this.active);
						this.keyboardView.invalidate();
					}
					return;
				}

				if(this.altActive) {
					this.altActive = false;
					this.applyThemedKeyboard();
					if(SettingsStore.hasShiftKey()) {
						SettingsStore.shifted = false;
						this.keyboardView.setShifted(false);
					}

					this.active = false;
					this.capsOn = true;
					this.capsActive = false;
					this.keyboardView.invalidate();
					this.keyboardView.invalidateAllKeys();
					return;
				}

				this.altActive = true;
				this.applyShiftedKeyboard();
				if(SettingsStore.hasShiftKey()) {
					SettingsStore.shifted = true;
					this.keyboardView.setShifted(true);
				}

				this.active = true;
				this.capsOn = true;
				this.capsActive = true;
				this.keyboardView.invalidate();
				return;
			// Code 66 breaks out of the switch and reaches the final return, so it does nothing.
			case 66:
				break;
			// Caps lock on: the shifted layout with all three flags set. Letters stay upper-case
			// until shift or a layout switch clears capsActive.
			case -978903:
				SettingsStore.keyPressed = true;
				this.applyShiftedKeyboard();
				this.active = true;
				this.capsOn = true;
				this.capsActive = true;
				return;
			// Edit-panel delete: after clearing meta states it sends a DEL key event instead of
			// deleting through the connection.
			case -2264:
				try {
					if(this.emojiLayout.getVisibility() == View.GONE) {
						this.hintView.setVisibility(View.GONE);
						this.emojiLayout.setVisibility(View.VISIBLE);
					}

					this.selectionMode = false;
					this.getCurrentInputConnection().clearMetaKeyStates(5);
					this.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
				} catch (Exception e) {
				}
				return;
			// Moves the cursor or selection five characters to the right: a selection of 10..10
			// becomes 15..15.
			case -2263:
				try {
					this.selectionMode = false;
					this.getCurrentInputConnection().clearMetaKeyStates(5);
					InputConnection connection = this.getCurrentInputConnection();
					ExtractedText extractedText = connection.getExtractedText(new ExtractedTextRequest(), 0);
					int selectionStart = extractedText.selectionStart;
					int selectionEnd = extractedText.selectionEnd;
					connection.setSelection(selectionStart + 5, selectionEnd + 5);
					this.keyViewMap.clear();
				} catch (Exception e) {
				}
				return;
			// Paste, cut and copy run through the editor's context menu actions.
			case -2262:
				try {
					this.selectionMode = false;
					this.getCurrentInputConnection().clearMetaKeyStates(5);
					this.getCurrentInputConnection().performContextMenuAction(android.R.id.paste);
				} catch (Exception e) {
				}
				return;
			case -2261:
				try {
					this.selectionMode = false;
					this.getCurrentInputConnection().clearMetaKeyStates(5);
					this.getCurrentInputConnection().performContextMenuAction(android.R.id.cut);
				} catch (Exception e) {
				}
				return;
			case -2260:
				try {
					this.selectionMode = false;
					this.getCurrentInputConnection().clearMetaKeyStates(5);
					this.getCurrentInputConnection().performContextMenuAction(android.R.id.copy);
				} catch (Exception e) {
				}
				return;
			// Forward move. In selection mode, the selection is stretched to the end of the text.
			// Otherwise the cursor moves two chars right, or one when the second char after it is
			// a line break.
			case -2259:
				try {
					this.keyViewMap.clear();
					if(this.selectionMode) {
						this.selectionMode = true;
						InputConnection connection = this.getCurrentInputConnection();
						ExtractedText extractedText = connection.getExtractedText(new ExtractedTextRequest(), InputConnection.GET_EXTRACTED_TEXT_MONITOR);
						connection.setSelection(extractedText.selectionStart, extractedText.text.length());
						return;
					}

					if(this.getCurrentInputConnection() != null) {
						CharSequence textAfterCursor = this.getCurrentInputConnection().getTextAfterCursor(1024, 0);
						if(!TextUtils.isEmpty(textAfterCursor)) {
							if(1 < textAfterCursor.length()) {
								// Positions are absolute. With "abc" before the cursor and "de"
								// after it, the new cursor is 2 + 3 = 5.
								char nextChar = textAfterCursor.charAt(1);
								if(nextChar == '\n' || nextChar == '\r') {
									cursorStep = 1;
								}

								if(cursorStep > textAfterCursor.length()) {
									cursorStep = textAfterCursor.length();
								}

								// cursorStep becomes an absolute offset once the length of all the
								// text before the cursor is added.
								CharSequence textBeforeCursor = this.getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
								if(!TextUtils.isEmpty(textBeforeCursor)) {
									cursorStep += textBeforeCursor.length();
								}

								this.getCurrentInputConnection().setSelection(cursorStep, cursorStep);
								return;
							}

							// With exactly one char after the cursor, the cursor moves past it to
							// the end.
							textAfterCursor.length();
							try {
								CharSequence textBeforeCursor = this.getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
								cursorStep = TextUtils.isEmpty(textBeforeCursor) ? 1 : textBeforeCursor.length() + 1;
								this.getCurrentInputConnection().setSelection(cursorStep, cursorStep);
								return;
							} catch (Exception e) {
								e.printStackTrace();
								return;
							}
						}
					}
				} catch (Exception e) {
				}
				return;
			case -2258:
				try {
					this.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_DOWN);
				} catch (Exception e) {
				}
				return;
			// Home. Outside selection mode the cursor goes to the start; in selection mode
			// everything from the start up to the cursor is selected.
			case -2257:
				try {
					if(!this.selectionMode) {
						this.getCurrentInputConnection().setSelection(0, 0);
					} else {
						this.selectionMode = true;
						String textBefore = this.getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
						if(textBefore.length() > 0) {
							this.getCurrentInputConnection().setSelection(textBefore.length(), 0);
						}
					}

					this.keyViewMap.clear();
				} catch (Exception e) {
				}
				return;
			// Closes the edit panel: it hides the popup and menu layers, rebuilds the letter
			// layout with its icons and clears iconsPending. Its empty-field shift test uses
			// autoCorrectEnabled, not autoCapitalize.
			case -2256:
				try {
					this.selectionMode = false;
					this.getCurrentInputConnection().clearMetaKeyStates(5);
					this.animationLayer.setVisibility(View.GONE);
					this.animationLayer.removeAllViews();
					this.extraRow.setVisibility(View.GONE);
					try {
						if(this.extraRow != null) {
							this.extraRow.removeAllViews();
						}
					} catch (Exception e) {
					}

					this.candidateLayout.setVisibility(View.GONE);
					this.keyboardView.setVisibility(View.VISIBLE);
					this.prepareKeyboardLayout();
					for(Keyboard.Key key : this.currentKeyboard.getKeys()) {
						int keyCode = key.codes[0];
						Drawable icon;
						if(keyCode == -978903 || keyCode == -1) {
							icon = this.shiftIcon;
						} else if(keyCode == -2264 || keyCode == -5) {
							icon = this.deleteIcon;
						} else if(keyCode == 32) {
							icon = this.spaceIcon;
						} else if(keyCode == -4) {
							icon = this.enterIcon;
						} else {
							continue;
						}
						key.icon = icon;
					}

					if(SettingsStore.hasShiftKey()) {
						SettingsStore.shifted = false;
					}

					int editorAction = this.getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
					if(editorAction != EditorInfo.IME_ACTION_GO && editorAction != EditorInfo.IME_ACTION_SEARCH && editorAction != EditorInfo.IME_ACTION_SEND && editorAction != EditorInfo.IME_ACTION_NEXT && editorAction != EditorInfo.IME_ACTION_DONE) {
						try {
							this.getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
						} catch (Exception e) {
							if(SettingsStore.smartShift && this.autoCorrectEnabled) {
								this.capsOn = false;
								this.active = false;
								this.onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
							}
						}

						// The empty-field shift may already have attached the caps layout;
						// currentKeyboard is re-attached either way.
						this.keyboardView.setKeyboard(this.currentKeyboard);
						this.keyboardView.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fakeyboard));
						SettingsStore.iconsPending = false;
						return;
					}

					this.keyboardView.setKeyboard(this.currentKeyboard);
					this.keyboardView.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fakeyboard));
					SettingsStore.iconsPending = false;
				} catch (Exception e) {
				}
				return;
			// Right arrow, sent only when text remains after the cursor. With "abc" and the cursor
			// at 3 the two lengths match, so nothing is sent.
			case -2255:
				try {
					if(ic.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length()
							!= ic.getExtractedText(new ExtractedTextRequest(), 0).text.toString().length()) {
						this.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);
					}
				} catch (Exception e) {
				}
				return;
			// The first press starts selection mode by sending shift-left down, so later arrow
			// keys extend a selection. The second press ends it by clearing the meta states.
			case -2254:
				try {
					if(!this.selectionMode) {
						this.selectionMode = true;
						this.getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
						return;
					}

					if(this.selectionMode) {
						this.selectionMode = false;
						this.keyViewMap.clear();
						this.getCurrentInputConnection().clearMetaKeyStates(5);
					}
				} catch (Exception e) {
				}
				return;
			// Left arrow, sent only when there is text before the cursor.
			case -2253:
				try {
					if(ic.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length() > 0) {
						this.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT);
					}
				} catch (Exception e) {
				}
				return;
			// Selects everything and commits an empty string over it, clearing the field.
			case -2252:
				try {
					this.selectionMode = false;
					this.getCurrentInputConnection().clearMetaKeyStates(5);
					ic.performContextMenuAction(android.R.id.selectAll);
					ic.commitText("", 1);
				} catch (Exception e) {
				}
				return;
			case -2251:
				try {
					this.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_UP);
				} catch (Exception e) {
				}
				return;
			// Selects the whole field, from 0 to its length.
			case -2250:
				try {
					ic.setSelection(0, ic.getExtractedText(new ExtractedTextRequest(), 1).text.length());
				} catch (Exception e) {
				}
				return;
			// Character keys.
			default: {
				if(initialized) {
					templateFilter = "";
					initialized = false;
				}

				// The code is used directly as a UTF-16 char, so 97 becomes 'a'.
				char code = (char) primaryCode;
				this.deleteCaptured = false;
				// While shifted, letters are committed upper-case, so 'a' is committed as "A". If
				// the shift was for one letter only (capsOn false), DelayedRepeatTask is posted:
				// after 800 ms on layout mode 1 without caps lock, and after 0 ms otherwise.
				if(Character.isLetter(code) && this.active) {
					char upperCode = Character.toUpperCase(code);
					ic.commitText(String.valueOf(upperCode), 1);
					if(!this.capsOn) {
						int delay = SettingsStore.currentLayout == 1 && !this.capsActive ? 800 : defaultDelay;
						this.capsOn = true;
						new Handler().postDelayed(new DelayedRepeatTask(this), delay);
					}

					if(SettingsStore.wordHints && this.autoCorrectEnabled) {
						this.updateWordHints(primaryCode, ic);
					}

					// While the template list is open, the upper-case letter extends the filter,
					// and the return skips the rest of the branch.
					if(this.suggestionAdapter != null && frame.getVisibility() == View.VISIBLE) {
						templateFilter = templateFilter + upperCode;
						this.suggestionAdapter.getFilter().filter(templateFilter);
						return;
					}

					templateFilter = "";
					return;
				}

				// With directInput set, nothing is committed here.
				if(!SettingsStore.directInput) {
					ic.commitText(String.valueOf(code), 1);
					if(this.suggestionAdapter != null && frame.getVisibility() == View.VISIBLE) {
						templateFilter = templateFilter + code;
						this.suggestionAdapter.getFilter().filter(templateFilter);
					} else {
						templateFilter = "";
					}
				}

				// a period in ordinary text fields starts a new sentence
				int editorAction = this.getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
				if(editorAction != EditorInfo.IME_ACTION_GO && editorAction != EditorInfo.IME_ACTION_SEARCH && editorAction != EditorInfo.IME_ACTION_SEND && editorAction != EditorInfo.IME_ACTION_NEXT && editorAction != EditorInfo.IME_ACTION_DONE && primaryCode == 46 && SettingsStore.smartShift && this.autoCorrectEnabled) {
					this.active = true;
					this.capsOn = false;
					SettingsStore.shifted = true;
					this.applyAltKeyboard();
				}

				if(SettingsStore.wordHints && this.autoCorrectEnabled) {
					this.updateWordHints(primaryCode, ic);
				}

				// Typing a lower-case ASCII letter (97 to 122) sets capsOn.
				if(primaryCode >= 97 && primaryCode <= 122) {
					this.capsOn = true;
				}
				return;
			}
			}
			return;
		} else {
			this.keyboardView.invalidateAllKeys();
			SettingsStore.pendingRefresh = false;
		}
	}

	public RelativeLayout container;


	public boolean hintsEnabled = false;

	/**
	 * Fetches suggestions for currentWord. onPreExecute shows a single blank entry, doInBackground
	 * replaces historyItems off the main thread, and onPostExecute deduplicates, sorts and shows
	 * the results. Tasks started by consecutive keys can finish in any order, and each one shows
	 * what it found.
	 */
	class SuggestionTask extends AsyncTask<Void, Object, Object> {
		public SuggestionTask() {
		}

		@Override
		public void onPreExecute() {
			ArrayList<String> Dummlist = new ArrayList<String>();
			Dummlist.add("");
			suggestionList.setAdapter(SettingsStore.createSuggestionAdapter(getApplicationContext(),
					Dummlist, currentIndex, suggestionList.getWidth()));
			super.onPreExecute();
		}

		@Override
		public Object doInBackground(Void... params) {

			try {
				// An empty word skips the lookup and leaves historyItems as it was.
				if (!currentWord.equals("")) {
					historyItems = SettingsStore.getSuggestions(currentWord);
				}
			} catch (Exception ex) {
			}
			return null;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onPostExecute(Object result) {

			try {

				if (currentWord.equals("")) {
					ArrayList<String> Dummlist = new ArrayList<String>();
					Dummlist.add("");
					suggestionList.setAdapter(SettingsStore.createSuggestionAdapter(
							getApplicationContext(), Dummlist, currentIndex,
							suggestionList.getWidth()));
				} else if (historyItems.size() >= 1) {
					// Duplicates are removed through a HashSet, and the list is sorted again with
					// shorter words first. If the typed word in lower case is missing, it is added
					// at the front in quotes. For "Wor" with results world, work, world, the list
					// becomes "Wor" in quotes, then work, then world.
					try {
						if (historyItems.contains(currentWord.toLowerCase())) {
							HashSet<String> hs = new HashSet<String>();
							hs.addAll(historyItems);
							historyItems.clear();
							historyItems.addAll(hs);
							Collections.sort(historyItems,
									new LengthThenAlphaComparator());
						} else {
							HashSet<String> hs = new HashSet<String>();
							hs.addAll(historyItems);
							historyItems.clear();
							historyItems.addAll(hs);
							Collections.sort(historyItems,
									new LengthThenAlphaComparator());
							historyItems.add(0, "\"" + currentWord + "\"");
							suggestionList.setAdapter(SettingsStore.createSuggestionAdapter(
									getApplicationContext(), historyItems,
									currentIndex, suggestionList.getWidth()));
						}
					} catch (Exception ex) {
						historyItems = null;
					}
					if (historyItems != null)
						suggestionList.setAdapter(SettingsStore.createSuggestionAdapter(
								getApplicationContext(), historyItems,
								currentIndex, suggestionList.getWidth()));
				} else if (historyItems.size() <= 0) {
					// With no results, the typed word is shown together with a "Touch to add"
					// entry.
					historyItems = null;
					historyItems = new ArrayList<String>();
					historyItems.add(currentWord);
					historyItems.add("Touch to add");
					suggestionList.setAdapter(SettingsStore.createSuggestionAdapter(
							getApplicationContext(), historyItems, currentIndex,
							suggestionList.getWidth()));
				}
			} catch (Exception ex) {

				// Any failure, including a null historyItems, hides the hint row and clears the
				// word.
				currentWord = "";
				hintView.setVisibility(View.GONE);
				emojiLayout.setVisibility(View.VISIBLE);

			}
			super.onPostExecute(result);

		}
	}


	/**
	 * Finds promoted packages that are not installed and shows images for the first three in the
	 * banner views built by showCustomMenu.
	 */
	public class ImageLoadTask extends AsyncTask<Void, Object, Object> {

		@SuppressWarnings("deprecation")
		@Override
		public void onPreExecute() {

			// Stored on the main thread before the background work starts.
			AppInfo.packageName = getApplicationContext().getPackageName();

		}

		@Override
		public Object doInBackground(Void... params) {

			// PackageListLoader.doInBackground is called directly, so the list is fetched
			// synchronously on this task's thread.
			new PackageListClient();
			PackageListLoader imageListLoader = new PackageListLoader();

			AppInfo.promoPackageNames = imageListLoader.doInBackground(new Void[0]);
			SettingsStore.promoPackages = new ArrayList<String>();
			// keep only the packages that are not installed yet
			if (AppInfo.promoPackageNames != null)
				for (int i = 0; i < AppInfo.promoPackageNames.length; i++) {
					// Installed packages are skipped, so SettingsStore.promoPackages holds only
					// the missing ones, in the loader's order.
					if (!isPackageInstalled(AppInfo.promoPackageNames[i])) {
						SettingsStore.promoPackages.add(AppInfo.promoPackageNames[i]);
					}
				}
			// Returns a Boolean that onPostExecute unboxes into SettingsStore.hasPromoApps.
			if (SettingsStore.promoPackages.size() > 0)
				return true;
			else
				return false;

		}

		@Override
		public void onPostExecute(Object result) {
			// True means at least one listed package is not installed.
			SettingsStore.hasPromoApps = (Boolean) result;
			if (SettingsStore.hasPromoApps) {

				// Listeners are set before any image is requested, so all three banners respond to
				// taps even if loading stops. Each URI is the addUrl1 string, then the package
				// name, then ".png". With only two packages, get(2) throws, the catch ends the
				// block, and only the third banner stays empty.
				try {
					bannerImage1.setOnClickListener(new LeftImageClickListener(this));
					bannerImage2.setOnClickListener(new MiddleImageClickListener(this));
					bannerImage3.setOnClickListener(new HistoryStore(this));

					String imageUri1 = getResources().getString(
							R.string.addUrl1)
							+ SettingsStore.promoPackages.get(0) + ".png";
					// Images show as transparent while loading, are cached in memory and on disk,
					// and decode as RGB_565 at two bytes per pixel.
					DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
					optionsBuilder.showImageOnLoading(android.R.color.transparent);
					optionsBuilder.cacheInMemory(true);
					optionsBuilder.cacheOnDisk(true);
					optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
					DisplayImageOptions options = optionsBuilder.build();
					imageLoader.displayImage(imageUri1, bannerImage1,
							options);
					String imageUri2 = getResources().getString(
							R.string.addUrl1)
							+ SettingsStore.promoPackages.get(1) + ".png";
					imageLoader.displayImage(imageUri2, bannerImage2,
							options);
					String imageUri3 = getResources().getString(
							R.string.addUrl1)
							+ SettingsStore.promoPackages.get(2) + ".png";
					imageLoader.displayImage(imageUri3, bannerImage3,
							options);

				} catch (Exception ex) {
				}

			}

		}
	}


	/**
	 * Orders strings by length, then by String.compareTo. compareTo compares UTF-16 code units, so
	 * upper case sorts before lower case. For example, apple, work, world sort as work, apple,
	 * world. The raw Comparator casts both arguments to String.
	 */
	public class LengthThenAlphaComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			String s1 = (String) lhs;
			String s2 = (String) rhs;
			if (s1.length() > s2.length()) {
				return 1;
			} else if (s1.length() < s2.length()) {
				return -1;
			} else {
				return s1.compareTo(s2);
			}
		}
	}

	/**
	 * Clears the held flag and runs KeyPreviewHelper 22 ms after the key is released.
	 */
	@Override
	public void onRelease(final int keyCode) {
		SettingsStore.keyHeld = false;

		Handler keyCounter = new Handler();
		keyCounter.postDelayed(new KeyPreviewHelper(
				this), 22);
	}

	/**
	 * Always returns the fixed tag en-US, whatever keyboard language is selected.
	 */
	public String getLocale() {
		return "en-US";
	}

	/**
	 * Builds the 116-item grid of "f" names with adapter type 1 and attaches it immediately.
	 */
	public void showFaces() {
		hintWords = null;
		hintWords = new ArrayList<String>();
		gridContainer.removeView(gridView);
		for (int i = 1; i <= 116; i++) {
			hintWords.add("f" + i);
		}

		gridView = null;
		gridView = new GridView(this);
		gridView.setNumColumns(8);

		gridView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()
						- candidateCount));
		gridAdapter = new AutoCorrector(getApplicationContext(),
				hintWords, 1);

		gridView.setAdapter(gridAdapter);
		gridContainer.addView(gridView);
	}

	/**
	 * Text from keys that carry output text is not inserted.
	 */
	@Override
	public void onText(CharSequence text) {

	}

	/**
	 * Builds the 206-item grid of "s" names with adapter type 4 and attaches it immediately.
	 */
	public void showSymbols() {
		hintWords = null;
		hintWords = new ArrayList<String>();
		gridContainer.removeView(gridView);
		for (int i = 1; i <= 206; i++) {
			hintWords.add("s" + i);
		}

		gridView = null;
		gridView = new GridView(this);
		gridView.setNumColumns(8);
		gridView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()
						- candidateCount));
		gridAdapter = new AutoCorrector(getApplicationContext(),
				hintWords, 4);

		gridView.setAdapter(gridAdapter);
		gridContainer.addView(gridView);
	}

	/**
	 * Builds the 98-item grid of "c" names with adapter type 3 and attaches it immediately.
	 */
	public void showCharacters() {
		hintWords = null;
		hintWords = new ArrayList<String>();
		gridContainer.removeView(gridView);
		for (int i = 1; i <= 98; i++) {
			hintWords.add("c" + i);
		}

		gridView = null;
		gridView = new GridView(this);
		gridView.setNumColumns(8);
		gridView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()
						- candidateCount));
		gridAdapter = new AutoCorrector(getApplicationContext(),
				hintWords, 3);

		gridView.setAdapter(gridAdapter);
		gridContainer.addView(gridView);
	}

	/**
	 * The swipe callbacks do nothing.
	 */
	@Override
	public void swipeDown() {

	}

	@Override
	public void swipeLeft() {

	}

	@Override
	public void swipeRight() {

	}

	@Override
	public void swipeUp() {

	}

	/**
	 * Builds the 189-item grid of "p" names with adapter type 0. Unlike the other builders it does
	 * not attach the grid; the -5000 key adds it after calling this.
	 */
	public void showPeople() {
		hintWords = null;
		hintWords = new ArrayList<String>();

		for (int i = 1; i <= 189; i++) {
			hintWords.add("p" + i);
		}

		gridContainer.removeView(gridView);
		gridView = null;
		gridView = new GridView(this);
		gridView.setNumColumns(8);
		gridView.setGravity(Gravity.CENTER);
		gridView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()
						- candidateCount));
		gridAdapter = new AutoCorrector(getApplicationContext(),
				hintWords, 0);
		gridView.setAdapter(gridAdapter);

	}

	/**
	 * Opens the template frame over a fresh letter layout and binds suggestionList2 to an adapter
	 * over SettingsStore.templates. After this, suggestionAdapter is non-null and onKey starts
	 * filtering it with the typed text.
	 */
	public void setupKeyboardView() {

		frame.setVisibility(View.VISIBLE);
		prepareKeyboardLayout();

		// Same icon mapping as applyKeyIcons, written with the raw codes: -1 shift, -5 delete, -4
		// done.
		for (Keyboard.Key k : currentKeyboard.getKeys()) {
			Drawable u = null;

			if (((Keyboard.Key)k).codes[0] == -1 || ((Keyboard.Key)k).codes[0] == -978903)
				u = shiftIcon;
			else if (((Keyboard.Key)k).codes[0] == -5 || ((Keyboard.Key)k).codes[0] == -2264)
				u = deleteIcon;
			else if (((Keyboard.Key)k).codes[0] == 32)
				u = spaceIcon;
			else if (((Keyboard.Key)k).codes[0] == -4)
				u = enterIcon;

			else
				continue;
			((Keyboard.Key)k).icon = u;

		}

		keyboardView.setKeyboard(currentKeyboard);
		keyboardView.setVisibility(View.VISIBLE);

		suggestionList2 = (ListView) inputView
				.findViewById(R.id.list_view);
		suggestionAdapter = new SuggestionAdapter(getApplicationContext(),
				SettingsStore.templates);
		suggestionList2.setAdapter(suggestionAdapter);
		// Text filtering lets the adapter's filter narrow the list.
		suggestionList2.setTextFilterEnabled(true);

	}

	/**
	 * Hides the second layout button for the fourteen language indices listed and shows it again
	 * for every other index.
	 */
	public void updateLayoutButton() {
		if (SettingsStore.languageIndex == 3 || SettingsStore.languageIndex == 13 || SettingsStore.languageIndex == 17 || SettingsStore.languageIndex == 21
				|| SettingsStore.languageIndex == 22 || SettingsStore.languageIndex == 23 || SettingsStore.languageIndex == 27 || SettingsStore.languageIndex == 32 || SettingsStore.languageIndex == 37
				|| SettingsStore.languageIndex == 41 || SettingsStore.languageIndex == 42 || SettingsStore.languageIndex == 43 || SettingsStore.languageIndex == 44 || SettingsStore.languageIndex == 45)
			inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(
					View.GONE);
		else {
			if (inputView.findViewById(R.id.setKeyboardLay2Btn)
					.getVisibility() == View.GONE)
				inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(
						View.VISIBLE);
		}
	}

	/**
	 * Undoes the swap made by delete: bottomBar comes back and the template list is hidden. Does
	 * nothing unless setupKeyboardView has run and the frame is visible.
	 */
	public void showSuggestionPanel() {
		if (suggestionAdapter == null || frame.getVisibility() != View.VISIBLE)
			return;

		if (bottomBar.getVisibility() == View.GONE) {
			bottomBar.setVisibility(View.VISIBLE);
			suggestionList2.setVisibility(View.GONE);
		}

	}
}
