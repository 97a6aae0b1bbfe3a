package com.Zalvono.keyboardpanther;

import android.app.Activity;
import android.os.Bundle;

import app.keyboard.core.SettingsStore;

/** The search screen: while it is open, enter in its field searches the web and back closes it. */
public class rSeivit extends Activity {
    public static Activity activity;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.search);
        activity = this;
        SettingsStore.webSearch = true;
        SettingsStore.backClosesKeyboard = true;
    }

    @Override
    protected void onDestroy() {
        activity = null;
        SettingsStore.webSearch = false;
        SettingsStore.backClosesKeyboard = false;
        super.onDestroy();
    }
}
