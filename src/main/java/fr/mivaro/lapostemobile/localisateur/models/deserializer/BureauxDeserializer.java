/*
 * Builds a Bureaux list from a JSON object: each value is turned into a BureauxDetails through the
 * Gson context, and the keys are ignored.
 */
package fr.mivaro.lapostemobile.localisateur.models.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import fr.mivaro.lapostemobile.localisateur.models.Bureaux;
import fr.mivaro.lapostemobile.localisateur.models.BureauxDetails;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BureauxDeserializer implements JsonDeserializer<Bureaux> {
    @Override
    public Bureaux deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonObject jsonObject = json.getAsJsonObject();
        List<BureauxDetails> list = new ArrayList<>();

        // Details are added in the object's iteration order. An empty object gives an empty list,
        // and a non-object json makes getAsJsonObject throw.
        for(Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {

            BureauxDetails details = context.deserialize(entry.getValue(), BureauxDetails.class);
            list.add(details);
        }

        return new Bureaux(list);
    }
}
