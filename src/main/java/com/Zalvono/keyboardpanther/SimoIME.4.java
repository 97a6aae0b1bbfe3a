package com.Zalvono.keyboardpanther;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import app.keyboard.core.KeyRowParser;
import app.keyboard.core.SettingsPanel;
import app.keyboard.core.EmojiPanel;
import app.keyboard.core.ThemeManager;
import app.keyboard.core.CandidateBar;
import app.keyboard.core.KeyboardStateListener;
import app.keyboard.core.LanguageSwitcher;
import app.keyboard.core.ToolbarView;
import app.keyboard.core.VoiceClickListener;
import app.keyboard.core.ShiftStateHelper;
import app.keyboard.core.KeyClickListener;
import app.keyboard.core.net.NetworkChecker;
import app.keyboard.core.ItemClickHandler;
import app.keyboard.core.ClipboardPanel;
import app.keyboard.core.KeyboardSwitchHelper;
import app.keyboard.core.WordListLoader;
import app.keyboard.core.SearchClickListener;
import app.keyboard.core.KeyboardSettings;
import app.common.base.mode.KeyboardModeManager;
import app.display.image.loader.BannerImageLoader;

import java.util.ArrayList;

/**
 * Input method service that also receives key actions from KeyboardView and gestures through
 * app.keyboard.core.GestureListener; most fields are public so the listener classes built with
 * this can reach them.
 */
@SuppressLint("NewApi")
public class SimoIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener,app.keyboard.core.GestureListener{

