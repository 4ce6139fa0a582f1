// Stand-in for the legacy Google Places API (play-services-places, not served by any registry):
// autocomplete and place lookups. No Google service is reachable here: every query completes at
// once with no prediction and no place, as the real client answers a query that matches nothing.
package com.google.android.gms.location.places;

import android.content.Context;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class GeoDataClient {
    GeoDataClient(Context context) {
    }

    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(String query, LatLngBounds bounds, AutocompleteFilter filter) {
        return Tasks.forResult(new AutocompletePredictionBufferResponse(Collections.<AutocompletePrediction>emptyList()));
    }

    public Task<PlaceBufferResponse> getPlaceById(String... placeIds) {
        return Tasks.forResult(new PlaceBufferResponse(Collections.<Place>emptyList()));
    }
}
