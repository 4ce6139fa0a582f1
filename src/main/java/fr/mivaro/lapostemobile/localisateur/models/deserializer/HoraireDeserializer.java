/*
 * Turns a JSON object of dated schedule entries into a HorairesWS. From each value it reads an
 * optional date, an optional hours array parsed with a plain Gson, and optional heures_limites and
 * transfert blocks passed to the context. These are wrapped in a HoraireDetails and kept in
 * iteration order.
 */
package fr.mivaro.lapostemobile.localisateur.models.deserializer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import fr.mivaro.lapostemobile.localisateur.models.HeuresLimites;
import fr.mivaro.lapostemobile.localisateur.models.HoraireDetails;
import fr.mivaro.lapostemobile.localisateur.models.HorairesWS;
import fr.mivaro.lapostemobile.localisateur.models.Transfert;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HoraireDeserializer implements JsonDeserializer<HorairesWS> {

    private String mDate = null;
    private List<String> mHoraires = null;
    private HeuresLimites mHeures_limites = null;
    /**
     * Recreated on every call and used only to parse hours arrays.
     */
    private Gson gson;

    @Override
    public HorairesWS deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        gson = new Gson();

        List<HoraireDetails> list = new ArrayList<>();


        // mDate and mHoraires are fields reset for each entry. An entry without "date" or
        // "horaires" gets null for that value, and limits and transfert are also read afresh
        // for each entry.
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet() ) {
            mDate = null;
            mHoraires = null;
            // Every value must be a JSON object, or getAsJsonObject throws.
            if(entry.getValue().getAsJsonObject().get("date") !=null)
                mDate = entry.getValue().getAsJsonObject().get("date").getAsString();

            if(entry.getValue().getAsJsonObject().get("horaires") != null)
            {
                JsonArray jsonArray = entry.getValue().getAsJsonObject().get("horaires").getAsJsonArray();
                Type listType = new TypeToken<List<String>>(){}.getType();
                // The array is written back to JSON text and read as List<String>, so the hours
                // arrive as strings in array order.
                mHoraires = gson.fromJson(jsonArray.toString(), listType);
            }

            JsonElement heuresLimites = entry.getValue().getAsJsonObject().get("heures_limites");
            // An empty array counts as no limits; any other present value must be an object.
            if(heuresLimites == null || (heuresLimites.isJsonArray() && heuresLimites.getAsJsonArray().size() == 0) )
                mHeures_limites = null;
            else
                mHeures_limites = context.deserialize(entry.getValue().getAsJsonObject().get("heures_limites").getAsJsonObject(), HeuresLimites.class);

            Transfert transfert = null;
            // Unlike heures_limites, transfert has no empty-array check, so a present non-object
            // value makes getAsJsonObject throw.
            if(entry.getValue().getAsJsonObject().get("transfert") != null)
                transfert = context.deserialize(entry.getValue().getAsJsonObject().get("transfert").getAsJsonObject(), Transfert.class);

            HoraireDetails details = new HoraireDetails(mDate, mHoraires, mHeures_limites, transfert);

            list.add(details);
        }

        // An empty input object yields a HorairesWS holding an empty list.
        return new HorairesWS(list);
    }


}
