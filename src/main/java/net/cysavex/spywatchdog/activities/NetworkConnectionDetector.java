/*
 * Tells whether the phone has a connected network at this moment, judged by the
 * ConnectivityManager's active network.
 */
package net.cysavex.spywatchdog.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnectionDetector {

    /**
     * @return true when the active network is connected
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both end in false rather
        // than an exception.
        NetworkInfo activeNetwork = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
