/*
 * When the interstitial ad closes, starts uttivity from the application context for a result with
 * request code 6, passing flgbool as false, so the held Mortiv gets the result callback.
 */
package app.keyboard.common;

import android.content.Intent;

import com.Zalvono.keyboardpanther.Mortiv;
import com.Zalvono.keyboardpanther.uttivity;
import com.google.android.gms.ads.AdListener;

/** Opens the style screen once the interstitial ad is closed. */
public class ChangeStyleAdListener extends AdListener {
    private final Mortiv activity;

    public ChangeStyleAdListener(Mortiv activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Intent i = new Intent(activity.getApplicationContext(), uttivity.class);
        i.putExtra("flgbool", false);
        activity.startActivityForResult(i, 6);
    }
}
