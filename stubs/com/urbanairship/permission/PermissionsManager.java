// Stand-in for the Airship (Urban Airship) SDK (not served by any registry): the permissions
// manager. refresh() reads the real Android state of a permission (POST_NOTIFICATIONS from API 33,
// the notification switch before) and, when it differs from the last status seen, tells the
// listeners on the main thread.
package com.urbanairship.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PermissionsManager {

    private final Context mContext;
    private final List<OnPermissionStatusChangedListener> mListeners = new CopyOnWriteArrayList<>();
    private final Map<Permission, PermissionStatus> mLastStatus = new EnumMap<>(Permission.class);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public PermissionsManager(Context context) {
        mContext = context;
    }

    public void addOnPermissionStatusChangedListener(OnPermissionStatusChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnPermissionStatusChangedListener(OnPermissionStatusChangedListener listener) {
        mListeners.remove(listener);
    }

    public PermissionStatus getStatus(Permission permission) {
        switch (permission) {
            case DISPLAY_NOTIFICATIONS:
                if (Build.VERSION.SDK_INT >= 33) {
                    return granted(Manifest.permission.POST_NOTIFICATIONS);
                }
                return NotificationManagerCompat.from(mContext).areNotificationsEnabled()
                        ? PermissionStatus.GRANTED : PermissionStatus.DENIED;
            case LOCATION:
                return granted(Manifest.permission.ACCESS_FINE_LOCATION);
            default:
                return PermissionStatus.NOT_DETERMINED;
        }
    }

    /** Re-reads the status of the permission and notifies the listeners if it changed. */
    public void refresh(final Permission permission) {
        final PermissionStatus status = getStatus(permission);
        synchronized (mLastStatus) {
            if (mLastStatus.get(permission) == status) {
                return;
            }
            mLastStatus.put(permission, status);
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnPermissionStatusChangedListener l : mListeners) {
                    l.onPermissionStatusChanged(permission, status);
                }
            }
        });
    }

    private PermissionStatus granted(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED
                ? PermissionStatus.GRANTED : PermissionStatus.DENIED;
    }
}
