// Stand-in for the Airship (Urban Airship) SDK (not served by any registry): the push manager.
// The user opt-in is kept in SharedPreferences; turning it on checks the notification permission
// and reports the result to the permission listeners, as the SDK does after its prompt.
package com.urbanairship.push;

import android.content.SharedPreferences;

import com.urbanairship.permission.Permission;
import com.urbanairship.permission.PermissionsManager;

public class PushManager {

    private static final String KEY = "push_user_notifications_enabled";

    private final SharedPreferences mPrefs;
    private final PermissionsManager mPermissions;

    public PushManager(SharedPreferences prefs, PermissionsManager permissions) {
        mPrefs = prefs;
        mPermissions = permissions;
    }

    public boolean getUserNotificationsEnabled() {
        return mPrefs.getBoolean(KEY, false);
    }

    public boolean isUserNotificationsEnabled() {
        return getUserNotificationsEnabled();
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        mPrefs.edit().putBoolean(KEY, enabled).apply();
        if (enabled) {
            mPermissions.refresh(Permission.DISPLAY_NOTIFICATIONS);
        }
    }
}
