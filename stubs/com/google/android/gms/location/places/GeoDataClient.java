// Stand-in for the legacy Google Places API (play-services-places, not served by any registry):
// autocomplete and place lookups, handed on to the Places web service client of the newer SDK's
// stand-in (com.google.android.libraries.places.api.net.PlacesClient.WebClient), with the app's
// google_maps_api_key.
package com.google.android.gms.location.places;

import android.content.Context;
import android.text.style.CharacterStyle;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoDataClient {
    private final PlacesClient client;

    GeoDataClient(Context context) {
        int id = context.getResources().getIdentifier("google_maps_api_key", "string", context.getPackageName());
        client = new PlacesClient.WebClient(id == 0 ? "" : context.getString(id));
    }

    /**
     * Only the filter's country is passed on. The bounds and the filter's type are ignored here,
     * unlike the library, which biases results to the bounds and restricts them by place type.
     */
    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(String query, LatLngBounds bounds, AutocompleteFilter filter) {
        FindAutocompletePredictionsRequest.Builder request = FindAutocompletePredictionsRequest.builder().setQuery(query);
        if (filter != null && filter.getCountry() != null) request.setCountry(filter.getCountry());
        return client.findAutocompletePredictions(request.build()).continueWith(task -> {
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (com.google.android.libraries.places.api.model.AutocompletePrediction p : task.getResult().getAutocompletePredictions()) {
                predictions.add(new Prediction(p));
            }
            return new AutocompletePredictionBufferResponse(predictions);
        });
    }

    public Task<PlaceBufferResponse> getPlaceById(String... placeIds) {
        // Only the first id is looked up, and an empty array throws. The place carries just its
        // LatLng, unlike the library, which returns a full place for each id.
        FetchPlaceRequest request = FetchPlaceRequest.newInstance(placeIds[0],
                Collections.singletonList(com.google.android.libraries.places.api.model.Place.Field.LAT_LNG));
        return client.fetchPlace(request).continueWith(task -> {
            LatLng latLng = task.getResult().getPlace().getLatLng();
            return new PlaceBufferResponse(Collections.<Place>singletonList(() -> latLng));
        });
    }

    /** One answer of the web service in the legacy form. */
    private static final class Prediction implements AutocompletePrediction {
        private final com.google.android.libraries.places.api.model.AutocompletePrediction p;

        Prediction(com.google.android.libraries.places.api.model.AutocompletePrediction p) {
            this.p = p;
        }

        @Override public String getPlaceId() { return p.getPlaceId(); }
        /**
         * Always empty in this stub, unlike the library's predictions, which list their place
         * types.
         */
        @Override public List<Integer> getPlaceTypes() { return Collections.emptyList(); }
        @Override public CharSequence getFullText(CharacterStyle matchStyle) { return p.getFullText(matchStyle); }
        @Override public CharSequence getPrimaryText(CharacterStyle matchStyle) { return p.getPrimaryText(matchStyle); }
        @Override public CharSequence getSecondaryText(CharacterStyle matchStyle) { return p.getSecondaryText(matchStyle); }
        @Override public AutocompletePrediction freeze() { return this; }
        @Override public boolean isDataValid() { return true; }
    }
}
