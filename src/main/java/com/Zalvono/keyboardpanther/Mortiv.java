/*
 * Start screen for the keyboard. On create it fills SettingsStore and the default shared
 * preferences with defaults, loads ads, and starts a background load of SettingsStore.words from
 * contacts, the user dictionary and a bundled word list. When online, it also fetches a package
 * list and shows a banner for the first listed package that is not installed. Button clicks open
 * other screens or the system input method settings and picker, and three of them first try an
 * interstitial ad. onWindowFocusChanged recomputes keyboardEnabled and keyboardSelected. These
 * flags drive the button states, decide in onPause, onStop and onDestroy whether to post a
 * reminder notification, and decide in onBackPressed and on focus change whether to cancel it.
 */
package com.Zalvono.keyboardpanther;

import a.f.a.h;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.UserDictionary;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.keyboard.common.BannerClickListener;
import app.keyboard.common.ChangeStyleAdListener;
import app.keyboard.common.ChooseImageAdListener;
import app.keyboard.common.FontAdListener;
import app.keyboard.core.SettingsStore;
import app.keyboard.common.MenuItemClickListener;
import app.keyboard.common.remote.AppInfo;
import app.keyboard.common.remote.NetworkChecker;
import app.keyboard.common.remote.PackageListClient;
import app.keyboard.common.remote.PackageListLoader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

@SuppressLint("NewApi")
public class Mortiv extends Activity implements View.OnClickListener{
	/**
	 * Toggled together in onWindowFocusChanged: at most one of the two is clickable, and neither
	 * is once the keyboard is both enabled and selected.
	 */
	public ImageButton setInputButton, enableKeyboardButton;
	public ImageButton settingsButton;
    /**
     * Recomputed on each window focus change and false until the first one, so before then
     * onPause, onStop and onDestroy post no notification and onBackPressed cancels nothing.
     */
    public boolean keyboardEnabled, keyboardSelected;
    /**
     * Filled by PackageCheckTask on its worker thread with the banner packages missing from the
     * device, in list order; onPostExecute uses element 0 for the banner image.
     */
    public ArrayList<String> uninstalledPackages;
    /**
     * keyboard_image.png in the app's internal files directory; WordListTask asks SettingsStore to
     * create it only when it does not exist yet.
     */
    public File keyboardImageFile;
    public SharedPreferences preferences;
    /**
     * One editor shared by onCreate and PackageCheckTask.onPostExecute; each of them commits its
     * own puts.
     */
    public SharedPreferences.Editor editor;
    public ImageLoader imageLoader;
    public ImageView bannerImage;
    public Animation bannerAnimation;
    public AdView adView;
    
    /**
     * Loaded once in onCreate. Each ad-gated button shows it when ready and otherwise opens its
     * screen directly, and in both cases installs a fresh ad listener.
     */
    public InterstitialAd interstitialAd;

