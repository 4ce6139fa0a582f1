// Stand-in for the Accengage (Ad4Screen) SDK core (not served by any registry): the obfuscated
// location store that GeofenceMessageJobService calls as
// com.ad4screen.sdk.w.a.a(context).a(location). It keeps the last location in memory.
package com.ad4screen.sdk.w;

import android.content.Context;
import android.location.Location;

public final class a {

    private static a sInstance;

    private Location mLastLocation;

    private a() {
    }

    public static synchronized a a(Context context) {
        if (sInstance == null) {
            sInstance = new a();
        }
        return sInstance;
    }

    public synchronized void a(Location location) {
        mLastLocation = location;
    }

    public synchronized Location getLastLocation() {
        return mLastLocation;
    }
}
