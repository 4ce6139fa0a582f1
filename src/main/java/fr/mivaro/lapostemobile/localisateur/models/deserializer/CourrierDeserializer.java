/*
 * Reads a Courrier from a JSON object that holds two time strings under the keys "0" and "1".
 */
package fr.mivaro.lapostemobile.localisateur.models.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import fr.mivaro.lapostemobile.localisateur.models.Courrier;

import java.lang.reflect.Type;

public class CourrierDeserializer implements JsonDeserializer<Courrier> {
    @Override
    public Courrier deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        // Both keys are required: a missing one makes get return null and getAsString throw
        // NullPointerException. Extra keys are ignored.
        String time1 = jsonObject.get("0").getAsString();
        String time2 = jsonObject.get("1").getAsString();

        return new Courrier(time1, time2);
    }
}
