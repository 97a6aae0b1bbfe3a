package com.Zalvono.keyboardpanther;

import android.annotation.SuppressLint;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.widget.FrameLayout;
import android.widget.GridView;
import ime.keyboard.support.GestureListener;

import java.util.ArrayList;

/**
 * The lint suppression covers the whole class, so nothing warns when an API newer than the minimum
 * SDK is used anywhere in it. Any such call needs its own runtime version check.
 */
@SuppressLint("NewApi") public class SimoIME extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener, GestureListener {

	/**
	 * Static, so one value is shared by every instance of the service and stays set after an
	 * instance is destroyed.
	 */
	public static FrameLayout frame;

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
	 * Starts false, so the first layout shown comes from the unshifted set rather than
	 * capsLayouts.
	 */
	public boolean capsEnabled = false;
	/**
	 * Second variant per language, parallel to defaultLayouts. Position 3 uses a resource whose
	 * name does not follow the "3key" pattern of the other entries, so renaming by pattern would
	 * miss it.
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
			R.xml.german_default_querty3key14,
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
	/**
	 * Base layout per language. capsLayouts, symbolLayouts, gapLayouts and rightLayouts are
	 * parallel to it: each holds 46 entries in this same order, so one position selects the
	 * matching layout in every array. Adding, removing or moving a language means editing all five
	 * arrays at the same position, or lookups by that position land on another language.
	 */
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
	 * Holds seven entries, not 46, so it is not parallel to the layout arrays. Only position 1 has
	 * a different drawable. Any index above 6 throws ArrayIndexOutOfBoundsException.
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
	
	public boolean autoSpace=false;
	public boolean composingActive = false;
	public GridView gridView = null;
	
	/**
	 * Same shape as backButtonDrawables: seven entries, with a different drawable only at position
	 * 1. Any index above 6 throws.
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
	/**
	 * Each instance starts with its own empty list, so no words carry over from a previous service
	 * instance.
	 */
	public ArrayList<String> WordsHandler = new ArrayList<String>();
	public boolean rowStillVisible = false;
	public boolean emojiVisible = false;
	/**
	 * Starts at 0, together with rowStillVisible and emojiVisible false, before any input view
	 * exists.
	 */
	public int prevRowVis = 0;

	/**
	 * Only position 0 differs from defaultLayouts. Every later entry names the same resource as
	 * defaultLayouts at that position, so for those languages the gap variant loads the plain base
	 * layout.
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
	 * As with gapLayouts, only position 0 has its own resource. Positions 1 to 45 repeat
	 * defaultLayouts entry for entry.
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
}
