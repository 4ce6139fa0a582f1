// Stand-in for the legacy Google Places API (play-services-places, not served by any registry):
// the places of a lookup by id.
package com.google.android.gms.location.places;

import java.util.List;

public class PlaceBufferResponse extends ListDataBuffer<Place> {
    public PlaceBufferResponse(List<Place> places) {
        super(places);
    }
}
