package com.Zalvono.keyboardpanther;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import keyboard.panther.core.GestureListener;
import keyboard.panther.core.ItemClickHandler;
import keyboard.panther.core.KeyClickListener;
import keyboard.panther.core.KeyboardLayout;
import keyboard.panther.core.ThemeManager;
import keyboard.panther.core.engine.AutoCorrector;
import keyboard.panther.core.engine.TextProcessor;
import keyboard.common.layout.mode.KeyboardModeManager;
import b.d.a.b.e_2;

import java.util.ArrayList;
import java.util.Map;

/**
 * Class-wide suppression of the "NewApi" lint check, so lint will not flag any API call in this
 * service that is newer than the minimum SDK. Each such call must be guarded by a version check,
 * or the minimum SDK must already cover it.
 */
@SuppressLint("NewApi")
public class SimoIME extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener, GestureListener {

    /**
     * This flag is separate from active below. Setting one does not change the other.
     */
    public boolean activeState = false;

    /**
     * Static fields are shared by every instance of this service and last as long as the process.
     * They are not reset when a new instance is created.
     */
    public static FrameLayout rootFrame;
    /**
     * Stays null until it is assigned, so readers must handle null before the service has set it.
     */
    public static InputMethodService inputService;
    /**
     * Starts true, so the hint is suppressed until something clears this flag.
     */
    public static boolean hintSuppressed = true;
    /**
     * Defaults to false and is never set in this class. Because it is static, once set it stays
     * set for the life of the process.
     */
    public static boolean initialized;
    /**
     * Starts as an empty string rather than null, so string operations on it need no null check
     * before the first word is typed.
     */
    public static String currentWord = "";

    public Drawable primaryDrawable;
    public String theme;
    public Drawable secondaryDrawable;
    public TextProcessor textProcessor;
    public RelativeLayout writeLayout;
    /**
     * Holds pending edits only. Nothing reaches storage until apply or commit is called on it.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Defaults to 0 until it is assigned.
     */
    public int candidateCount;
    public View inputView;
    public View extraView;
    public Drawable tertiaryDrawable;
    public LinearLayout candidateLayout;
    public LinearLayout emojiPanel;
    public HowListView suggestionList;
    public e_2 imageLoader;
    /**
     * Defaults to false, so a new instance starts with caps lock off.
     */
    public boolean capsLockOn;
    /**
     * Defaults to false, so no composing text is assumed at start.
     */
    public boolean composingActive;
    public KeyboardLayout currentKeyboard;
    public LinearLayout hintView;
    public mziew keyboardView;
    public ListView suggestionListView;
    public ListView secondaryListView;
    public AudioManager audioManager;
    public ListView historyListView;
    /**
     * Keyboard.Key does not override equals or hashCode, so lookups match by object identity.
     * Entries only match keys of the Keyboard instance they were built from. After a layout change
     * the new Key objects find nothing until the map is refilled.
     */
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
     * Field initializers run in the order they are written, so this listener receives this service
     * before later fields are set. When it is constructed, autoCorrectEnabled and active are
     * false, gridAdapter is null, buttons is still null rather than an empty list, and the layout
     * arrays are null. Its constructor must not read any of them.
     */
    public View.OnClickListener clickHandler = new KeyClickListener(this);
    /**
     * Same ordering rule as the click listener: only fields declared above this line are assigned
     * when ItemClickHandler receives this service.
     */
    public AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);

    public boolean autoCorrectEnabled = false;
    /**
     * Null until an AutoCorrector is assigned. Any use must check for null first, whatever
     * autoCorrectEnabled says.
     */
    public AutoCorrector gridAdapter = null;
    /**
     * Created eagerly, so after construction it is an empty list, not null. It is still null while
     * earlier field initializers run.
     */
    public ArrayList<ImageButton> buttons = new ArrayList<ImageButton>();
    /**
     * The four layout arrays below are read by language slot. Each holds 46 entries, so one index
     * selects the matching layout in every array. Adding, removing or reordering an entry in one
     * array without the others shifts every later slot.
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
		R.xml.caps_german_default_querty3key14,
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
        R.xml.capson_german_default_querty3key14,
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
    public int capsLayoutsAlt[] =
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
}
