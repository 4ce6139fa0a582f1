/*
 * Reports whether the device currently has a connected active network, giving false whenever the
 * context, connectivity service or active network is missing.
 */
package fr.mivaro.lapostemobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

/**
 * LPConnectionUtils helps us check the network state
 */
public class LPConnectionUtils {
	private static final String TAG = "LPConnectionUtils";

	/**
	 * Check if we are connected to Internet
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isConnectedToInternet(Context context) {
		boolean isConnected = false;

		// A null context yields false.
		if (context == null) {
			return isConnected;
		}

		ConnectivityManager connectivityManager = null;
		try {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		} catch (Exception e) {
			Log.d(TAG, "", e);
		}

		if (connectivityManager != null) {
			// getActiveNetworkInfo is null when there is no default network, which also counts as
			// not connected.
			if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
				isConnected = true;
			}
		}

		return isConnected;
	}
}
