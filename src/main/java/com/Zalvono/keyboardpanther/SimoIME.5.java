package com.Zalvono.keyboardpanther;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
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
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import keyboard.ime.core.EmojiData;
import keyboard.ime.core.GestureListener;
import keyboard.ime.core.KeyClickListener;
import keyboard.ime.core.KeyboardLayout;
import keyboard.ime.core.KeyboardSettings;
import keyboard.ime.core.SensorController;
import keyboard.ime.core.ThemeManager;
import keyboard.ime.core.adapter.LanguageAdapter;
import b.c.b.b.l;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class SimoIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, GestureListener {

    public static FrameLayout frame;
    public static InputMethodService inputService;
    public static boolean hintSuppressed = true;
    public static boolean initialized;
    public static String currentWord2 = "";

    public Drawable spaceIcon;
    public Drawable deleteIcon;
    public int candidateCount;
    public View inputView;
    public Drawable enterIcon;
    public LinearLayout emojiPanel;
    public boolean capsLockOn;
    public KeyboardLayout currentKeyboard;
    public LinearLayout candidateLayout;
    public mziew keyboardView;
    public AudioManager audioManager;
    public ListView clipboardList;
    public Map<Keyboard.Key, View> keyViewMap;
    public ThemeManager themeManager;
    public l adLoader;
    public ImageView bannerImage1;
    public RelativeLayout animationLayer;
    public ImageView bannerImage2;
    public SharedPreferences prefs;
    public RelativeLayout gridContainer;
    public RelativeLayout backgroundLayout;
    public Drawable shiftIcon;
    public Drawable iconDrawableDelete;
    public View.OnClickListener clickHandler = new KeyClickListener(this);

    public boolean autoCorrectEnabled = false;
    public boolean active = false;
    public boolean capsOn = false;
    public boolean capsEnabled = false;
    public boolean autoSpace = false;
    public boolean composingActive = false;
    public GridView gridView = null;
    public boolean autoCapsAllowed = false;
    public boolean hardwareKeysUsed = false;
    public int keyboardWidth = 0;
    public long lastKeyTime;
    public boolean capsActive;
    public int currentIndex;
    public boolean hasPendingCommit;
    public String composingWord;
    public boolean voiceFlag;
    public int[] shiftIconIds;
    public int[] layoutIds;
    public int[] colorIds;
    public boolean autoCapitalize;
    public boolean layoutFlag;


    @Override
    public View onCreateInputView() {
        ArrayList localArrayList = new ArrayList();
        hintSuppressed = true;
        initialized = false;
        autoCapsAllowed = false;
        autoSpace = false;
        Display localDisplay = ((WindowManager) getApplicationContext()
                .getSystemService("window")).getDefaultDisplay();
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        localDisplay.getMetrics(localDisplayMetrics);
        // Orientation 1 is portrait. The value stored in keyboardWidth is a height in pixels, and
        // -1 in settings means unset. A 1920 px tall screen gives 640 in portrait by default, and
        // a 1080 px tall one gives 540 in landscape.
        if (this.getResources().getConfiguration().orientation == 1) {
            int localInt1 = KeyboardSettings.portraitHeight;
            if (localInt1 == -1) {
                localInt1 = localDisplayMetrics.heightPixels / 3;
            }
            this.keyboardWidth = localInt1;
        } else {
            int localInt2 = KeyboardSettings.landscapeHeight;
            if (localInt2 == -1) {
                this.keyboardWidth = (localDisplayMetrics.heightPixels / 2);
            } else {
                this.keyboardWidth = localInt2;
            }
        }
        this.candidateCount = KeyboardSettings.dpToPx(getApplicationContext(), 40);
        this.autoCapitalize = true;
        // These globals are forced on every rebuild, so values set elsewhere last only until the
        // next onCreateInputView.
        KeyboardSettings.predictionsEnabled = false;
        this.composingActive = false;
        this.layoutFlag = false;
        this.voiceFlag = false;
        this.composingWord = "";
        KeyboardSettings.keyPreviewsOn = true;
        hasPendingCommit = false;
        currentWord2 = "";

        if (this.prefs == null) {
            this.prefs = PreferenceManager
                    .getDefaultSharedPreferences(this);
        }

        prepareKeyboardLayout();

        // theme_no indexes shiftIconIds, layoutIds, colorIds, the enter and back drawable arrays
        // and themeColors, so each needs an entry for it. The layout switch below handles 0 to 6
        // only.
        int i = this.prefs.getInt("theme_no", 0);
        KeyboardSettings.loadTheme(getApplicationContext());
        this.currentIndex = i;
        KeyboardSettings.themeIndex = i;

        this.shiftIcon = getResources().getDrawable(this.shiftIconIds[i]);
        this.iconDrawableDelete = getResources().getDrawable(this.layoutIds[i]);
        this.spaceIcon = getResources().getDrawable(this.colorIds[i]);
        this.enterIcon = getResources().getDrawable(this.enterButtonDrawables[i]);
        this.deleteIcon = getResources().getDrawable(this.backButtonDrawables[i]);
        // MULTIPLY tints each icon with the theme colour. parseColor throws on a malformed colour
        // string.
        this.iconDrawableDelete
                .setColorFilter(
                        new PorterDuffColorFilter(Color
                                .parseColor(KeyboardSettings.themeColors[i]),
                                PorterDuff.Mode.MULTIPLY));
        this.shiftIcon
                .setColorFilter(
                        new PorterDuffColorFilter(Color
                                .parseColor(KeyboardSettings.themeColors[i]),
                                PorterDuff.Mode.MULTIPLY));
        this.spaceIcon.setColorFilter(new PorterDuffColorFilter(Color
                .parseColor(KeyboardSettings.themeColors[i]), PorterDuff.Mode.MULTIPLY));
        this.enterIcon
                .setColorFilter(
                        new PorterDuffColorFilter(Color
                                .parseColor(KeyboardSettings.themeColors[i]),
                                PorterDuff.Mode.MULTIPLY));
        this.deleteIcon
                .setColorFilter(
                        new PorterDuffColorFilter(Color
                                .parseColor(KeyboardSettings.themeColors[i]),
                                PorterDuff.Mode.MULTIPLY));

        this.keyViewMap = new HashMap();
        this.autoCorrectEnabled = false;

        KeyboardSettings.bindTo(this);

        this.capsEnabled = false;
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

        // A user image in the files directory, chosen per orientation, overrides the theme
        // background. decodeFile returns null when the file is missing, and the layout's own
        // background then stays.
        if (this.getResources().getConfiguration().orientation == 1) {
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

        Iterator key = this.currentKeyboard.getKeys().iterator();

        while (key.hasNext()) {
            Keyboard.Key localKey = (Keyboard.Key) key.next();
            // Only the primary code is checked. -1, -5, -4 and 32 are shift, delete, done and
            // space. The other two codes share the shift and delete icons.
            switch (localKey.codes[0]) {
                case -1:
                case -978903:
                    localKey.icon = this.shiftIcon;
                    break;
                case 32:
                    localKey.icon = this.spaceIcon;
                    break;
                case -5:
                case -2264:
                    localKey.icon = this.deleteIcon;
                    break;
                case -4:
                    localKey.icon = this.enterIcon;
                    break;
            }
        }
        // A BitmapDrawable without a bitmap draws nothing, so the background set on
        // backgroundLayout shows through the keys.
        this.keyboardView.setBackgroundDrawable(new BitmapDrawable());
        this.keyboardView.setKeyboard(this.currentKeyboard);

        this.keyboardView.setOnKeyboardActionListener(this);
        this.keyboardView.invalidate();
        return this.inputView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is nulled after unregistering so a second pass does not unregister it
        // again, since unregisterReceiver throws for a receiver that is not registered.
        if (this.adLoader != null) {
            if (this.adLoader.b_4 != null) {
                adLoader.a.unregisterReceiver(this.adLoader.b_4);
                this.adLoader.b_4 = null;
            }
        }
        if (SensorController.registered) {
            SensorController.unregister();
        }
        composingWord = "";
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The condition reduces to ACTION_UP, because an up event is never ACTION_DOWN. Back
        // therefore reaches rSeivit.activity only on release, and only when backClosesKeyboard is
        // set.
        if (rSeivit.activity != null) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if ((event.getAction() != KeyEvent.ACTION_DOWN
                        || event.getRepeatCount() != 0)
                        && event.getAction() == KeyEvent.ACTION_UP
                        && KeyboardSettings.backClosesKeyboard) {
                    rSeivit.activity.onBackPressed();
                }
            }
        }

        // Every key release, not just back, drops the accelerometer listener and the composing
        // word; onStartInputView registers the listener again.
        if (SensorController.registered) {
            SensorController.unregister();
        }
        composingWord = "";
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPress(int primaryCode) {
        if (KeyboardSettings.soundOn) {
            // Previews are handled only while sound is on. The built-in popup is always disabled,
            // and when hintSuppressed allows it the view's showPreview is used instead.
            if (KeyboardSettings.previewOn && hintSuppressed) {
                keyboardView.setPreviewEnabled(false);
                keyboardView.showPreview(primaryCode);
            } else {
                keyboardView.setPreviewEnabled(false);
            }

            if (KeyboardSettings.soundOn) {
                // AudioManager key click effects: standard, space, delete, return
                int soundId;
                switch(primaryCode) {
                    // KEYCODE_DONE is the enter key here, the one given enterIcon.
                    case Keyboard.KEYCODE_DELETE:
                        soundId = 7;
                        break;
                    case Keyboard.KEYCODE_DONE:
                        soundId = 8;
                        break;
                    case 32:
                        soundId = 6;
                        break;
                    default:
                        soundId = 5;
                        break;
                }
                float volume = KeyboardSettings.soundVolume;
                // A volume of zero skips the effect entirely.
                if (volume != 0.0F) {
                    audioManager.playSoundEffect(soundId, volume);
                }
            }

        }
        if (KeyboardSettings.vibrateOn) {
            vibrateKey();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        if (this.adLoader != null) {
            if (this.adLoader.c != null) {
                this.adLoader.c.a();
            }
            this.adLoader.c = this.adLoader.a();
        }
        SensorController.context = this;
        // The sensor check runs once per process and its result is cached in a static. The list is
        // still fetched again below before registering.
        if (SensorController.hasSensor == null) {

            if (SensorController.context != null) {
                SensorController.sensorManager = ((SensorManager) SensorController.context.getSystemService("sensor"));
                SensorController.hasSensor = Boolean.valueOf(new Boolean(SensorController.sensorManager.getSensorList(1).size() > 0));
            } else {
                SensorController.hasSensor = Boolean.valueOf(false);
            }
        }
        if ((SensorController.hasSensor)) {
            SensorController.sensorManager = ((SensorManager) SensorController.context.getSystemService("sensor"));
            // Sensor type 1 is the accelerometer, and rate 1 is SENSOR_DELAY_GAME. registered
            // records whether registration succeeded, which onDestroy and onKeyUp rely on.
            List localList = SensorController.sensorManager.getSensorList(1);
            if (localList.size() > 0) {
                SensorController.sensor = ((Sensor) localList.get(0));
                SensorController.registered = SensorController.sensorManager.registerListener(SensorController.listener, SensorController.sensor, 1);
                SensorController.ime = this;
            }
        }
        Log.d("main", "start inpitview");

        // While capsLockOn is false the whole view is rebuilt on every start. That reloads the
        // theme and resets the static and composing state that onCreateInputView sets.
        if (!this.capsLockOn) {
            setInputView(onCreateInputView());
            this.capsLockOn = false;
        }
        this.autoSpace = false;
        this.autoCapsAllowed = false;

        // Must stay after adLoader.c is reassigned above, because updateVoiceState reads c.
        updateVoiceState();

        int inputType = info.inputType;
        // These are the variation and class masks of InputType. For a password field, 0x81 gives
        // class 0x1 (TEXT) and variation 0x80 (PASSWORD).
        int variation = inputType & 0xff0;
        int typeClass = inputType & 0xf;

        switch (typeClass) {

            case InputType.TYPE_CLASS_TEXT: {
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                        || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    autoCapitalize = false;
                    hardwareKeysUsed = false;
                    autoCapsAllowed = false;
                }

                // The email layout replaces the one built by onCreateInputView only when
                // layoutMode is 0, and languageIndex must be within emailLayouts.
                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                    autoCapitalize = false;
                    hardwareKeysUsed = false;
                    if (KeyboardSettings.layoutMode == 0) {
                        autoCapsAllowed = true;
                        autoSpace = true;
                        currentKeyboard = new KeyboardLayout(getApplicationContext(),
                                EmojiData.emailLayouts[KeyboardSettings.languageIndex], this.keyboardWidth, 1);
                        keyboardView.setKeyboard(currentKeyboard);
                    }
                } else if (variation == InputType.TYPE_TEXT_VARIATION_URI
                        || variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
                    autoCapitalize = false;
                    autoCapsAllowed = false;
                }

                // Flags are tested on the full inputType; the variation mask above drops them.
                if ((info.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0) {
                    autoCapitalize = false;
                    autoCapsAllowed = false;
                }

                if ((info.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    autoCapitalize = false;
                    autoCapsAllowed = false;
                    this.isFullscreenMode();
                }

                if (KeyboardSettings.hasImeFlag(
                        getApplicationContext().getPackageName(),
                        "noMicrophoneKey", info)
                        || KeyboardSettings.hasImeFlag(null, "nm", info)) {
                    hardwareKeysUsed = false;
                }

                break;
            }

            case InputType.TYPE_CLASS_NUMBER: {
                currentKeyboard = new KeyboardLayout(getApplicationContext(), R.xml.numpass_querty,
                        this.keyboardWidth, 0);
                keyboardView.setKeyboard(currentKeyboard);
                autoCapitalize = false;
                hardwareKeysUsed = false;
                break;

            }

            case InputType.TYPE_CLASS_PHONE: {
                currentKeyboard = new KeyboardLayout(getApplicationContext(),
                        R.xml.numpass_querty, this.keyboardWidth, 0);
                keyboardView.setKeyboard(currentKeyboard);
                autoCapsAllowed = false;
                autoCapitalize = false;
                hardwareKeysUsed = false;
                break;

            }

            case InputType.TYPE_CLASS_DATETIME: {
                currentKeyboard = new KeyboardLayout(getApplicationContext(), R.xml.numpass_querty,
                        this.keyboardWidth, 1);
                keyboardView.setKeyboard(currentKeyboard);
                autoCapitalize = false;
                autoCapsAllowed = false;
                hardwareKeysUsed = false;
                break;
            }
        }

        // The reset flag is only cleared here; nothing else is reloaded.
        if (KeyboardSettings.needsReset()) {
            KeyboardSettings.resetFlag = false;
        }

        EditorInfo editorInfo = getCurrentInputEditorInfo();
        // IME_FLAG_NO_ENTER_ACTION is kept in the mask, so a field with that flag never matches
        // the listed actions and always gets the auto-shift check below.
        int action = editorInfo.imeOptions
                & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);

        if (action != EditorInfo.IME_ACTION_GO
                && action != EditorInfo.IME_ACTION_SEARCH
                && action != EditorInfo.IME_ACTION_SEND
                && action != EditorInfo.IME_ACTION_NEXT
                && action != EditorInfo.IME_ACTION_DONE) {
            // The character itself is unused; this only probes for text. An empty field makes
            // charAt(0) throw, and so does a null connection, and both count as "nothing before
            // the cursor".
            try {
                char currentCharacter = getCurrentInputConnection()
                        .getTextBeforeCursor(1, 0).charAt(0);
            } catch (Exception e) {
                // nothing before the cursor: start with shift on
                if (KeyboardSettings.autoCapsOn && autoCapitalize) {
                    // Both flags are cleared first so the shift press starts from a known state.
                    capsOn = false;
                    active = false;
                    // Mirrors the 12-entry keyCodes array KeyboardView passes to onKey, with -1 in
                    // every slot for no alternate key.
                    onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                }
            }
        }

        applyKeyIcons();
    }

    /**
     * Shift is applied when capsActive is set, or when the character before the cursor is an
     * uppercase letter and auto-caps is on.
     */
    public void refreshInputView() {
        updateLayoutButton();
        View view = this.inputView;
        this.capsEnabled = false;
        clipboardList = (ListView) view.findViewById(R.id.keyboardlang);
        LanguageAdapter localLanguageAdapter = KeyboardSettings.languageAdapter;
        if (localLanguageAdapter != null) {
            clipboardList.setAdapter(localLanguageAdapter);
        }
        try {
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
                        && KeyboardSettings.autoCapsOn) {
                    capsOn = false;
                    active = false;
                    onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                }
            }
        } catch (Exception e) {
            if (!capsActive) {
                active = true;
                capsOn = false;
                applyAltKeyboard();
            }
        }
        if (animationLayer.getVisibility() == View.VISIBLE) {
            animationLayer.setVisibility(View.GONE);
        }
        // Panel mode 0 shows the candidate strip with its animation and hides the keyboard, the
        // emoji grid and the header.
        if (KeyboardSettings.panelMode == 0) {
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
     * A null c means voice input is unavailable. The user is told and hardwareKeysUsed stays
     * false; later input-type checks can still clear it.
     */
    public void updateVoiceState() {
        if (adLoader.c == null) {
            Toast.makeText(getApplicationContext(),
                    "Please download google voice typing", Toast.LENGTH_LONG)
                    .show();
            hardwareKeysUsed = false;
        } else {
            hardwareKeysUsed = true;
            adLoader.b();
        }
    }

    /**
     * A negative lastKeyTime selects a short haptic tap that ignores the system haptic setting.
     * Otherwise it is a vibration length in milliseconds.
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
}
