package com.Zalvono.keyboardpanther;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.keyboard.support.BellTabListener;
import app.keyboard.support.CandidateView;
import app.keyboard.support.DeleteRepeatAction;
import app.keyboard.support.EmojiData;
import app.keyboard.support.EmojiToggleListener;
import app.keyboard.support.FlowerTabListener;
import app.keyboard.support.GestureListener;
import app.keyboard.support.ItemClickHandler;
import app.keyboard.support.KeyClickListener;
import app.keyboard.support.KeyboardLayout;
import app.keyboard.support.PeopleTabListener;
import app.keyboard.support.SettingsStore;
import app.keyboard.support.SuggestionProvider;
import app.keyboard.support.touch.RepeatListener;
import b.d.a.b.e_2;
import b.d.a.b.g_2;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class SimoIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, GestureListener {

	public mziew keyboardView;
	public LinearLayout candidateLayout;
	public int keyboardWidth = 0;

	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	public static InputMethodService inputService;

	public LinearLayout emojiLayout;
	public RelativeLayout gridContainer;
	public RelativeLayout animationLayer;
	public GridView gridView = null;
	public KeyboardLayout currentKeyboard;
	public LinearLayout emojiPanel;
	public Drawable iconDrawableDelete;
	public ListView candidateList;

	public static boolean hintSuppressed = true;
	public HowListView suggestionList;
	public LinearLayout hintView;

	public ImageView bannerImage2;
	public static FrameLayout frame;

	public static boolean initialized;
	public static String currentWord2 = "";

	public Drawable spaceIcon;

	public Drawable enterIcon;
	public Drawable deleteIcon;
	public View inputView;

	public boolean autoCapitalize = true;

	public e_2 imageLoader;
	public boolean flagLa = false;

	public ArrayList<ImageButton> buttons = new ArrayList<ImageButton>();

	public View.OnClickListener clickHandler = new KeyClickListener(this);

	public AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);
	public boolean active = false;

	public boolean altActive = false;
	public boolean capsOn = false;
	public boolean composingActive = false;
	public boolean flagVa = false;
	public boolean capsActive = false;

	public void initImageLoader(Context context) {
		g_2.a_2 config = new g_2.a_2(context);
		config.a(3);
		config.m = true;
		config.a(new b.d.a.a.a.b.c_2());
		config.a(b.d.a.b.a.g.LIFO);
		g_2 mImageLoaderConfiguration = config.a();
		imageLoader = e_2.a();
		imageLoader.a(mImageLoaderConfiguration);

	}

	/**
	 * Pressed tab backgrounds, in the same order and length as candidateIds and indexed by a tab
	 * button's tag.
	 */
	public int[] keyboardIds = new int[] {
			R.drawable.emoji_presedtheme0, R.drawable.flower_presed0, R.drawable.bell_presed0, R.drawable.car_presed0, R.drawable.sign_presed0 };
	public long lastKeyTime = -1L;
	public boolean hardwareKeysUsed = false;
	public String composingWord = "";
	public String currentWord = "";
	public int currentIndex = 0;

	public ArrayList<String> historyItems = null;

	public RelativeLayout extraRow2;

	/**
	 * Unpressed counterparts of keyboardIds, position for position.
	 */
	public int[] candidateIds = new int[] { R.drawable.emoji_unpresedtheme0, R.drawable.flower_unpresed0, R.drawable.bell_unpresed0, R.drawable.car_unpresed0, R.drawable.sign_unpresed0 };

	public boolean hasPendingCommit = false;

	/**
	 * shiftIconIds, layoutIds and colorIds each hold seven entries, and only index 1 differs from
	 * the rest.
	 */
	public int[] shiftIconIds = new int[] {
			R.drawable.btn_shift_off, R.drawable.btn_shift_off1, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off };

	public int[] layoutIds = new int[] {
			R.drawable.btn_shift_on, R.drawable.btn_shift_on1, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on };

	public int[] colorIds = new int[] {
			R.drawable.btn_space, R.drawable.btn_space1, R.drawable.btn_space, R.drawable.btn_space, R.drawable.btn_space, R.drawable.btn_space, R.drawable.btn_space };

	public SimoIME() {
		new ArrayList<String>();
		new ArrayList<String>();
		new ArrayList<String>();
		// Static handle that commitSuggestion writes through; it points at the most recently
		// constructed instance.
		inputService = this;
	}

	/**
	 * Replaces the field's text with composingWord, keeping everything up to the last space unless
	 * flagLa is set. Example: with field "hello wor" and composingWord "world", the result is
	 * "hello" + " " + "world" = "hello world". Does nothing when composingWord is empty.
	 */
	@Override
	public void commitComposingWord(float hyp) {
		if (!composingWord.equals("")) {
			try {
				CharSequence sentencefg = getCurrentInputConnection()
						.getExtractedText(new ExtractedTextRequest(),
								0).text;
				// Stays empty when the field has no space, so the else branch below commits
				// composingWord alone.
				CharSequence sentence = "";
				if (sentencefg.toString().contains(" ")) {
					sentence = getCurrentInputConnection()
							.getTextBeforeCursor(Integer.MAX_VALUE, 0);

				}
				// Removes as many characters before the cursor as the extracted text holds, so the
				// commit below stands in for the old text.
				getCurrentInputConnection().deleteSurroundingText(
						sentencefg.toString().length(), 0);

				String newSentence = "";
				// With flagLa set, the text before the last space is dropped too and only
				// composingWord is committed.
				if (!flagLa) {
					if (sentence.toString().contains(" ")) {
							String sentenceTemp = sentence.toString();
							int flen = sentenceTemp.lastIndexOf(" ");
							String currenPage = sentenceTemp.substring(0, flen);
							String newly = composingWord;

							newSentence = currenPage + " " + newly;

					} else {
						newSentence = composingWord;

					}
				} else {
					newSentence = composingWord;
				}
				getCurrentInputConnection().commitText(
						newSentence, 0);

				// These resets run only when every call succeeds; an exception is swallowed and
				// leaves composingWord and both flags as they were.
				flagLa = false;
				composingWord = "";
				flagVa = false;
			} catch (Exception e) {

			}
		}

	}

	@Override
	public void onGestureMove(float explode, float ave, float area) {

	}

	public final void bindEmojiButtons(int currentIndex2) {

		View.OnClickListener emojiLayoutToggler = new EmojiToggleListener(this, currentIndex2);
		inputView.findViewById(R.id.btn_emoji).setOnClickListener(
				emojiLayoutToggler);

		DeleteRepeatAction repeatDeleteAction = new DeleteRepeatAction(this);
		View.OnTouchListener keyUpToStopListener = new RepeatListener(400, 100,
				repeatDeleteAction);
		inputView.findViewById(R.id.emojis_tab_1_delete).setOnTouchListener(
				keyUpToStopListener);

		inputView.findViewById(R.id.emojis_tab_1_flower).setOnClickListener(
				new FlowerTabListener(this, currentIndex2));
		inputView.findViewById(R.id.emojis_tab_1_car).setOnClickListener(
				new CandidateView(this, currentIndex2));
		inputView.findViewById(R.id.emojis_tab_1_symbol).setOnClickListener(
				new SuggestionProvider(this, currentIndex2));
		inputView.findViewById(R.id.emojis_tab_1_bell).setOnClickListener(
				new BellTabListener(this, currentIndex2));
		inputView.findViewById(R.id.emojis_tab_1_people).setOnClickListener(
				new PeopleTabListener(this, currentIndex2));
	}

	/**
	 * Each button's tag must be a numeric string from 0 to 4 that indexes candidateIds. Only the
	 * button whose tag equals selectedId gets its keyboardIds entry.
	 */
	public void highlightTabButton(int selectedId, int selectedIndex) {
		for (ImageButton imgTabButton : this.buttons) {
			int indexId = Integer.parseInt((String) imgTabButton.getTag());
			if (indexId == selectedId) {
				imgTabButton.setBackgroundResource(keyboardIds[selectedId]);
			} else {
				imgTabButton.setBackgroundResource(candidateIds[indexId]);
			}
		}
	}

	/**
	 * Looks only at the last character before the cursor. Empty text does nothing, and no hint
	 * task starts.
	 */
	public final void updateWordHints(int primaryCode2, InputConnection ic) {
		currentWord = "";
		CharSequence sentence2 = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);
		int offset = sentence2.toString().length();
		if (offset >= 1) {

			Log.d("InputMethodServiceSimpleIME",
					"showhintnewkeyboard: " + offset);
			char lastletter = sentence2.toString().charAt(
					sentence2.toString().length() - 1);
			// Newline, period and comma end the word but leave the hint and emoji rows as they
			// are.
			if (lastletter == '\n' || lastletter == '.' || lastletter == ',') {
				SettingsStore.wordFinished = true;
			} else if (lastletter == ' ') {
				// A space also swaps the hint row for the emoji row and empties the suggestion
				// list.
				SettingsStore.wordFinished = true;
				if (SettingsStore.suggestionsEnabled) {
					hintView.setVisibility(View.GONE);
					historyItems = null;
					historyItems = new ArrayList<String>();
					suggestionList.setAdapter(SettingsStore
							.createSuggestionAdapter(getApplicationContext(), historyItems, currentIndex, suggestionList
									.getWidth()));
					emojiLayout.setVisibility(View.VISIBLE);

				}
			} else {
				// currentWord holds at most this one character, so the reverse below leaves it
				// unchanged.
				currentWord = currentWord + sentence2.toString().charAt(sentence2.toString().length() - 1);
				if (SettingsStore.suggestionsEnabled) {
					hintView.setVisibility(View.VISIBLE);
					emojiLayout.setVisibility(View.GONE);
				}

			}
			currentWord = new StringBuilder(currentWord).reverse().toString();

			// Starts for every non-empty text, whichever branch was taken.
			new WordHintTask().execute();

		}
	}

	/**
	 * Only an empty sentence sets shift, and only when auto caps is enabled; other text leaves the
	 * shift state unchanged.
	 */
	public final void autoShiftAfterSentence(String sentence, char currentLetter) {
		int offset2 = sentence.length();
		boolean isTextFieldEmpty = false;
		if (offset2 <= 0) {
			isTextFieldEmpty = true;
		}
		if (isTextFieldEmpty) {
			if (SettingsStore.isAutoCapsEnabled()) {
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
	 * Any lookup failure, including an unknown package name, returns false.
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
	 * currentLayout picks the array and themeIndex the entry. A currentLayout outside 0 to 4 keeps
	 * the previous keyboard, which the loop below then re-icons.
	 */
	public void applyShiftedKeyboard() {
		this.active = false;

		if (hardwareKeysUsed) {

			this.currentKeyboard = new KeyboardLayout(this,
					EmojiData.shiftedKeyboards[SettingsStore.currentLayout], keyboardWidth, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else {

			if (SettingsStore.currentLayout == 0) {
				this.currentKeyboard = new KeyboardLayout(this,
						capsOnLayoutsAlt[SettingsStore.themeIndex], keyboardWidth, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 1) {
				this.currentKeyboard = new KeyboardLayout(this,
						capsOnLayoutsDefault[SettingsStore.themeIndex], keyboardWidth, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 2) {
				this.currentKeyboard = new KeyboardLayout(this,
						capsOnGapXmlIds[SettingsStore.themeIndex], keyboardWidth, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 3) {
				this.currentKeyboard = new KeyboardLayout(this,
						capsOnRightXmlIds[SettingsStore.themeIndex], keyboardWidth, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 4) {
				this.currentKeyboard = new KeyboardLayout(this,
						capsOnLeftXmlIds[SettingsStore.themeIndex], keyboardWidth, 0);
				keyboardView.setKeyboard(currentKeyboard);

			}

		}

		for (Keyboard.Key key : this.currentKeyboard.getKeys()) {
			int keyCode = key.codes[0];
			Drawable replacement;
			// -978903 shares the shift icon and -2264 the delete icon; other keys keep theirs
			switch (keyCode) {
				case -978903:
					replacement = this.iconDrawableDelete;
					break;
				case -2264:
					replacement = deleteIcon;
					break;
				case Keyboard.KEYCODE_SHIFT:
					replacement = this.iconDrawableDelete;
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
	 * Same layout choice as applyShiftedKeyboard, but from the unshifted arrays. Icons are set by
	 * updateKeyIcons rather than by an inline loop.
	 */
	public void applyThemedKeyboard() {

		if (hardwareKeysUsed) {

			this.currentKeyboard = new KeyboardLayout(this,
					EmojiData.defaultKeyboards[SettingsStore.currentLayout], keyboardWidth, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else {

			if (SettingsStore.currentLayout == 0) {
				this.currentKeyboard = new KeyboardLayout(this,
						defaultLayouts[SettingsStore.themeIndex], keyboardWidth, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 1) {
				this.currentKeyboard = new KeyboardLayout(this,
						symbolLayouts[SettingsStore.themeIndex], keyboardWidth, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 2) {
				this.currentKeyboard = new KeyboardLayout(this,
						gapLayouts[SettingsStore.themeIndex], keyboardWidth, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 3) {
				this.currentKeyboard = new KeyboardLayout(this,
						rightLayouts[SettingsStore.themeIndex], keyboardWidth, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 4) {
				this.currentKeyboard = new KeyboardLayout(this,
						keyboardLayoutIds[SettingsStore.themeIndex], keyboardWidth, 0);
				keyboardView.setKeyboard(currentKeyboard);

			}

		}

		updateKeyIcons();

		keyboardView.invalidateAllKeys();

	}

	/**
	 * Like applyShiftedKeyboard, but active is left untouched.
	 */
	public final void applyAltKeyboard() {

		if (hardwareKeysUsed) {

			this.currentKeyboard = new KeyboardLayout(this,
					EmojiData.altKeyboards[SettingsStore.currentLayout], keyboardWidth, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else {

			if (SettingsStore.currentLayout == 0) {
				this.currentKeyboard = new KeyboardLayout(this,
						capsLayouts[SettingsStore.themeIndex], keyboardWidth, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 1) {
				this.currentKeyboard = new KeyboardLayout(this,
						capsLayoutsDefault[SettingsStore.themeIndex], keyboardWidth, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 2) {
				this.currentKeyboard = new KeyboardLayout(this,
						this.capsGapLayouts[SettingsStore.themeIndex], keyboardWidth, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 3) {
				this.currentKeyboard = new KeyboardLayout(this,
						capsRightXmlIds[SettingsStore.themeIndex], keyboardWidth, 0);
				keyboardView.setKeyboard(currentKeyboard);
			} else if (SettingsStore.currentLayout == 4) {
				this.currentKeyboard = new KeyboardLayout(this,
						capsLeftXmlIds[SettingsStore.themeIndex], keyboardWidth, 0);
				keyboardView.setKeyboard(currentKeyboard);

			}

		}

		for (Keyboard.Key key : this.currentKeyboard.getKeys()) {
			int keyCode = key.codes[0];
			Drawable replacement;
			// -978903 shares the shift icon and -2264 the delete icon; other keys keep theirs
			switch (keyCode) {
				case -978903:
					replacement = this.iconDrawableDelete;
					break;
				case -2264:
					replacement = deleteIcon;
					break;
				case Keyboard.KEYCODE_SHIFT:
					replacement = this.iconDrawableDelete;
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
	 * In all five emoji commits, pos must be a valid index into its EmojiData array. A cursor
	 * position of 1 leaves the cursor after the emoji.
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
	 * Replaces the typed prefix with the chosen word plus a space. Example: typedWord "hel" and
	 * word "hello" delete 3 characters and commit "hello ".
	 */
	public void commitSuggestion(String word) {
		// A hidden emoji row means the hint row is showing, so the two are swapped back and the
		// suggestion list is emptied.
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
				String.valueOf(word) + " ", 0);
		// Clearing typedWord stops the next suggestion from deleting characters of the word just
		// committed.
		SettingsStore.typedWord = "";
		currentWord2 = "";
		frame.setVisibility(View.GONE);
		initialized = false;
	}

	/**
	 * Builds currentKeyboard only; the caller has to pass it to keyboardView. A currentLayout
	 * outside 0 to 4 leaves it unchanged.
	 */
	public void prepareKeyboardLayout() {

			if (SettingsStore.currentLayout == 0) {
				this.currentKeyboard = new KeyboardLayout(this,
						defaultLayouts[SettingsStore.themeIndex], keyboardWidth, 0);
			} else if (SettingsStore.currentLayout == 1) {
				this.currentKeyboard = new KeyboardLayout(this,
						symbolLayouts[SettingsStore.themeIndex], keyboardWidth, 0);
			} else if (SettingsStore.currentLayout == 2) {
				this.currentKeyboard = new KeyboardLayout(this,
						gapLayouts[SettingsStore.themeIndex], keyboardWidth, 0);
			} else if (SettingsStore.currentLayout == 3) {
				this.currentKeyboard = new KeyboardLayout(this,
						rightLayouts[SettingsStore.themeIndex], keyboardWidth, 0);
			} else if (SettingsStore.currentLayout == 4) {
				this.currentKeyboard = new KeyboardLayout(this,
						keyboardLayoutIds[SettingsStore.themeIndex], keyboardWidth, 0);
			}

	}

	/**
	 * Persists layout 0 with commit(), which writes synchronously. The stored index is the one the
	 * apply methods branch on.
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
		// capsActive was cleared above, so only capsLockOn decides here.
		if (!capsActive) {
			if (SettingsStore.capsLockOn) {
				capsOn = false;
				active = false;
				// -1 is Keyboard.KEYCODE_SHIFT. The shift goes through onKey only after capsOn and
				// active have been cleared.
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
						-1, -1 });
			}
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fakeyboard));

	}

	public void switchToSecondaryLayout() {

		this.composingActive = false;
		this.capsActive = false;
		// The secondary, tertiary and quaternary switches send -2830 through onKey before the
		// panel changes; the primary switch does not.
		onKey(-2830, new int[] { -1, -1, -1, -1,
				-1, -1, -1, -1, -1, -1, -1, -1 });
		candidateLayout.setVisibility(View.GONE);
		this.keyboardView.setVisibility(View.VISIBLE);
		gridContainer.removeView(gridView);
		emojiPanel.setVisibility(View.GONE);
		prefsEditor = prefs.edit();
		SettingsStore.currentLayout = 1;
		prefsEditor.putInt("layout",
				SettingsStore.currentLayout);
		prefsEditor.commit();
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
	 * Unlike the first two switches, this one leaves composingActive as it is.
	 */
	public void switchToTertiaryLayout() {

		this.capsActive = false;
		onKey(-2830, new int[] { -1, -1, -1, -1,
				-1, -1, -1, -1, -1, -1, -1, -1 });
		candidateLayout.setVisibility(View.GONE);
		this.keyboardView.setVisibility(View.VISIBLE);
		gridContainer.removeView(gridView);
		emojiPanel.setVisibility(View.GONE);
		prefsEditor = prefs.edit();
		SettingsStore.currentLayout = 2;
		prefsEditor.putInt("layout",
				SettingsStore.currentLayout);
		prefsEditor.commit();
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

	public void switchToQuaternaryLayout() {
		this.capsActive = false;
		onKey(-2830, new int[] { -1, -1, -1, -1,
				-1, -1, -1, -1, -1, -1, -1, -1 });
		candidateLayout.setVisibility(View.GONE);
		this.keyboardView.setVisibility(View.VISIBLE);
		gridContainer.removeView(gridView);
		emojiPanel.setVisibility(View.GONE);
		prefsEditor = prefs.edit();
		SettingsStore.currentLayout = 3;
		prefsEditor.putInt("layout",
				SettingsStore.currentLayout);
		prefsEditor.commit();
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
	 * Ids 0 to 3 switch to and persist layouts 0 to 3, and 4 opens the keyboard panel. Any other
	 * id returns without touching the animation layer.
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
		// Runs only after one of the five cases.
		animationLayer.removeAllViews();
	}

}
