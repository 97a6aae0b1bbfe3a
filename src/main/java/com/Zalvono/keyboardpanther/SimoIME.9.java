package com.Zalvono.keyboardpanther;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import app.keyboard.core.GestureListener;
import app.keyboard.core.HistoryStore;
import app.keyboard.core.ItemClickHandler;
import app.keyboard.core.KeyPreviewHelper;
import app.keyboard.core.KeyboardLayout;
import app.keyboard.core.LeftImageClickListener;
import app.keyboard.core.MiddleImageClickListener;
import app.keyboard.core.SettingsStore;
import app.keyboard.core.adapter.AutoCorrector;
import app.keyboard.core.adapter.SuggestionAdapter;
import app.keyboard.core.promo.AppInfo;
import app.keyboard.core.promo.ImageListHelper;
import app.keyboard.core.promo.ImageListLoader;
import b.d.a.b.d_2;
import b.d.a.b.e_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;

@SuppressLint("NewApi")
public class SimoIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, GestureListener {

	public int candidateCount;
	public mziew keyboardView;
	public View inputView;
	public RelativeLayout container;
	public ArrayList<String> historyItems;
	public HowListView suggestionList;
	public ListView suggestionList2;
	public int currentIndex;
	public String currentWord;
	public RelativeLayout bottomBar;
	public LinearLayout hintView;
	public RelativeLayout gridContainer;
	public LinearLayout emojiLayout;

	public static InputMethodService inputService;
	public static FrameLayout frame;
	public Drawable deleteIcon;
	public Drawable enterIcon;
	public Drawable spaceIcon;
	public Drawable shiftIcon;
	public SuggestionAdapter suggestionAdapter;
	public SharedPreferences prefs;

