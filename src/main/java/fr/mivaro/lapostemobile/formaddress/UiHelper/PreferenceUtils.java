/*
 * Saves and reads one string-to-string map as a single JSON string in a private preferences file.
 * LinkedHashMap keeps the entries' order through Gson in both directions.
 */
package fr.mivaro.lapostemobile.formaddress.UiHelper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/**
 * Stores the map of the last address suggestions the user picked, in insertion order, as one JSON
 * entry of the app's preferences.
 */
public class PreferenceUtils {

    private static final String PREFS_NAME = "address_suggestions";
    private static final String KEY_ADDRESSES = "addresses_map";

    private PreferenceUtils() {
    }

    public static void saveMap(Context context, LinkedHashMap<String, String> map) {
        // apply writes in the background, but the new value is already in memory, so a loadMap
        // right after sees it.
        getPreferences(context).edit().putString(KEY_ADDRESSES, new Gson().toJson(map)).apply();
    }

    public static LinkedHashMap<String, String> loadMap(Context context) {
        String json = getPreferences(context).getString(KEY_ADDRESSES, null);
        // Nothing stored yet gives an empty map, as does a stored value that Gson reads as null.
        if (json == null) {
            return new LinkedHashMap<>();
        }
        LinkedHashMap<String, String> map = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, String>>() {}.getType());
        return map != null ? map : new LinkedHashMap<>();
    }

    public static boolean isValueExists(Context context, String value) {
        // Compares values, not keys, and reads and parses the whole map on each call.
        return loadMap(context).containsValue(value);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
