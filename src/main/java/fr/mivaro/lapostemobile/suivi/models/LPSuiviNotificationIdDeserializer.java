/*
 * Gson deserializer that turns a JSON object into an LPSuiviNotifId by parsing each member value
 * as an LPSuiviNotification and dropping the keys.
 */
package fr.mivaro.lapostemobile.suivi.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LPSuiviNotificationIdDeserializer implements JsonDeserializer<LPSuiviNotifId> {

    @Override
    public LPSuiviNotifId deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A JSON array gives null instead of a holder.
        if(json.isJsonArray()){
            return null;
        } else {
            JsonObject jsonObject = json.getAsJsonObject();

            // The list follows the object's member order. For example, {"a":{...},"b":{...}} gives
            // two notifications with a's first, and {} gives an empty list.
            List<LPSuiviNotification> notifications = new ArrayList<>();
            for (Map.Entry<String, JsonElement> jsonElementEntry : jsonObject.entrySet()) {
                notifications.add(context.deserialize(jsonElementEntry.getValue(), LPSuiviNotification.class));
            }

            return new LPSuiviNotifId(notifications);
        }
    }
}