	public Map<Keyboard.Key, View> keyViewMap;
	public AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);
	public AutoCorrector gridAdapter = null;

	public ArrayList<ImageButton> buttons = new ArrayList<ImageButton>();

	public boolean active = false;

	public GridView gridView = null;

	public ArrayList<String> hintWords = new ArrayList<String>();
	public boolean hintsEnabled = false;
	public KeyboardLayout currentKeyboard;

	class SuggestionTask extends AsyncTask<Void, Object, Object> {
		public SuggestionTask() {
		}

		@Override
		public void onPreExecute() {
			// A single empty row keeps the list visible but blank while the lookup runs in the
			// background.
			ArrayList<String> Dummlist = new ArrayList<String>();
			Dummlist.add("");
			suggestionList.setAdapter(SettingsStore.createSuggestionAdapter(getApplicationContext(),
					Dummlist, currentIndex, suggestionList.getWidth()));
			super.onPreExecute();
		}

		@Override
		public Object doInBackground(Void... params) {

			try {
				// Only a non-empty word is looked up. Otherwise, or if the lookup throws,
				// historyItems keeps its previous contents and onPostExecute decides what to show.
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

				// An empty word shows the blank placeholder row again instead of stale suggestions
				// from the previous word.
				if (currentWord.equals("")) {
					ArrayList<String> Dummlist = new ArrayList<String>();
					Dummlist.add("");
					suggestionList.setAdapter(SettingsStore.createSuggestionAdapter(
							getApplicationContext(), Dummlist, currentIndex,
							suggestionList.getWidth()));
				} else if (historyItems.size() >= 1) {
					try {
						// Duplicates are dropped through a HashSet and the rest are re-sorted.
						// Only when the lowercased word is not among them is the typed word put
						// first, in quotes. For example, "Teh" with results [the, then, the]
						// becomes ["Teh", the, then].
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
						// Setting historyItems to null makes the check below skip replacing the
						// adapter, so the list keeps what it showed before.
						historyItems = null;
					}
					if (historyItems != null)
						suggestionList.setAdapter(SettingsStore.createSuggestionAdapter(
								getApplicationContext(), historyItems,
								currentIndex, suggestionList.getWidth()));
				} else if (historyItems.size() <= 0) {
					historyItems = null;
					historyItems = new ArrayList<String>();
					historyItems.add(currentWord);
					historyItems.add("Touch to add");
					suggestionList.setAdapter(SettingsStore.createSuggestionAdapter(
							getApplicationContext(), historyItems, currentIndex,
							suggestionList.getWidth()));
				}
			} catch (Exception ex) {

				// Any failure while building the list clears the word, hides the hint row and
				// falls back to the emoji layout.
				currentWord = "";
				hintView.setVisibility(View.GONE);
				emojiLayout.setVisibility(View.VISIBLE);

			}
			super.onPostExecute(result);

		}
	}

	public e_2 imageLoader;
	public ImageView bannerImage1;
	public ImageView bannerImage2;
	public ImageView bannerImage3;

	public class ImageLoadTask extends AsyncTask<Void, Object, Object> {

		@SuppressWarnings("deprecation")
		@Override
		public void onPreExecute() {

			// This runs on the UI thread before the background load, so the package name is set
			// before any promo code reads it.
			AppInfo.packageName = getApplicationContext().getPackageName();

		}

		@Override
		public Object doInBackground(Void... params) {

			new ImageListHelper();
			ImageListLoader imageListLoader = new ImageListLoader();

			AppInfo.promoPackageNames = imageListLoader.doInBackground(new Void[0]);
			SettingsStore.promoPackages = new ArrayList<String>();
			// keep only the packages that are not installed yet
			if (AppInfo.promoPackageNames != null)
				for (int i = 0; i < AppInfo.promoPackageNames.length; i++) {
					if (!isPackageInstalled(AppInfo.promoPackageNames[i])) {
						SettingsStore.promoPackages.add(AppInfo.promoPackageNames[i]);
					}
				}
			// The result is true only when at least one listed package is not installed on the
			// device.
			if (SettingsStore.promoPackages.size() > 0)
				return true;
			else
				return false;

		}

		@Override
		public void onPostExecute(Object result) {
			SettingsStore.hasPromoApps = (Boolean) result;
			if (SettingsStore.hasPromoApps) {

				try {
					bannerImage1.setOnClickListener(new LeftImageClickListener(this));
					bannerImage2.setOnClickListener(new MiddleImageClickListener(this));
					bannerImage3.setOnClickListener(new HistoryStore(this));

					String imageUri1 = getResources().getString(
							R.string.addUrl1)
							+ SettingsStore.promoPackages.get(0) + ".png";
					// A single options instance is built once and used for all three banners.
					d_2.a_2 optionsBuilder = new d_2.a_2();
					optionsBuilder.a = android.R.color.transparent;
					optionsBuilder.h = true;
					optionsBuilder.a(true);
					optionsBuilder.a(Bitmap.Config.RGB_565);
					d_2 options = optionsBuilder.a();
					imageLoader.a(imageUri1, bannerImage1,
							options);
					// Each banner needs its own package. With fewer than three, get(1) or get(2)
					// throws and the catch skips the remaining banners. With one package, only the
					// first banner is loaded.
					String imageUri2 = getResources().getString(
							R.string.addUrl1)
							+ SettingsStore.promoPackages.get(1) + ".png";
					imageLoader.a(imageUri2, bannerImage2,
							options);
					String imageUri3 = getResources().getString(
							R.string.addUrl1)
							+ SettingsStore.promoPackages.get(2) + ".png";
					imageLoader.a(imageUri3, bannerImage3,
							options);

				} catch (Exception ex) {
				}

			}

		}
	}


	/**
	 * Shorter strings sort first. Ties use String.compareTo, which is case-sensitive, so [then,
	 * the, an, The] sorts to [an, The, the, then].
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

	@Override
	public void onRelease(final int keyCode) {
		// The held flag is cleared right away. The preview helper runs 22 ms later on this
		// thread's looper.
		SettingsStore.keyHeld = false;

		Handler keyCounter = new Handler();
		keyCounter.postDelayed(new KeyPreviewHelper(
				this), 22);
	}

	public String getLocale() {
		// The locale is fixed and does not follow the device setting.
		return "en-US";
	}

	public void showFaces() {
		hintWords = null;
		hintWords = new ArrayList<String>();
		// The old grid is removed before a new one is built, so only one grid sits in the
		// container.
		gridContainer.removeView(gridView);
		// The grid shows items named f1..f116.
		for (int i = 1; i <= 116; i++) {
			hintWords.add("f" + i);
		}

		gridView = null;
		gridView = new GridView(this);
		gridView.setNumColumns(8);

		// The grid fills the keyboard height minus candidateCount, e.g. 600 - 100 = 500 px, so the
		// candidate strip stays visible.
		gridView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()
						- candidateCount));
		gridAdapter = new AutoCorrector(getApplicationContext(),
				hintWords, 1);

		gridView.setAdapter(gridAdapter);
		gridContainer.addView(gridView);
	}

	@Override
	public void onText(CharSequence text) {

	}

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

	public void setupKeyboardView() {

		frame.setVisibility(View.VISIBLE);
		prepareKeyboardLayout();

		for (Keyboard.Key k : currentKeyboard.getKeys()) {
			Drawable u = null;

			// Keyboard.KEYCODE_SHIFT is -1, KEYCODE_DELETE is -5 and KEYCODE_DONE is -4. Keys
			// matching none of these codes keep their own icon.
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

		// Icons are assigned before setKeyboard, so the view draws the keys with them.
		keyboardView.setKeyboard(currentKeyboard);
		keyboardView.setVisibility(View.VISIBLE);

		suggestionList2 = (ListView) inputView
				.findViewById(R.id.list_view);
		suggestionAdapter = new SuggestionAdapter(getApplicationContext(),
				SettingsStore.listItems);
		suggestionList2.setAdapter(suggestionAdapter);
		suggestionList2.setTextFilterEnabled(true);

	}

	public void updateLayoutButton() {
		// The listed layouts hide the second layout button. For any other layout, the button is
		// shown only if it was GONE, so an INVISIBLE button stays invisible.
		if (SettingsStore.keyboardLayout == 3 || SettingsStore.keyboardLayout == 13 || SettingsStore.keyboardLayout == 17 || SettingsStore.keyboardLayout == 21
				|| SettingsStore.keyboardLayout == 22 || SettingsStore.keyboardLayout == 23 || SettingsStore.keyboardLayout == 27 || SettingsStore.keyboardLayout == 32 || SettingsStore.keyboardLayout == 37
				|| SettingsStore.keyboardLayout == 41 || SettingsStore.keyboardLayout == 42 || SettingsStore.keyboardLayout == 43 || SettingsStore.keyboardLayout == 44 || SettingsStore.keyboardLayout == 45)
			inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(
					View.GONE);
		else {
			if (inputView.findViewById(R.id.setKeyboardLay2Btn)
					.getVisibility() == View.GONE)
				inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(
						View.VISIBLE);
		}
	}

	public void showSuggestionPanel() {
		// This does nothing until the adapter exists and the frame is visible.
		if (suggestionAdapter == null || frame.getVisibility() != View.VISIBLE)
			return;

		// The bottom bar and suggestionList2 take turns being visible. If the bar is already
		// showing, nothing changes.
		if (bottomBar.getVisibility() == View.GONE) {
			bottomBar.setVisibility(View.VISIBLE);
			suggestionList2.setVisibility(View.GONE);
		}

	}
}
