// Stand-in for the ads SDK's banner view: an empty view, no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
