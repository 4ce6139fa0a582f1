/*
 * Reads one pickup point's JSON object into PointRetraitDepotDetails. The general, services and
 * accessibility blocks go through the Gson context. Each element of the horaires array becomes one
 * HorairesWSPointRetrait: its periode value is read into a new Periode list, and its jours object
 * is split into seven weekday lists by setDatas. setDatas relies on the gson field, which
 * deserialize sets before anything else.
 */
package fr.mivaro.lapostemobile.localisateur.models.deserializer;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import fr.mivaro.lapostemobile.localisateur.models.Accessibilite;
import fr.mivaro.lapostemobile.localisateur.models.General;
import fr.mivaro.lapostemobile.localisateur.models.HorairesWSPointRetrait;
import fr.mivaro.lapostemobile.localisateur.models.Periode;
import fr.mivaro.lapostemobile.localisateur.models.PointRetraitDepotDetails;
import fr.mivaro.lapostemobile.localisateur.models.Semaine;
import fr.mivaro.lapostemobile.localisateur.models.Services;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the details of one pickup point. fermeture is created once per instance. horaires and
 * gson are replaced on every call, and the day lists for every schedule entry.
 */
public class PointRetraitDetailDeserializer implements JsonDeserializer<PointRetraitDepotDetails> {

    Services mService;
    Accessibilite mAccessibilite;
    General mGeneral = null;
    List<HorairesWSPointRetrait> horaires = null;
    List<String> lundi = new ArrayList<>();
    List<String> mardi = new ArrayList<>();
    List<String> mercredi = new ArrayList<>();
    List<String> jeudi = new ArrayList<>();
    List<String> vendredi = new ArrayList<>();
    List<String> samedi = new ArrayList<>();
    List<String> dimanche = new ArrayList<>();
    private List<Periode> fermeture = new ArrayList<>();
    private JsonElement dimancheElement;
    private JsonElement samediElement;
    private JsonElement vendrediElement;
    private JsonElement jeudiElement;
    private JsonElement mercrediElement;
    private JsonElement mardiElement;
    private JsonElement lundiElement;
    private Semaine semaine;
    private Gson gson;

    /**
     * json must be an object. Every block is optional, but a present horaires must be an array.
     */
    @Override
    public PointRetraitDepotDetails deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        gson = new Gson();
        horaires = new ArrayList<>();

        JsonElement generalElement = json.getAsJsonObject().get("general");
        JsonElement serviceElement = json.getAsJsonObject().get("services");
        // Only the accessiblite spelling is read; an accessibilite key is ignored here.
        JsonElement accessibiliteElement = json.getAsJsonObject().get("accessiblite");
        JsonElement horairesElement = json.getAsJsonObject().get("horaires");

        if(generalElement != null) {
            // general is only checked for presence, so a present non-object value makes
            // getAsJsonObject throw.
            mGeneral = context.deserialize(json.getAsJsonObject().get("general").getAsJsonObject(), General.class);
        } else
            mGeneral = null;

        // An empty array counts as no services; any other present value must be an object.
        if(serviceElement == null || (serviceElement.isJsonArray() && serviceElement.getAsJsonArray().size() == 0))
            mService = null;
        else
            mService = context.deserialize(json.getAsJsonObject().get("services").getAsJsonObject(), Services.class);

        // Absence or an empty array gives null.
        if(accessibiliteElement == null || (accessibiliteElement.isJsonArray() && accessibiliteElement.getAsJsonArray().size() == 0))
            mAccessibilite = null;
        else
            mAccessibilite = context.deserialize(json.getAsJsonObject().get("accessiblite").getAsJsonObject(), Accessibilite.class);

        if(horairesElement != null){

            // When horaires is absent, the result holds an empty list, not null.
            for (int i = 0; i < horairesElement.getAsJsonArray().size(); i++){

                // Each element must be an object with periode and jours keys; a missing key makes
                // get return null and the next call throw NullPointerException.
                JsonObject horaire = horairesElement.getAsJsonArray().get(i).getAsJsonObject();

                // periodes is created for each schedule entry and holds only that entry's periods.
                List<Periode> periodes = new ArrayList<>();

                    // An object gives one Periode and an array gives one per element, so two
                    // period objects give a list of two. Any other value, such as a string, leaves
                    // periodes null for this element only.
                    if(horaire.get("periode").isJsonObject()){
                        Periode periode = context.deserialize(horaire.get("periode").getAsJsonObject(), Periode.class);
                        periodes.add(periode);
                    } else if (horaire.get("periode").isJsonArray()) {
                        for (int j = 0; j < horaire.get("periode").getAsJsonArray().size(); j++) {
                            Periode periode = context.deserialize(horaire.get("periode").getAsJsonArray().get(j).getAsJsonObject(), Periode.class);
                            periodes.add(periode);
                        }
                    } else
                        periodes = null;


                // jours must be an object; an absent weekday key yields null, and setDatas then
                // returns the empty list it was given.
                JsonElement joursElement = horairesElement.getAsJsonArray().get(i).getAsJsonObject().get("jours");
                lundiElement = joursElement.getAsJsonObject().get("lundi");
                mardiElement = joursElement.getAsJsonObject().get("mardi");
                mercrediElement = joursElement.getAsJsonObject().get("mercredi");
                jeudiElement = joursElement.getAsJsonObject().get("jeudi");
                vendrediElement = joursElement.getAsJsonObject().get("vendredi");
                samediElement = joursElement.getAsJsonObject().get("samedi");
                dimancheElement = joursElement.getAsJsonObject().get("dimanche");

                // Object-shaped days are appended to a new list for each schedule entry.
                // Array-shaped days are parsed into a new list.
                lundi = setDatas(lundiElement, new ArrayList<String>());
                mardi = setDatas(mardiElement, new ArrayList<String>());
                mercredi = setDatas(mercrediElement, new ArrayList<String>());
                jeudi = setDatas(jeudiElement, new ArrayList<String>());
                vendredi = setDatas(vendrediElement, new ArrayList<String>());
                samedi = setDatas(samediElement, new ArrayList<String>());
                dimanche = setDatas(dimancheElement, new ArrayList<String>());

                semaine = new Semaine(lundi, mardi, mercredi, jeudi, vendredi, samedi, dimanche);
                // Every HorairesWSPointRetrait built by this instance receives the same fermeture
                // list.
                horaires.add(new HorairesWSPointRetrait(periodes, semaine, fermeture));
            }
        }


        // mGeneral, mService and mAccessibilite are reassigned on every call, so their values
        // always come from this json.
        return new PointRetraitDepotDetails(mGeneral, mService, mAccessibilite, horaires);
    }


    /**
     * Returns one day's hours. For a null element, jours comes back unchanged. For an object, each
     * value's string is appended in key order. For any other shape, such as ["09:00","12:00"],
     * gson parses it into a new list and jours is discarded.
     */
    public List<String> setDatas(JsonElement jourElement, List<String> jours){
        if(jourElement != null){
            if(jourElement.isJsonObject()){
                for(Map.Entry<String, JsonElement> heuresEntry : jourElement.getAsJsonObject().entrySet() ) {
                    jours.add(heuresEntry.getValue().getAsString());
                }
            } else {
                Type listType = new TypeToken<List<String>>(){}.getType();
                jours = gson.fromJson(jourElement.toString(), listType);
            }
        }

        return jours;
    }
}
