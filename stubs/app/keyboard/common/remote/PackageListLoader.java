// Stand-in for the promo server's package list: the server can't be had here, so it lists no packages.
package app.keyboard.common.remote;

import android.os.AsyncTask;

public class PackageListLoader extends AsyncTask<Void, Void, String[]> {
    @Override
    public String[] doInBackground(Void... params) {
        return new String[0];
    }
}
