/*
 * Reports an install or update conversion to AdWords once per new version code, and maps a module
 * folder name to a tracking level value.
 */
package fr.mivaro.lapostemobile.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.ads.conversiontracking.AdWordsConversionReporter;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;

import timber.log.Timber;

public class TrackingUtils {
    /**
     * The last reported versionCode is stored in SecurePreferences with -1 as the default, so the
     * first run reports. After that, a report is made only when versionCode grows, say from 41 to
     * 42, and the new code is saved. In test mode every call reports and nothing is saved.
     */
    public static void executeAppConversationTracking(Context context) {
        try {
            final int currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            int lastRecordedVersion = SecurePreferences.getInstance(context).getInt(context, "last_recorded_app_version", -1);
            if (context.getResources().getBoolean(R.bool.tracking_test_mode)) {
                startReportConversation(context);
            } else if (currentVersion > lastRecordedVersion) {
                startReportConversation(context);
                SecurePreferences.getInstance(context).saveInt(context, "last_recorded_app_version", currentVersion);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Timber.w("LaPosteApp : " + e.getMessage());
        }
    }

    public static void startReportConversation(Context context) {
        // Uses the application context plus the id, label and value from string resources; the
        // final true marks the conversion as repeatable.
        AdWordsConversionReporter.reportWithConversionId(
                context.getApplicationContext(),
                context.getString(R.string.tracking_conversation_id),
                context.getString(R.string.tracking_alphanumeric_label),
                context.getString(R.string.tracking_conversation_value),
                true);
    }

    /**
     * Checks substrings in order and the first match wins, so a folder containing both app_5 and
     * app_4 yields "3". Null and unmatched folders yield "5", the same as app_2.
     */
    public static String getLevel2FromModuleFolder(String folder) {
        if (folder == null) {
            return "5";
        } else if (folder.contains("app_2")) {
            return "5";
        } else if (folder.contains("app_5")) {
            return "3";
        } else if (folder.contains("app_4")) {
            return "6";
        } else if (folder.contains("app_7")) {
            return "7";
        } else {
            return "5";
        }
    }
}
