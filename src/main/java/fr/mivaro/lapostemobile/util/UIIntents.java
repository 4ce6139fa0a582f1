/*
 * Opens app screens from any Context. Before starting the post office locator it sends a tracking
 * event with the current date, and launch failures are only logged.
 */
package fr.mivaro.lapostemobile.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import fr.mivaro.lapostemobile.TrackerManager;
import fr.mivaro.lapostemobile.localisateur.activities.LocatorActivity;

import java.util.HashMap;

/**
 * Utility class containing intents the app can navigate to
 */

public class UIIntents {
	public static final String HTML_FOLDER_PATH = "html_folder_path";
	public static final String HTML_FULL_PATH = "html_full_path";
	public static final String TEXT_TITLE = "text_title";
	private static final String TAG = "UIIntents";

	/**
	 * Tracking is sent before the activity starts, so it is recorded even if the launch then
	 * fails.
	 */
	public static void launchFindPostOffice(Context mContext) {
		TrackerManager trackerManager = new TrackerManager(mContext);
		HashMap<String, String> produitInfos = new HashMap<>();
       /* Inject Accengage */
		produitInfos.put("date_bureauposte", fr.mivaro.mcommercelib.utilities.DateTimeUtils.getFormattedCurrentDate());
		trackerManager.accengagePurchaseTracking(produitInfos);
		Intent intent = new Intent(mContext, LocatorActivity.class);
		startExternalActivity(mContext, intent);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets the call work with a non-Activity context such as the
	 * application. A missing activity is logged instead of thrown.
	 */
	private static void startExternalActivity(Context mContext, Intent intent) {
		try {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "Couldn't find activity:", e);
		}
	}
}
