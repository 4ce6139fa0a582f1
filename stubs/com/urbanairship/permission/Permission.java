// Stand-in for the Airship (Urban Airship) SDK (not served by any registry): the permissions
// Airship manages.
package com.urbanairship.permission;

public enum Permission {
    DISPLAY_NOTIFICATIONS,
    LOCATION
}
