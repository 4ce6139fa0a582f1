// Stand-in for the legacy Google Places API (play-services-places, not served by any registry):
// the options given to Places.getGeoDataClient (the app passes none).
package com.google.android.gms.location.places;

public final class PlacesOptions {
}
