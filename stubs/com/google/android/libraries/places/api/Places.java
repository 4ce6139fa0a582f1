// Stand-in for the Google Places SDK (com.google.android.libraries.places): the served 6.0.2 lacks calls the app makes
// (TypeFilter, setCountry, Place.Field.LAT_LNG). Only the members the app calls. Its client asks the Places web service
// (maps.googleapis.com, which the start and the tests map to the local backend stand-in).
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        if (key == null || key.isEmpty()) throw new IllegalArgumentException("API key must not be empty");
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (apiKey == null) throw new IllegalStateException("Places must be initialized first.");
        return new PlacesClient.WebClient(apiKey);
    }
}
