/*
 * Builds a PointRetraitDepot from a JSON object: each value is turned into a
 * PointRetraitDepotDetails through the Gson context, in iteration order, and the keys are dropped.
 */
package fr.mivaro.lapostemobile.localisateur.models.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import fr.mivaro.lapostemobile.localisateur.models.PointRetraitDepot;
import fr.mivaro.lapostemobile.localisateur.models.PointRetraitDepotDetails;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PointRetraitDeserializer implements JsonDeserializer<PointRetraitDepot> {
    @Override
    public PointRetraitDepot deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        List<PointRetraitDepotDetails> list = new ArrayList<>();
        PointRetraitDepot depot;

        // An empty object gives a depot with an empty list. Each conversion uses whatever adapter
        // the context has for PointRetraitDepotDetails.
        for(Map.Entry<String, JsonElement> entry : jsonObject.entrySet()){
            PointRetraitDepotDetails details = context.deserialize(entry.getValue(), PointRetraitDepotDetails.class);
            list.add(details);
        }

        depot = new PointRetraitDepot(list);

        return depot;
    }
}
