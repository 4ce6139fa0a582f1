/*
 * Reports whether the device has a usable network right now, judged from the active network of the
 * ConnectivityManager system service.
 */
package fr.mivaro.lapostemobile.ccu.Base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkManager {
    private static final String TAG = NetworkManager.class.getSimpleName();

//http TimeOut
    public static final int GET_URL_CONTENT_TIMEOUT_MILLIS = 15000;
    private static final int MAIN_HTTP_CLIENT_TIMEOUT_MILLIS = 5000;

    public static boolean isConnectInternet(Context context) {
        boolean result = false;
        // CHECK NETWORK
        if (context  != null) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // True only when an active network exists and is both connected and available; a null
            // context or a missing service yields false.
            result = (activeNetwork != null) && activeNetwork.isConnected() && activeNetwork.isAvailable();

        }
            return result;
    }


}
