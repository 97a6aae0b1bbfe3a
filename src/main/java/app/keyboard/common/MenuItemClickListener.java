/*
 * Acts on a tap in the start screen's popup menu by row position. Row 0 opens the system input
 * method settings, row 1 shares a Play Store link to this app's own package through a chooser, and
 * the rest open its market page. Whichever row is tapped, the popup is dismissed afterwards.
 */
package app.keyboard.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.Zalvono.keyboardpanther.Mortiv;

/** The start screen's settings menu: Setting, Tell Your Friend, Rate Us. */
public class MenuItemClickListener implements AdapterView.OnItemClickListener {
    private final Mortiv activity;
    private final PopupWindow popup;

    public MenuItemClickListener(Mortiv activity, PopupWindow popup, Context ctx) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String pkg = activity.getPackageName();
        if (position == 0) {
            activity.startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
        } else if (position == 1) {
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "Try this keyboard: https://play.google.com/store/apps/details?id=" + pkg);
            activity.startActivity(Intent.createChooser(share, "Tell Your Friend"));
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        }
        popup.dismiss();
    }
}
