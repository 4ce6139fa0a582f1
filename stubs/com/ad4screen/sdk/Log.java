// Stand-in for the Accengage (Ad4Screen) SDK core (not served by any registry): the SDK's logger,
// writing to android.util.Log under the tag "A4S".
package com.ad4screen.sdk;

public final class Log {

    private static final String TAG = "A4S";

    private Log() {
    }

    public static void debug(String message) {
        android.util.Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        android.util.Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        android.util.Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        android.util.Log.e(TAG, String.valueOf(message));
    }
}
