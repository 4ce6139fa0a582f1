// Stand-in for the legacy Google Places API (play-services-places, not served by any registry):
// the predictions of an autocomplete query.
package com.google.android.gms.location.places;

import java.util.List;

public class AutocompletePredictionBufferResponse extends ListDataBuffer<AutocompletePrediction> {
    public AutocompletePredictionBufferResponse(List<AutocompletePrediction> predictions) {
        super(predictions);
    }
}
