package com.Zalvono.keyboardpanther;

import android.annotation.SuppressLint;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.widget.FrameLayout;
import keyboard.gesture.listener.GestureListener;

/**
 * This only silences lint's NewApi check for the whole class. It adds no runtime guard, so a call
 * to a newer API still runs as written on an older device.
 */
@SuppressLint("NewApi")
public class SimoIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, GestureListener {
	/**
	 * This field is static, so every instance of the service shares one reference. It keeps
	 * pointing at the same view after an instance is destroyed, until something assigns it again.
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
     * This is the left variant of capsOnRightXmlIds. Only index 0 differs. Entries 1 to 45 are the
     * same ids, so any index above 0 gives the same layout whichever side is chosen.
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
	 * These are the caps_ layouts, as opposed to the capson_ layouts in the other three arrays.
	 * Index i names the same language in both families. For example, index 3 is the arabic layout
	 * in each. So this array must stay the same length and order as the capson_ arrays.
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
     * This is the left variant of capsRightXmlIds. Only index 0 differs, and entries 1 to 45 must
     * match that array's entries one for one.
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
     * This is the gap variant of the capson_ set. Only index 0 differs from capsOnRightXmlIds and
     * capsOnLeftXmlIds. Entries 1 to 45 repeat theirs in the same order.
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
     * This is an instance field that starts false in every new service instance, unlike the static
     * frame.
     */
    public boolean capsOn=false;




}