    /**
     * Static, so the last initViews call across all instances sets it.
     */
    public static FrameLayout fl_template;
    public RelativeLayout templateLayout;
    public View inputView;
    public LinearLayout topBarLay;
    public LinearLayout hintView;
    public HowListView suggestionList;
    public BannerImageLoader imageLoader;
    public boolean capslockon;
    public LinearLayout main_candidate;
    public mziew chwView;
    public AudioManager audioManager;
    public ThemeManager themeManager;
    public RelativeLayout customText_option_pad;
    public KeyboardModeManager modeManager;
    public LinearLayout mainMenuLay;
    public ImageView finalImageView1;
    public RelativeLayout customMenuLay;
    public ImageView finalImageView2;
    public ImageView finalImageView3;
    public RelativeLayout ll;
    public View.OnClickListener mClickListener = new KeyClickListener(this);
    public AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);
    public ArrayList<ImageButton> gridButton = new ArrayList<>();
    public GridView gridView = null;
    public ArrayList<String> historyArrayList = new ArrayList<>();
    /**
     * With the default false, the voice button is left out and the second banner is shown.
     */
    public boolean hkey = false;
    // Keyboard layout XML resources, one per language variant
    public int[] keyboardLayouts = {R.xml.eng_left_default_querty,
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
    public int currentIndex;
    public int[] fontIds;
    public boolean continueVibrate;
    public String currentEmoji;
    public boolean verticalGesture;
    public int[] colorIds;
    public int[] soundIds;
    public boolean continueCandidate;
    public int[] emojiTabIds;
    public boolean hintWordDisplay;
    public String currentWord;
    public boolean autoCaps;

    /**
     * inputView must be assigned before this runs; every lookup except the emoji tab buttons goes
     * through inputView, not v. A missing id gives null and throws at the next setOnClickListener.
     * This must run before showCustomMenu, which needs customText_option_pad and customMenuLay
     * from here.
     */
    public final void initViews(View v){
        hintView = (LinearLayout)inputView.findViewById(R.id.hintword);
        suggestionList =  (HowListView)inputView.findViewById(R.id.HowListView1);
        suggestionList.setVisibility(View.VISIBLE);
        suggestionList.setOnItemClickListener(itemClickListener);
        fl_template = (FrameLayout) inputView.findViewById(R.id.fl_template);
        templateLayout=(RelativeLayout)inputView.findViewById(R.id.templateLayout);
        customMenuLay=(RelativeLayout)inputView.findViewById(R.id.customMenulay);
        customText_option_pad=(RelativeLayout)inputView.findViewById(R.id.customText_option_pad);
        Button button = (Button) inputView.findViewById(R.id.closeImeButton);
        button.setOnClickListener(new ClipboardPanel(this));
        button = (Button) inputView.findViewById(R.id.setKeyboardLay1Btn);
        button.setOnClickListener(new KeyboardSwitchHelper(this));
        button = (Button) inputView.findViewById(R.id.setKeyboardLay2Btn);
        button.setOnClickListener(new WordListLoader(this));
        button = (Button) inputView.findViewById(R.id.btnTheme);
        button.setOnClickListener(mClickListener);

        // A fresh list on every call keeps buttons from an earlier view out of the tabs; the add
        // order below is the tab index order, 0 to 4.
        gridButton=null;
        gridButton= new ArrayList<>();
        gridButton.add((ImageButton) v.findViewById(R.id.emojis_tab_1_people));
        gridButton.add((ImageButton) v.findViewById(R.id.emojis_tab_1_flower));
        gridButton.add((ImageButton) v.findViewById(R.id.emojis_tab_1_bell));
        gridButton.add((ImageButton) v.findViewById(R.id.emojis_tab_1_car));
        gridButton.add((ImageButton) v.findViewById(R.id.emojis_tab_1_symbol));
        ThemeManager sharedThemeManager = ThemeManager.instance;
        // The vibrator is stored on the shared ThemeManager only once, so later calls keep the
        // first one.
        if (sharedThemeManager.vibrator == null) {
            sharedThemeManager.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }

        themeManager= ThemeManager.instance;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mainMenuLay=(LinearLayout)inputView.findViewById(R.id.mainMenuLay);
        button = (Button) inputView.findViewById(R.id.btn_Search);
        button.setOnClickListener(new SearchClickListener(this));
        button =(Button) inputView.findViewById(R.id.addTemplate);
        button.setOnClickListener(new KeyRowParser(this));
        button =(Button) inputView.findViewById(R.id.btn_template);
        button.setOnClickListener(new SettingsPanel(this));
    }

    // Replaces the candidate bar with the button menu (theme, settings, font, language, edit, voice, layout, banners)
    public void showCustomMenu(){
        // Hiding these first makes customMenuLay the only visible bar in the candidate area.
        chwView.setVisibility(View.GONE);
        if(customText_option_pad.getVisibility()==View.VISIBLE)
        {
            customText_option_pad.setVisibility(View.GONE);
        }
        customText_option_pad.removeAllViews();
        if(main_candidate.getVisibility()==View.VISIBLE )
        {
            main_candidate.setVisibility(View.GONE);
        }
        ll.removeView(gridView);
        topBarLay.setVisibility(View.GONE);
        customMenuLay.setVisibility(View.VISIBLE);
        customMenuLay.removeAllViews();
        // chwView was just set GONE, but getHeight still returns its last laid-out height, so the
        // menu takes the same height. If chwView has never been laid out this is 0 and the menu
        // collapses.
        RelativeLayout.LayoutParams LLV = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.FILL_PARENT,chwView.getHeight());
        customMenuLay.setLayoutParams(LLV);
        // One LayoutParams object is shared by both views, so changing it later resizes both.
        main_candidate.setLayoutParams(LLV);
        customMenuLay.setBackgroundResource(R.drawable.popup_bg);
        customMenuLay.setGravity(Gravity.CENTER);
        Button btn=null;
        RelativeLayout btnBackLayout=null;
        LinearLayout row1,row2,emptyRow,row3;
        row1= new LinearLayout(getApplicationContext());
        // Vertical split: row2 and row3 have weight 1 each out of 2, and emptyRow is a fixed 1px
        // divider with no weight. With a 101px menu the divider takes 1px and each row gets 50px.
        RelativeLayout.LayoutParams row1Param= new RelativeLayout.LayoutParams( LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
        row1.setGravity(Gravity.CENTER);
        row1.setWeightSum(2.0f);
        row1.setOrientation(LinearLayout.VERTICAL);
        row1.setLayoutParams(row1Param);
        row2= new LinearLayout(getApplicationContext());
        LayoutParams row2Param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,0);
        row2.setGravity(Gravity.CENTER);
        // Four cells of weight 1 out of 4, each a quarter of the width; every cell is a
        // RelativeLayout that centers one button.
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
        LayoutParams emptyRowParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,1);
        // emptyRow never gets children; it only draws a 1px divider line, so its weight sum has no
        // effect.
        emptyRow.setWeightSum(3);
        emptyRow.setGravity(Gravity.CENTER);
        emptyRow.setOrientation(LinearLayout.HORIZONTAL);
        emptyRow.setBackgroundColor(Color.parseColor("#AA9C97"));
        emptyRow.setLayoutParams(emptyRowParam);
        row3= new LinearLayout(getApplicationContext());
        LayoutParams row3Param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,0);
        row3.setWeightSum(4.0f);
        // The weight sum stays at 4 even when fewer cells are added, so each cell keeps a quarter
        // of the width and the left gravity packs the cells to the left, leaving the gap on the
        // right.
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
        // Voice and the second banner are exclusive: voice is added only when hkey is true, and
        // the second banner only when it is false.
        if(hkey)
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
        // Layout and the third banner are exclusive on KeyboardSettings.mode, so with network each
        // flag picks one cell of its pair and row3 holds exactly four cells: edit, voice or banner
        // 2, layout or banner 3, and banner 1. Without network it holds one to three.
        if(KeyboardSettings.mode==0)
        {
            row3.addView(btnBackLayout);
        }
        // All banner cells depend on the network check. The outer catch swallows any failure, so
        // row3 keeps only the cells added before the failure and the menu still shows.
        if(NetworkChecker.instance.netCheckin(getApplicationContext()))
        {
            try{
                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.jwetoa);
                // The inner catch keeps a failed loader init or task start from stopping the
                // banner image views from being added.
                try{
                    initImageLoader(getApplicationContext());
                    ImageLoadTask l = new ImageLoadTask();
                    l.execute(new Void[0]);
                }catch(Exception e){
                }

                btnBackLayout= new RelativeLayout(getApplicationContext());
                row3MainBtnLayouts = new LinearLayout.LayoutParams(0,LayoutParams.FILL_PARENT);
                btnBackLayout.setGravity(Gravity.CENTER);
                row3MainBtnLayouts.weight=1.0f;
                btnBackLayout.setLayoutParams(row3MainBtnLayouts);
                // The same dimension is used for width and height, so banners are square;
                // adbntparam is shared by all three image views.
                int scaleX=(int) getResources().getDimension(R.dimen.keypad_banner);
                int scaleY=(int) getResources().getDimension(R.dimen.keypad_banner);
                RelativeLayout.LayoutParams adbntparam = new RelativeLayout.LayoutParams(scaleX, scaleY);
                finalImageView1 = new ImageView(getApplicationContext());
                finalImageView1.setLayoutParams(adbntparam);
                finalImageView1.setScaleType(ScaleType.FIT_XY);
                initImageLoader(getApplicationContext());
                btnBackLayout.addView(finalImageView1);
                row3.addView(btnBackLayout);
                btnBackLayout= new RelativeLayout(getApplicationContext());
                LayoutParams imageBtnLayoutParam = new LinearLayout.LayoutParams(0,LayoutParams.FILL_PARENT);
                btnBackLayout.setGravity(Gravity.CENTER);
                imageBtnLayoutParam.weight=1.0f;
                btnBackLayout.setLayoutParams(row3MainBtnLayouts);
                finalImageView2 = new ImageView(getApplicationContext());
                finalImageView2.setLayoutParams(adbntparam);
                finalImageView2.setScaleType(ScaleType.FIT_XY);
                btnBackLayout.addView(finalImageView2);
                if (!hkey)
                {
                    row3.addView(btnBackLayout);
                }
                btnBackLayout= new RelativeLayout(getApplicationContext());
                row3MainBtnLayouts = new LinearLayout.LayoutParams(0,LayoutParams.FILL_PARENT);
                btnBackLayout.setGravity(Gravity.CENTER);
                row3MainBtnLayouts.weight=1.0f;
                btnBackLayout.setLayoutParams(row3MainBtnLayouts);
                finalImageView3 = new ImageView(getApplicationContext());
                finalImageView3.setLayoutParams(adbntparam);
                finalImageView3.setScaleType(ScaleType.FIT_XY);
                btnBackLayout.addView(finalImageView3);
                if (KeyboardSettings.mode!=0)
                {
                    row3.addView(btnBackLayout);
                }
            }catch(Exception e)
            {
            }
        }
        // setAnimation does not start at once; the animation plays when customMenuLay is next
        // drawn, after the rows are attached below.
        Animation ani= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fakeyboard);
        customMenuLay.setAnimation(ani);
        // The add order sets the vertical order: button row on top, divider, then row3.
        row1.addView(row2);
        row1.addView(emptyRow);
        row1.addView(row3);
        customMenuLay.addView(row1);
    }
}
