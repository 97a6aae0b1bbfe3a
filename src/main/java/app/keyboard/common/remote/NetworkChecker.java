/*
 * Reports connectivity through a static Companion instance: isConnected asks the
 * ConnectivityManager for the active network and returns false when there is none or it is not
 * connected.
 */
package app.keyboard.common.remote;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device has a network connection. */
public class NetworkChecker {
    public static final Companion Companion = new Companion();

    public static class Companion {
        public boolean isConnected(Context ctx) {
            NetworkInfo n = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return n != null && n.isConnected();
        }
    }
}
