package app.keyboard.common;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.Zalvono.keyboardpanther.Mortiv;

/** The start screen's banner: opens the store page of the first promoted package. */
public class BannerClickListener implements View.OnClickListener {
    public BannerClickListener(Mortiv.PackageCheckTask task) {
    }

    @Override
    public void onClick(View v) {
        Mortiv m = (Mortiv) v.getContext();
        m.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + m.uninstalledPackages.get(0))));
    }
}
