// Stand-in for the Airship (Urban Airship) SDK (not served by any registry): a permission's status.
package com.urbanairship.permission;

public enum PermissionStatus {
    GRANTED,
    DENIED,
    NOT_DETERMINED
}
