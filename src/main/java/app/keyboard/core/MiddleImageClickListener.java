package app.keyboard.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.Zalvono.keyboardpanther.SimoIME;

/** Promo banner 2 of the keyboard's menu: opens the store page of its package. */
public class MiddleImageClickListener implements View.OnClickListener {
    public MiddleImageClickListener(SimoIME.ImageLoadTask task) {
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SettingsStore.promoPackages.get(1)))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
