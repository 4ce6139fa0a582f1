// Stand-in for the legacy Google Places API (play-services-places, not served by any registry):
// one autocomplete answer.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

import com.google.android.gms.common.data.Freezable;

import java.util.List;

public interface AutocompletePrediction extends Freezable<AutocompletePrediction> {
    String getPlaceId();

    List<Integer> getPlaceTypes();

    CharSequence getFullText(CharacterStyle matchStyle);

    CharSequence getPrimaryText(CharacterStyle matchStyle);

    CharSequence getSecondaryText(CharacterStyle matchStyle);
}
