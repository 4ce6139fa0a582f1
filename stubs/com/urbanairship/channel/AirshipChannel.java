// Stand-in for the Airship (Urban Airship) SDK (not served by any registry): the device channel.
// Its id is generated locally on first use (no registration with Airship) and, like the
// attributes set through editAttributes(), is kept in SharedPreferences.
package com.urbanairship.channel;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AirshipChannel {

    private static final String KEY_ID = "channel_id";
    static final String ATTRIBUTE_PREFIX = "channel_attribute.";

    private final SharedPreferences mPrefs;

    public AirshipChannel(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    public synchronized String getId() {
        String id = mPrefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            mPrefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    public AttributeEditor editAttributes() {
        return new AttributeEditor(this);
    }

    /** The attributes applied so far. */
    public synchronized Map<String, String> getAttributes() {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, ?> e : mPrefs.getAll().entrySet()) {
            if (e.getKey().startsWith(ATTRIBUTE_PREFIX) && e.getValue() instanceof String) {
                out.put(e.getKey().substring(ATTRIBUTE_PREFIX.length()), (String) e.getValue());
            }
        }
        return out;
    }

    synchronized void applyAttributes(Map<String, String> set, Iterable<String> removed) {
        SharedPreferences.Editor editor = mPrefs.edit();
        for (String key : removed) {
            editor.remove(ATTRIBUTE_PREFIX + key);
        }
        for (Map.Entry<String, String> e : set.entrySet()) {
            editor.putString(ATTRIBUTE_PREFIX + e.getKey(), e.getValue());
        }
        editor.apply();
    }
}
