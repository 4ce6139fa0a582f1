package fr.mivaro.lapostemobile.utils;

import android.content.Context;
import android.net.ConnectivityManager;

public class LPGenericUtil {


    /**
     * Returns true if connect to internet, false otherwise
     *
     * @param context
     * @return true if connect to internet, false otherwise
     */
    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both count as offline. Connected
        // means a link is up, not that the internet is reachable.
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
