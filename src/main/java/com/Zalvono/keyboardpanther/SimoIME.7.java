package com.Zalvono.keyboardpanther;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import app.keyboard.core.GestureListener;
import app.keyboard.core.KeyboardLayout;
import app.keyboard.core.adapter.KeyboardLayoutLoader;
import app.keyboard.core.adapter.AutoCorrector;
import app.keyboard.core.SetupCallback;
import app.keyboard.core.KeyboardSettings;
import app.services.setup.mode.KeyboardModeManager;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class SimoIME extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener, GestureListener {
    public boolean isNumbersActive = false;
    public boolean autoSpace = false;
    public boolean showHints = false;
    public boolean active = false;
    public boolean capsOn = false;
    public boolean capsActive;
    public boolean hasPendingCommit;
    public mziew keyboardView; // The view of the keyboard
    public int candidateCount;
    public KeyboardLayout currentKeyboard; // the current keyboard we are viewing;
    public LinearLayout candidateLayout;
    public LinearLayout emojiPanel;
    public RelativeLayout backgroundLayout; // holds the keyboard background image
    public RelativeLayout extraRow;
    public RelativeLayout animationLayer; // holds the number popup
    public RelativeLayout gridContainer; // container for grid views
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public ImageView bannerImage1;
    public ImageView bannerImage2;
    public ImageView bannerImage3;
    public AutoCorrector gridAdapter = null; // adapter for the grid view
    public ArrayList<ImageButton> buttons = new ArrayList<>();
    public GridView gridView = null;
    public ArrayList<String> hintWords = new ArrayList<>(); // items "b1".."b229" for the grid
    public AudioManager audioManager;
    public KeyboardModeManager adLoader;
    public static FrameLayout frame;
    public View inputView;
    public Drawable shiftIcon;
    public Drawable enterIcon;
    public Drawable deleteIcon;
    public Drawable spaceIcon;

    public void showKeyboardPanel() {
        capsActive = false;
        // The array of -1 entries fills the codes argument of onKey; only the primary code differs
        // between calls.
        onKey(-2830, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        candidateLayout.setVisibility(8);
        keyboardView.setVisibility(View.VISIBLE);
        gridContainer.removeView(gridView);
        emojiPanel.setVisibility(8);
        prefsEditor = prefs.edit();
        // Mode 4 is persisted under "layout" with commit, so it is written before this method
        // returns; showDefaultLayout writes 0 to the same key.
        KeyboardSettings.layoutMode = 4;
        prefsEditor.putInt("layout", KeyboardSettings.layoutMode);
        prefsEditor.commit();
        // capsActive was cleared above, so only autoShift decides whether shift is re-sent here;
        // capsOn and active are reset first so that the shift key press starts from an unshifted
        // state.
        if (!capsActive && KeyboardSettings.autoShift) {
            capsOn = false;
            active = false;
            onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        }
        keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fakeyboard));
    }

    public void showDefaultLayout() {
        hasPendingCommit = false;
        keyboardView.reset();
        int n = KeyboardSettings.languageIndex;
        // Any language other than index 0 turns hints off; index 0 turns them on only with
        // autoSpace, and otherwise leaves showHints unchanged.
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
        KeyboardSettings.layoutMode = 0;
        prefsEditor.putInt("layout", KeyboardSettings.layoutMode);
        prefsEditor.commit();
        if (!capsActive && KeyboardSettings.autoShift) {
            capsOn = false;
            active = false;
            onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        }
        keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fakeyboard));
    }

    public void showNumberPopup() {
        // Clearing first keeps at most one popup in the layer across repeated calls.
        animationLayer.removeAllViews();
        LinearLayout linearlayout = new LinearLayout(getApplicationContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                -1, -1);
        layoutParams.setMargins(10, 0, 10, 15);
        linearlayout.setGravity(17);
        linearlayout.setBackgroundResource(R.drawable.popup_box_bg);
        linearlayout.setLayoutParams(layoutParams);
        GridView gridView = new GridView(getApplicationContext());
        gridView.setNumColumns(3);
        gridView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        gridView.setVerticalSpacing(15);
        ArrayList<String> arrayList = new ArrayList<>();
        int n = KeyboardSettings.languageIndex;
        // Language 0 gets five entries, the listed indices get one, and every other index gets
        // two.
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
        // Sized to the keyboard's current height so the popup covers it; before the first layout
        // pass that height is 0.
        animationLayer.setLayoutParams(new RelativeLayout.LayoutParams(-1, keyboardView.getHeight()));
        animationLayer.setBackgroundDrawable(null);
        animationLayer.setVisibility(View.VISIBLE);
        animationLayer.addView(linearlayout);
    }

    public final void applyKeyIcons() {
        // Keys whose primary code matches none of these cases keep their existing icon.
        for (Keyboard.Key k : currentKeyboard.getKeys()) {
            switch (k.codes[0]) {
                // This code shares the delete icon with KEYCODE_DELETE (-5).
                case -2264:
                    k.icon = deleteIcon;
                    break;
                case -5:
                    k.icon = deleteIcon;
                    break;
                case -4:
                    k.icon = enterIcon;
                    break;
                case -1:
                    k.icon = shiftIcon;
                    break;
                case 32:
                    k.icon = spaceIcon;
                    break;
                // This code shares the shift icon with KEYCODE_SHIFT (-1).
                case -978903:
                    k.icon = shiftIcon;
                    break;
            }
        }
    }

    public void handleBackspace() {
        try {
            // Throws when nothing precedes the cursor; the catch below turns that into a logged
            // no-op.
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
            // Letters, digits, control characters and other defined characters each remove one
            // code unit.
            getCurrentInputConnection().deleteSurroundingText(1,0);
        } catch (Exception e2) {
            Log.d("main", "Exception deleting no char " + e2);
        }
    }

    public void showSymbolGrid() {
        hintWords = null;
        hintWords = new ArrayList<>();
        // The old grid is detached before its reference is replaced; otherwise it would stay in
        // the container beside the new one.
        gridContainer.removeView(gridView);
        for (int i2 = 1; i2 <= 229; i2++) {
            hintWords.add("b" + i2);
        }
        gridView = null;
        gridView = new GridView(this);
        // 229 items in 8 columns give 29 rows, the last holding 5.
        gridView.setNumColumns(8);
        // The grid takes the keyboard height minus candidateCount pixels.
        gridView.setLayoutParams(new RelativeLayout.LayoutParams(-1, keyboardView.getHeight() - candidateCount));
        gridAdapter = new AutoCorrector(getApplicationContext(), hintWords, 2);
        gridView.setAdapter(gridAdapter);
        gridContainer.addView(gridView);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("InputMethodServiceSimpleIME", "#onCreate");
        adLoader = new KeyboardModeManager(this);
        adLoader.setCallback(new SetupCallback(this));
    }

    @Override
    public boolean onEvaluateInputViewShown() {
        // Backgrounds are only applied once the input view, and so backgroundLayout, exists.
        if (inputView != null) {
            // 1 is the portrait orientation; every other orientation uses the landscape image.
            if (getResources().getConfiguration().orientation == 1) {
                Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
                // decodeFile yields null when the file is missing or unreadable, and the current
                // background is then kept.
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

    @Override
    public void onFinishInput() {
        Log.d("main", "finish input");
        super.onFinishInput();
    }
}
