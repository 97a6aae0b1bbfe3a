/*
 * When the interstitial ad closes, starts chvity from the application context with NotificationFlg
 * set to false; unlike the style listener it asks for no result, so no callback follows.
 */
package app.keyboard.common;

import android.content.Intent;

import com.Zalvono.keyboardpanther.Mortiv;
import com.Zalvono.keyboardpanther.chvity;
import com.google.android.gms.ads.AdListener;

/** Opens the keyboard image screen once the interstitial ad is closed. */
public class ChooseImageAdListener extends AdListener {
    private final Mortiv activity;

    public ChooseImageAdListener(Mortiv activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Intent i = new Intent(activity.getApplicationContext(), chvity.class);
        i.putExtra("NotificationFlg", false);
        activity.startActivity(i);
    }
}
