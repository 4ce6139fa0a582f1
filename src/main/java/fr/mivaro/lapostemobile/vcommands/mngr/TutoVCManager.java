/*
 * Reads the tutorial module definitions from the raw resource tutorial_vc, which must contain a
 * top-level JSON array, and maps them to a list of LPTutoModule with Gson. The reader is closed in
 * finally whether parsing succeeds or throws. An IOException from close is swallowed, while parse
 * errors reach the caller.
 */
package fr.mivaro.lapostemobile.vcommands.mngr;

import android.app.Activity;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.vcommands.model.LPTutoModule;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class TutoVCManager {

    public static List<LPTutoModule> loadLPTutoModules(Activity activity) {
        Resources resources = activity.getResources();
        InputStream inputStream = resources.openRawResource(R.raw.tutorial_vc);
        InputStreamReader reader = new InputStreamReader(inputStream);
        try {
            JsonParser parser = new JsonParser();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // LPTutoModule objects rather than generic maps.
            Type collectionType = new TypeToken<List<LPTutoModule>>(){}.getType();
            // getAsJsonArray throws IllegalStateException when the parsed top-level value is not
            // an array.
            return new Gson().fromJson(parser.parse(reader).getAsJsonArray(), collectionType);
        } finally {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }
}
