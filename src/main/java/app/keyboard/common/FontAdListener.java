/*
 * When the interstitial ad closes, starts Fbvity from the application context with fontflg set to
 * false and asks for no result, so the held Mortiv gets no callback.
 */
package app.keyboard.common;

import android.content.Intent;

import com.Zalvono.keyboardpanther.Mortiv;
import com.Zalvono.keyboardpanther.Fbvity;
import com.google.android.gms.ads.AdListener;

/** Opens the font screen once the interstitial ad is closed. */
public class FontAdListener extends AdListener {
    private final Mortiv activity;

    public FontAdListener(Mortiv activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Intent i = new Intent(activity.getApplicationContext(), Fbvity.class);
        i.putExtra("fontflg", false);
        activity.startActivity(i);
    }
}