	@SuppressLint("NewApi")
    public void onCreate(Bundle paramBundle)
    {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.inter_id));
        
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        
    	super.onCreate(paramBundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.start_activity);
        
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
        
        // SettingsStore must be initialized before selectedLanguages, templates and wordsLoaded
        // are read below.
        SettingsStore.initialize(getApplicationContext());
        initImageLoader(this.getApplicationContext());
        // The real screen size is stored both in SettingsStore and in preferences as UtilH and
        // UtilW.
        DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		SettingsStore.screenHeight = metrics.heightPixels;
        SettingsStore.screenWidth = metrics.widthPixels;
        
        
        
        
        
        this.enableKeyboardButton = ((ImageButton)findViewById(R.id.enableKeyboard));
        this.setInputButton = ((ImageButton)findViewById(R.id.setInput));
        this.enableKeyboardButton.setOnClickListener(this);
        this.setInputButton.setOnClickListener(this);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.editor = this.preferences.edit();
        
        // On first run three default layouts are stored as a JSON array string under
        // SelectedLanguages, and CurrLang and SelectLang both point at index 0, the first English
        // entry.
        if (SettingsStore.selectedLanguages.size()<=0)
        {
            SettingsStore.selectedLanguages.add("English.0");
            SettingsStore.selectedLanguages.add("English(AZERTY).1");
            SettingsStore.selectedLanguages.add("English(QWERTZ).2");
            
            this.editor.putString("SelectedLanguages", new JSONArray(SettingsStore.selectedLanguages).toString());
            this.editor.putInt("CurrLang", 0);
            this.editor.putInt("SelectLang", 0);
        }
        // Templates are copied into a HashSet for putStringSet, which drops duplicates and keeps
        // no order, so the stored copy may differ in order from SettingsStore.templates.
        if (SettingsStore.templates.size() <= 0)
        {
          SettingsStore.loadTemplates();
          HashSet localHashSet = new HashSet();
          localHashSet.addAll(SettingsStore.templates);
          this.editor.putStringSet("templates", localHashSet);
        }
        // Written on every create, unlike the language and template defaults, which are written
        // only while empty.
        this.editor.putInt("UtilH", SettingsStore.screenHeight);
        this.editor.putInt("UtilW", SettingsStore.screenWidth);
        // commit writes synchronously on the main thread, so all defaults above are stored before
        // either background task is started.
        this.editor.commit();
        
        ((ImageButton)findViewById(R.id.choose_image)).setOnClickListener(this);
        ((ImageButton)findViewById(R.id.btnLang)).setOnClickListener(this);
        ((ImageButton)findViewById(R.id.change_style_btn)).setOnClickListener(this);
        this.settingsButton = ((ImageButton)findViewById(R.id.btnkeyboardSetting));
        this.settingsButton.setOnClickListener(this);
        ((ImageButton)findViewById(R.id.btnFont)).setOnClickListener(this);        
        this.keyboardImageFile = new File(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
        
        this.bannerImage = ((ImageView)findViewById(R.id.ivBannerAnim));
        
        // wordsLoaded is set only in WordListTask.onPostExecute, so until that runs each new
        // create starts another load.
        if (!SettingsStore.wordsLoaded)
        {
            // The constructor arguments are ignored, and the "load" parameter is not read by
            // doInBackground.
            new WordListTask(this, null).execute(new String[] {
              "load" });
        }
        
        // The banner and the package check run only when connected; offline the banner view is
        // hidden.
        if (NetworkChecker.Companion.isConnected(getApplicationContext()))
        {
            this.bannerImage.setVisibility(View.VISIBLE);
            this.bannerAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.jwetoa);
            this.bannerImage.startAnimation(this.bannerAnimation);
            try
            {
              // If this second check fails or throws, onCreate returns here with the banner
              // visible and animating but without a click listener or image.
              if (!NetworkChecker.Companion.isConnected(this))
              {
                Toast.makeText(this, "Please Connect to Internet!!!!", Toast.LENGTH_LONG).show();
                return;
              }
            }
            catch (Exception localException3)
            {
              return;
            }
            try
            {
              if (NetworkChecker.Companion.isConnected(this)) 
                
                new PackageCheckTask().execute(new Void[0]);
              else 
                Toast.makeText(this, "Please Connect to Internet!!!!", Toast.LENGTH_LONG).show();
            }
            catch (Exception localException1)
            {
            }
            try
            {
              DisplayImageOptions.Builder localOptionsBuilder = new DisplayImageOptions.Builder();
              localOptionsBuilder.cacheInMemory(true);
              localOptionsBuilder.cacheOnDisk(true);
              localOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
              localOptionsBuilder.build();
            }
            catch (Exception localException4)
            {
            }
        }
        else
        {
          this.bannerImage.setVisibility(View.GONE);
        }
    }
    
    public void initImageLoader(Context paramContext)
    {
      ImageLoaderConfiguration.Builder localBuilder = new ImageLoaderConfiguration.Builder(paramContext);
      // Three worker threads, one cached size per image in memory, MD5-hashed disk cache file
      // names, and the newest request processed first.
      localBuilder.threadPoolSize(3);
      localBuilder.denyCacheImageMultipleSizesInMemory();
      localBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
      localBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
      ImageLoaderConfiguration localImageLoaderConfiguration = localBuilder.build();
      ImageLoader.getInstance().init(localImageLoaderConfiguration);
      // The reference kept here is the one PackageCheckTask uses to display the banner.
      this.imageLoader = ImageLoader.getInstance();
      this.imageLoader.init(localImageLoaderConfiguration);
    }

    /**
     * Fetches the banner package list off the main thread and reports whether any listed package
     * is missing from the device. The result reaches SettingsStore.hasBannerPackages and the
     * pkgload preference.
     */
    public class PackageCheckTask extends AsyncTask<Void, Void, Boolean>
    {
      public PackageCheckTask()
      {
      }

      @Override
      public void onPreExecute()
      {
        // Runs on the main thread before doInBackground starts, so AppInfo.packageName is already
        // set when the list is fetched.
        AppInfo.packageName = Mortiv.this.getApplicationContext().getPackageName();
      }

      @Override
      public Boolean doInBackground(Void... paramArrayOfVoid)
      {
        new PackageListClient();
        // doInBackground is called as a plain method, so the fetch runs synchronously on this
        // worker thread; a null result leaves uninstalledPackages empty and the task returns
        // false.
        AppInfo.bannerPackages = new PackageListLoader().doInBackground(new Void[0]);
        Mortiv.this.uninstalledPackages = new ArrayList();
        if (AppInfo.bannerPackages != null)
          for (int i = 0; i < AppInfo.bannerPackages.length; i++)
          {
            if (!Mortiv.this.isPackageInstalled(AppInfo.bannerPackages[i]))
              Mortiv.this.uninstalledPackages.add(AppInfo.bannerPackages[i]);
          }

        // For example, with three listed packages of which two are installed, uninstalledPackages
        // holds the one missing name and the result is true.
        if (Mortiv.this.uninstalledPackages.size() > 0)
        {
          return true;
        }
        return false;
      }

      @Override
      public void onPostExecute(Boolean paramBoolean)
      {
        // pkgload mirrors the result even when it is false, because the commit at the end runs on
        // both paths.
        SettingsStore.hasBannerPackages = paramBoolean.booleanValue();
        Mortiv.this.editor.putBoolean("pkgload", SettingsStore.hasBannerPackages);
        if (paramBoolean.booleanValue())
        {
          // A failure anywhere in this block leaves the banner without a listener or image but
          // still reaches the commit below.
          try
          {
            Mortiv.this.bannerImage.setOnClickListener(new BannerClickListener(this));
            HashSet localHashSet = new HashSet();
            localHashSet.addAll(Mortiv.this.uninstalledPackages);
            // addBanner stores every missing package as an unordered set, while the image below
            // uses only the first one in list order.
            Mortiv.this.editor.putStringSet("addBanner", localHashSet);
            ImageLoader localImageLoader = Mortiv.this.imageLoader;
            // The URL is the addUrl string resource followed by the package name and ".jpg"; for
            // example, a missing package p.q gives addUrl + "p.q.jpg".
            String bannerUrl = Mortiv.this.getResources().getString(R.string.addUrl) + Mortiv.this.uninstalledPackages.get(0) + ".jpg";
            ImageView localImageView = Mortiv.this.bannerImage;
            DisplayImageOptions.Builder localOptionsBuilder = new DisplayImageOptions.Builder();
            // A transparent placeholder shows while loading; RGB_565 uses two bytes per pixel
            // instead of four.
            localOptionsBuilder.showImageOnLoading(android.R.color.transparent);
            localOptionsBuilder.cacheInMemory(true);
            localOptionsBuilder.cacheOnDisk(true);
            localOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
            localImageLoader.displayImage(bannerUrl, localImageView, localOptionsBuilder.build());
          }
          catch (Exception localException)
          {
          }
        }
        Mortiv.this.editor.commit();
      }

    }
    
    public void onClick(View paramView)
    {
      // Dispatches on the clicked view's id; ids without a case reach default and do nothing.
      switch (paramView.getId())
      {
        default:
          break;

        case R.id.btnkeyboardSetting:           
          // Passes the application context on to the menu's item listener and anchors the popup to
          // the settings button.
          showSettingsMenu(getApplicationContext(), this.settingsButton);
          break;

        case R.id.btnLang:
          startActivity(new Intent(this, Loravit.class));
          break;

        case R.id.btnFont:
          // When an ad is loaded, it is shown instead of opening Fbvity. The listener is set in
          // either case.
          if (this.interstitialAd.isLoaded()){
        	  
              this.interstitialAd.show();
            }
          else {
            Intent localIntent = new Intent(getApplicationContext(), Fbvity.class);
            localIntent.putExtra("fontflg", false);
            startActivity(localIntent);
          }
          // The ad listener is replaced on every ad-gated click, so the button pressed last
          // decides what the listener does.
          this.interstitialAd.setAdListener(new FontAdListener(this));
          break;

        case R.id.setInput:
          // Opens the system picker where the active keyboard is chosen; onWindowFocusChanged
          // makes this button clickable only while the keyboard is enabled but not selected.
          InputMethodManager localInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
          if (localInputMethodManager != null)
            localInputMethodManager.showInputMethodPicker();
          else
            Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
          break;

        case R.id.enableKeyboard:
          // Opens the system screen where input methods are enabled; the result is picked up by
          // onWindowFocusChanged when focus returns.
          startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
          break;
        case R.id.choose_image:
        	if (this.interstitialAd.isLoaded()){
        		
                this.interstitialAd.show();
              }
            else {
              Intent localIntent = new Intent(getApplicationContext(), chvity.class);
              localIntent.putExtra("NotificationFlg", false);
              startActivity(localIntent);
            }
            this.interstitialAd.setAdListener(new ChooseImageAdListener(this));
            break;
        case R.id.change_style_btn:
        	if (this.interstitialAd.isLoaded()){
                this.interstitialAd.show();
              }
              else {
                Intent localIntent = new Intent(getApplicationContext(), uttivity.class);
                localIntent.putExtra("flgbool", false);
                // Started with request code 6; onActivityResult only passes the result to super.
                startActivityForResult(localIntent, 6);
              }
              this.interstitialAd.setAdListener(new ChangeStyleAdListener(this));
        	break;
      }
    }
    
    /**
     * Runs on both focus gain and loss, for example when returning from the system settings or
     * picker opened by the two setup buttons.
     */
    public void onWindowFocusChanged(boolean paramBoolean)
    {
      InputMethodManager localInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
      // Enabled means this package name occurs as a substring anywhere in the string form of the
      // enabled input method list.
      this.keyboardEnabled = localInputMethodManager.getEnabledInputMethodList().toString().contains(getApplicationContext().getPackageName());
      // Selected compares the default_input_method secure setting, parsed as a component name,
      // with SimoIME in this package; a setting that does not parse yields null and compares
      // unequal.
      this.keyboardSelected = new ComponentName(getApplicationContext(), SimoIME.class).equals(ComponentName.unflattenFromString(Settings.Secure.getString(getApplicationContext().getContentResolver(), "default_input_method")));
      // One animation instance is started on whichever setup button should be pressed next and is
      // cleared from the other.
      Animation localAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.botim);
      if (!this.keyboardEnabled)
      {
        this.enableKeyboardButton.setClickable(true);
        this.enableKeyboardButton.startAnimation(localAnimation);
        this.setInputButton.setClickable(false);
        this.setInputButton.setBackgroundResource(R.drawable.setinputmethod_disable);
      }
      else
      {
        this.enableKeyboardButton.setClickable(false);
        this.enableKeyboardButton.setBackgroundResource(R.drawable.enablekeyboard_disable);
        this.setInputButton.setBackgroundResource(R.drawable.inputmethod_btn_xml);
        if (!this.keyboardSelected)
        {
          this.setInputButton.setClickable(true);
          this.enableKeyboardButton.clearAnimation();
          this.setInputButton.startAnimation(localAnimation);
        }
        else
        {
          this.setInputButton.setClickable(false);
          this.setInputButton.clearAnimation();
          this.setInputButton.setBackgroundResource(R.drawable.setinputmethod_disable);
        }
      }
      try
      {
        // Once the keyboard is both enabled and selected, any reminder posted earlier is
        // cancelled; errors from the notification service are swallowed.
        if ((this.keyboardEnabled) && (this.keyboardSelected))
        {
          NotificationManager localNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
          localNotificationManager.cancel(SettingsStore.notificationId);
        }
      }
      catch (Exception localException)
      {
      }
      super.onWindowFocusChanged(paramBoolean);
    }

    /**
     * Builds the word list on a worker thread, then marks it loaded and removes duplicates on the
     * main thread in onPostExecute.
     */
    private class WordListTask extends AsyncTask<String, String, String> {

		/**
		 * Always "load"; it is returned unchanged as the result passed to onPostExecute.
		 */
		public String command="load";
		
		public WordListTask(Mortiv paramStart, WordListTask paramAsync) {
			
		}

		@Override
		public void onPreExecute() {
			
		}

		@Override
		public String doInBackground(String... params) {
			
			// Creates the keyboard image file only when it is missing, so an existing image is
			// kept across launches.
			if(!keyboardImageFile.exists())
	       	    SettingsStore.createKeyboardImage(getApplicationContext(), 0);
		    // Contacts and the user dictionary are read first with contains checks, while
		    // loadWordList adds every line unchecked, so its duplicates survive until
		    // onPostExecute.
		    loadContactWords();
		    loadWordList();
			return command;
		}

		@Override
		public void onProgressUpdate(String... text) {
		}

		@Override
		public void onPostExecute(String res) {
			
			
			SettingsStore.wordsLoaded=true;
			// Remove duplicate words
			Set<String> set=new HashSet<String>();
			// The round trip through a HashSet keeps one copy of each word but loses the list's
			// order; for example, [a, b, a] may come back as [b, a].
			set.addAll(SettingsStore.words);
			SettingsStore.words.clear();
			SettingsStore.words.addAll(set);
			}
		}
    
    
    /**
     * Shows menuItems in a focusable popup anchored below paramView and offset by the popup_x and
     * popup_y dimensions; MenuItemClickListener receives the popup and paramContext.
     */
    @SuppressLint("NewApi")
	public void showSettingsMenu(Context paramContext, ImageButton paramView)
    { 	
    	
    	LayoutInflater layoutInflater 
        = (LayoutInflater)getApplicationContext()
        .getSystemService(LAYOUT_INFLATER_SERVICE);  
      View popupView = layoutInflater.inflate(R.layout.popup, null);  
      ListView listView = (ListView) popupView.findViewById(R.id.listView1);
      
      ArrayAdapter adp1 = new ArrayAdapter<String>(getApplicationContext(), R.layout.menu_list_items, R.id.textdata,menuItems);
      listView.setAdapter(adp1);

      
      final PopupWindow popupWindow = new PopupWindow(
      popupView, 
      LayoutParams.WRAP_CONTENT,  
      		LayoutParams.WRAP_CONTENT,true);
      
      // On older platform versions a PopupWindow closes on outside touches only when it has a
      // background, hence the empty BitmapDrawable.
      popupWindow.setBackgroundDrawable(new BitmapDrawable());  
      popupWindow.setAnimationStyle(R.style.PauseDialogAnimation);
      // getDimension returns pixels as a float, and the cast truncates them; for example, 10.7
      // becomes 10.
      int i=(int)getResources().getDimension(R.dimen.popup_x);
      int j=(int)getResources().getDimension(R.dimen.popup_y);
      popupWindow.showAsDropDown(paramView, i, j);
      
      listView.setOnItemClickListener(new MenuItemClickListener(this,popupWindow,paramContext));

    }
    
    
    /**
     * Labels shown by showSettingsMenu, one row each, in this order.
     */
    public String[] menuItems={"Setting","Tell Your Friend","Rate Us"};
    

    
    /**
     * Any exception from the lookup, typically NameNotFoundException for an absent package, counts
     * as not installed.
     */
    public boolean isPackageInstalled(String paramString)
    {
      try
      {
        getPackageManager().getPackageInfo(paramString, PackageManager.GET_META_DATA);
        return true;
      }
      catch (Exception localException)
      {
      }
      return false;
    }
    
    /**
     * Reads the bundled wordlist.txt asset line by line and lowercases each line; an IOException
     * stops the reading and keeps the words added so far.
     */
    public void loadWordList()
    {
      try
      {
        InputStream localInputStream = getAssets().open("wordlist.txt");
        BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream));
        while (true)
        {
          String line = localBufferedReader.readLine();
          if (line == null)
          {
            localBufferedReader.close();
            return;
          }
          SettingsStore.words.add(line.toLowerCase());
        }
      }
      catch (IOException localIOException)
      {
      }
    }

    // Adds contact names and user dictionary words to the word list
    public void loadContactWords()
    {
        
      try
      {
        
        // A failing query, for example without contacts permission, throws inside this try, so
        // contacts are skipped and the user dictionary below is still read.
        Cursor contacts = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        String name;
        if (contacts.getCount() > 0)
        {
          String[] nameParts;
          while (contacts.moveToNext())
          {
            name = contacts.getString(contacts.getColumnIndex("display_name"));
            // Multi-word names are split on single spaces and each part is added in lowercase; for
            // example, "Ann Lee" adds ann and lee unless they are already present.
            if (name.contains(" ")) { 
            	nameParts = name.split(" ");
            	 
            	 for (int j = 0; j < nameParts.length; j++){
                        if (!SettingsStore.words.contains(nameParts[j].toLowerCase()))
                          
                           SettingsStore.words.add(nameParts[j].toLowerCase());
            	 }
            	 
              
            }
            else {
              if (SettingsStore.words.contains(name.toLowerCase()))
                  continue;
                SettingsStore.words.add(name.toLowerCase());
              }
           }
         }
        contacts.close();
      }
      catch (Exception localException)
      {
      }
      
      
      try
      {
           
            // Same rule for user dictionary entries, read from the word column; a failure here
            // keeps whatever the contacts step added.
            Cursor dictionary = getContentResolver().query(UserDictionary.Words.CONTENT_URI, null, null, null, null);
            String[] wordParts;
            
            while (dictionary.moveToNext())
            {
              String word = dictionary.getString(dictionary.getColumnIndex("word"));
              if (word.contains(" "))
              {
                wordParts = word.split(" ");
                int i = 0;
                while (i < wordParts.length)
                {
                    if (!SettingsStore.words.contains(wordParts[i].toLowerCase()))
                 
                      SettingsStore.words.add(wordParts[i].toLowerCase());
                    i++;
                }
                 
              }
              else if (!SettingsStore.words.contains(word.toLowerCase()))
                SettingsStore.words.add(word.toLowerCase());
            
          }
            dictionary.close();
        }
        catch (Exception localException2)
        {
          
        }
      return;
    }
  
    public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
    {
      super.onActivityResult(paramInt1, paramInt2, paramIntent);
    }
    
    public void onBackPressed()
    {
      try
      {
        // Cancels the reminder before leaving when the keyboard is already enabled and selected.
        if ((this.keyboardEnabled) && (this.keyboardSelected))
        {
          NotificationManager localNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
          localNotificationManager.cancel(SettingsStore.notificationId);
        }
      }
      catch (Exception localException)
      {
      }
      super.onBackPressed();
    }
    
    /**
     * Posts the reminder under SettingsStore.notificationId, so repeated calls replace one
     * notification instead of stacking, then vibrates for 600 ms. Tapping it reopens Mortiv with
     * the fromNotifClick extra set to true.
     */
    public void showInputMethodNotification()
    {
      h localBuilder = new h(this);
      localBuilder.M.icon = R.drawable.ic_launcher;
      Intent localIntent = new Intent(getApplicationContext(), Mortiv.class);
      localIntent.putExtra("fromNotifClick", true);
      PendingIntent localPendingIntent = PendingIntent.getActivity(this, 0, localIntent, 0);
      localBuilder.f = localPendingIntent;
      Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
      // Below API level 27 a launcher icon larger than the compat large-icon limits is scaled down
      // to fit, keeping its aspect ratio.
      if (bitmap != null && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O_MR1) { 
    	  Resources resources = localBuilder.a_5.getResources();
          int maxWidth = resources.getDimensionPixelSize(a.f.b_2.compat_notification_large_icon_max_width);
          int maxHeight = resources.getDimensionPixelSize(a.f.b_2.compat_notification_large_icon_max_height);
          if (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight) {
            // For example, a 192x192 icon with 128x128 limits gives a scale of 2/3, and ceil
            // yields 128x128; Math.max(1, ...) keeps a zero-size side from dividing by zero.
            double scale = Math.min((double)maxWidth / Math.max(1, bitmap.getWidth()),(double)maxHeight / Math.max(1, bitmap.getHeight()));
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.ceil(scale * bitmap.getWidth()), (int) Math.ceil(scale * bitmap.getHeight()), true);
          }
       }
       
       localBuilder.i_3 = bitmap;
       localBuilder.c("Set Input Method");
       localBuilder.b("you did not set input method of this keyboard");
       localBuilder.o = h.a("Tap to set it now.");
       localBuilder.a(true);
       android.app.Notification localNotification = localBuilder.a();
       ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).notify(SettingsStore.notificationId, localNotification);
       ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(600L);
    }
    
    
    public void onDestroy()
    {
      // The reminder is posted only when the keyboard is enabled but is not the selected input
      // method.
      if ((this.keyboardEnabled) && (!this.keyboardSelected))
        showInputMethodNotification();
      super.onDestroy();
    }
    
    
    // Reminds the user to select this keyboard when another app comes to the front
    public void onPause()
    {
      String frontPackage;
      ActivityManager localActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
      // Above API level 20 the front package is taken as the name of the first running app
      // process; older versions use the top activity of the most recent task.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
        frontPackage = localActivityManager.getRunningAppProcesses().get(0).processName;
      else
        frontPackage = localActivityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
      // When the front package is this app's own, no notification is posted even if the keyboard
      // is not selected.
      if ((!frontPackage.equals(getApplicationContext().getPackageName())) && 
        (this.keyboardEnabled) && (!this.keyboardSelected))
        showInputMethodNotification();
      
      super.onPause();
    }
    
    public void onStop()
    {
      // Uses the same front-package check as onPause, so leaving to another app can post the
      // reminder from both callbacks; the shared notification id makes the second replace the
      // first.
      String frontPackage;
      ActivityManager localActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
        frontPackage = localActivityManager.getRunningAppProcesses().get(0).processName;
      else
        frontPackage = localActivityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
      if ((!frontPackage.equals(getApplicationContext().getPackageName())) && 
        (this.keyboardEnabled) && (!this.keyboardSelected))
        showInputMethodNotification();
      
      super.onStop();
    }
}
