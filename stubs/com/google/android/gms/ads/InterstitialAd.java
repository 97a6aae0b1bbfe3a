// Stand-in for the ads SDK's interstitial ad: no ad service here, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    /** Told when the ad is closed. */
    private AdListener listener;

    public InterstitialAd(Context ctx) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    /** Whether an ad is loaded: never. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public AdListener getAdListener() {
        return listener;
    }
}
