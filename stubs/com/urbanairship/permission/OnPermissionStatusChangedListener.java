// Stand-in for the Airship (Urban Airship) SDK (not served by any registry): the listener told
// when a permission's status changes.
package com.urbanairship.permission;

public interface OnPermissionStatusChangedListener {
    void onPermissionStatusChanged(Permission permission, PermissionStatus status);
}
