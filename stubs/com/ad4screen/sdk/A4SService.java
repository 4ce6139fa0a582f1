// Stand-in for the Accengage (Ad4Screen) SDK core (not served by any registry): the SDK service
// and its context (the obfuscated nested class g) as the app's geofence job services use them:
// h() the Android context, g() the location module, f() the geofence module, i() the geofence
// event module. The modules record what they receive and do no network work.
package com.ad4screen.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

public class A4SService extends Service {

    private static volatile g sContext;

    static synchronized void attach(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sContext == null || sContext.h() != app) {
            sContext = new g(app);
        }
    }

    /** The SDK context, or null while the SDK has not been started. */
    public static g getA4SContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        attach(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static class g {
        private final Context mContext;
        private final GeofenceModule mGeofences = new GeofenceModule();
        private final LocationModule mLocation = new LocationModule();
        private final GeofenceEventModule mEvents = new GeofenceEventModule();

        g(Context context) {
            mContext = context;
        }

        public GeofenceModule f() {
            return mGeofences;
        }

        public LocationModule g() {
            return mLocation;
        }

        public Context h() {
            return mContext;
        }

        public GeofenceEventModule i() {
            return mEvents;
        }
    }

    /** Geofence module: a(forceReload, fromBoot) recalculates the nearest geofences. */
    public static class GeofenceModule {
        private int mRecalculations;

        public void a(boolean force, boolean fromBoot) {
            mRecalculations++;
            Log.debug("A4SService|recalculate nearest geofences (force=" + force + ")");
        }

        public int getRecalculationCount() {
            return mRecalculations;
        }
    }

    /** Location module: a(location) records the device location. */
    public static class LocationModule {
        private Location mLastLocation;

        public void a(Location location) {
            mLastLocation = location;
        }

        public Location getLastLocation() {
            return mLastLocation;
        }
    }

    /** Geofence event module: a(extras) receives the geofence transition extras. */
    public static class GeofenceEventModule {
        private Bundle mLastEvent;

        public void a(Bundle extras) {
            mLastEvent = extras;
        }

        public Bundle getLastEvent() {
            return mLastEvent;
        }
    }
}
