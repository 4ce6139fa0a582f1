// Stand-in for the Accengage (Ad4Screen) SDK core (not served by any registry): the obfuscated
// helper t whose t.a(location, geofence) GeofenceMessageJobService calls for the distance in
// metres between the device and the centre of a geofence.
package com.ad4screen.sdk.service.modules.inapp;

import android.location.Location;

import com.ad4screen.sdk.plugins.model.Geofence;

public final class t {

    private t() {
    }

    public static double a(Location location, Geofence geofence) {
        float[] results = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                geofence.getLatitude(), geofence.getLongitude(), results);
        return results[0];
    }
}
