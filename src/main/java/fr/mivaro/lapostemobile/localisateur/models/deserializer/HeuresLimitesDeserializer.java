/*
 * Builds HeuresLimites from an object whose values are each arrays of at least two items. Each
 * array becomes a Courrier, and the Courriers fill up to three slots in iteration order.
 */
package fr.mivaro.lapostemobile.localisateur.models.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import fr.mivaro.lapostemobile.localisateur.models.Courrier;
import fr.mivaro.lapostemobile.localisateur.models.HeuresLimites;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HeuresLimitesDeserializer implements JsonDeserializer<HeuresLimites> {
    @Override
    public HeuresLimites deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonObject jsonObject = json.getAsJsonObject();
        List<Courrier> list = new ArrayList<>();

        for(Map.Entry<String, JsonElement> entry : jsonObject.entrySet()){
            // The cast throws ClassCastException when a value is not an array. An array with fewer
            // than two items throws on get(1), and items after the second are ignored.
            JsonArray jsonArray = (JsonArray) entry.getValue();

            Courrier courrier = new Courrier(jsonArray.get(0).getAsString(), jsonArray.get(1).getAsString());
            list.add(courrier);
        }

        // One to three Courriers fill the slots from left to right, with null for the rest. Zero
        // or more than three gives null, so four entries return null rather than the first three.
        switch (list.size()){
            case 1: return new HeuresLimites(list.get(0), null, null);
            case 2: return new HeuresLimites(list.get(0), list.get(1), null);
            case 3: return new HeuresLimites(list.get(0), list.get(1), list.get(2));
            default:  return null;
        }
    }
}
