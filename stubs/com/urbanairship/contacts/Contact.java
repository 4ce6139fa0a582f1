// Stand-in for the Airship (Urban Airship) SDK (not served by any registry): the contact;
// identify() keeps the named user id in SharedPreferences and reset() forgets it; nothing is sent.
package com.urbanairship.contacts;

import android.content.SharedPreferences;

public class Contact {

    private static final String KEY = "contact_named_user_id";

    private final SharedPreferences mPrefs;

    public Contact(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    public void identify(String namedUserId) {
        mPrefs.edit().putString(KEY, namedUserId).apply();
    }

    /** A new anonymous contact (after a logout). */
    public void reset() {
        mPrefs.edit().remove(KEY).apply();
    }

    public String getNamedUserId() {
        return mPrefs.getString(KEY, null);
    }
}
