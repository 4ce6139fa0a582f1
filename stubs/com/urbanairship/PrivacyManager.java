// Stand-in for the Airship (Urban Airship) SDK (not served by any registry): the privacy manager,
// a set of enabled feature flags kept in SharedPreferences.
package com.urbanairship;

import android.content.SharedPreferences;

public class PrivacyManager {

    public static final int FEATURE_NONE = 0;
    public static final int FEATURE_IN_APP_AUTOMATION = 1;
    public static final int FEATURE_MESSAGE_CENTER = 1 << 1;
    public static final int FEATURE_PUSH = 1 << 2;
    public static final int FEATURE_ANALYTICS = 1 << 4;
    public static final int FEATURE_TAGS_AND_ATTRIBUTES = 1 << 5;
    public static final int FEATURE_CONTACTS = 1 << 6;

    private static final String KEY = "privacy_enabled_features";

    private final SharedPreferences mPrefs;

    PrivacyManager(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    public synchronized int getEnabledFeatures() {
        // Nothing is enabled until the app enables it, unlike Airship, where the enabled features
        // start from the config options and default to all.
        return mPrefs.getInt(KEY, FEATURE_NONE);
    }

    public synchronized void setEnabledFeatures(int features) {
        mPrefs.edit().putInt(KEY, features).apply();
    }

    public synchronized void enable(int... features) {
        setEnabledFeatures(getEnabledFeatures() | combine(features));
    }

    public synchronized void disable(int... features) {
        setEnabledFeatures(getEnabledFeatures() & ~combine(features));
    }

    /** True when every given feature is enabled. */
    public synchronized boolean isEnabled(int... features) {
        int wanted = combine(features);
        return wanted != FEATURE_NONE && (getEnabledFeatures() & wanted) == wanted;
    }

    private static int combine(int... features) {
        int all = FEATURE_NONE;
        if (features != null) {
            for (int f : features) {
                all |= f;
            }
        }
        return all;
    }
}
