// Stand-in for the Google Places SDK (see api/Places.java): one suggestion of an autocomplete request.
package com.google.android.libraries.places.api.model;

import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId;
    private final String fullText;

    public AutocompletePrediction(String placeId, String fullText) {
        this.placeId = placeId;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    /** The whole text of the suggestion; the style (for the matched parts) is not applied. */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return fullText;
    }

    /** The first part of the suggestion (up to its first comma), e.g. the street. */
    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        int comma = fullText.indexOf(',');
        return comma < 0 ? fullText : fullText.substring(0, comma).trim();
    }

    /** The rest of the suggestion after its first comma, e.g. postal code, town and country. */
    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        int comma = fullText.indexOf(',');
        return comma < 0 ? "" : fullText.substring(comma + 1).trim();
    }

    @Override
    public String toString() {
        return fullText;
    }
}
