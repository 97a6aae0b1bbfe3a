// Stand-in for an ads SDK's interstitial ad: no ad service here, so no ad ever loads.
package b.c.b.a.a;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class h_2 {
    public final Loader a_5 = new Loader();
    /** Told when the ad is closed. */
    public AdListener listener;

    public h_2(Context ctx) {
    }

    public void a(String adUnitId) {
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public static class Loader {
        public void a(Object request) {
        }

        public void c() {
        }
    }
}
