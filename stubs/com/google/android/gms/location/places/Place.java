// Stand-in for the legacy Google Places API (play-services-places, not served by any registry):
// a place found by id.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    LatLng getLatLng();
}
