/*
 * Turns a JSON object whose values each describe one post office into a Bureau. deserialize first
 * calls initializeDatas to reset the instance's working fields. For each entry it reads the
 * general, services, accessibility, url and schedule blocks, hands nested objects to the Gson
 * context, and collects one BureauDetail. A schedule shaped as an object keyed by entry becomes a
 * HorairesWS. Any other schedule is read as an array of period/day items and becomes a
 * HorairesWSPointRetrait, with setDatas filling the weekday hour lists. Only the first collected
 * detail is returned.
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

import fr.mivaro.lapostemobile.localisateur.models.Accessibilite;
import fr.mivaro.lapostemobile.localisateur.models.Bureau;
import fr.mivaro.lapostemobile.localisateur.models.BureauDetail;
import fr.mivaro.lapostemobile.localisateur.models.General;
import fr.mivaro.lapostemobile.localisateur.models.HeuresLimites;
import fr.mivaro.lapostemobile.localisateur.models.HoraireDetails;
import fr.mivaro.lapostemobile.localisateur.models.HorairesWS;
import fr.mivaro.lapostemobile.localisateur.models.HorairesWSPointRetrait;
import fr.mivaro.lapostemobile.localisateur.models.Periode;
import fr.mivaro.lapostemobile.localisateur.models.Semaine;
import fr.mivaro.lapostemobile.localisateur.models.Services;
import fr.mivaro.lapostemobile.localisateur.models.Transfert;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BureauDetailDeserializer implements JsonDeserializer<Bureau>{

    /**
     * Raw JSON for each weekday of the array item being read; overwritten for every item.
     */
    private JsonElement dimancheElement;
    private JsonElement samediElement;
    private JsonElement vendrediElement;
    private JsonElement jeudiElement;
    private JsonElement mercrediElement;
    private JsonElement mardiElement;
    private JsonElement lundiElement;
    /**
     * Periods from array-shaped schedules; set to a new list by initializeDatas, and set to null
     * when an item's periode is neither an object nor an array.
     */
    private List<Periode> periodes;
    /**
     * Holds a HorairesWS, a HorairesWSPointRetrait or null, depending on the schedule's shape, and
     * is passed to BureauDetail as it is.
     */
    Object horaires = null;
    List<HorairesWSPointRetrait> horaires_point_retrait = null;
    List<String> lundi = null;
    List<String> mardi = null;
    List<String> mercredi = null;
    List<String> jeudi = null;
    List<String> vendredi = null;
    List<String> samedi = null;
    List<String> dimanche = null;
    List<HoraireDetails> dates = null;
    /**
     * One BureauDetail per top-level entry, in iteration order.
     */
    List<BureauDetail> postOfficeDetails = null;
    BureauDetail mbureauDetail = null;
    private General mGeneral = null;
    private HeuresLimites mHeures_limites = null;
    private Services mService = null;
    private Accessibilite mAccessibilite = null;
    private List<String> mhoraires_string = null;
    private String mDate = null;
    private Periode mPeriode = null;
    private List<Periode> fermeture = null;
    private Semaine semaine = null;
    String url;
    /**
     * Plain Gson for string lists, created in initializeDatas; setDatas depends on it, so
     * initializeDatas must run first.
     */
    Gson gson;

    /**
     * json must be an object whose every value is also an object, or getAsJsonObject throws.
     */
    @Override
    public Bureau deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Must come before the loop: it creates gson and the lists the loop appends to, and drops
        // what a previous call left in them.
        initializeDatas();

            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet() ) {

                // An absent key gives Java null, which the checks below treat as a missing block.
                JsonElement generalElement = entry.getValue().getAsJsonObject().get("general");
                JsonElement serviceElement = entry.getValue().getAsJsonObject().get("services");
                JsonElement accessibiliteElement = entry.getValue().getAsJsonObject().get("accessibilite");
                JsonElement accessiblite = entry.getValue().getAsJsonObject().get("accessiblite");
                JsonElement horairesElement = entry.getValue().getAsJsonObject().get("horaires");
                JsonElement urlElement = entry.getValue().getAsJsonObject().get("url");

                // Absent url gives null; a present url must be a primitive for getAsString to
                // succeed.
                if (urlElement == null)
                    url = null;
                else
                    url = urlElement.getAsString();

                if(generalElement != null) {
                    mGeneral = context.deserialize(entry.getValue().getAsJsonObject().get("general").getAsJsonObject(), General.class);
                } else
                    mGeneral = null;

                // An empty array counts the same as no services; any other present value must be
                // an object.
                if(serviceElement == null || (serviceElement.isJsonArray() && serviceElement.getAsJsonArray().size() == 0))
                    mService = null;
                else
                    mService = context.deserialize(entry.getValue().getAsJsonObject().get("services").getAsJsonObject(), Services.class);

            // The service may send the accessibility block under either spelling
            if (accessibiliteElement == null){
                // Reached only when the accessibilite key is absent; absence or an empty array
                // gives null.
                if(accessiblite == null || (accessiblite.isJsonArray() && accessiblite.getAsJsonArray().size() == 0))
                    mAccessibilite = null;
                else
                    mAccessibilite = context.deserialize(entry.getValue().getAsJsonObject().get("accessiblite").getAsJsonObject(), Accessibilite.class);
            }
            else {
                // When both spellings are present, accessibilite is used and accessiblite is
                // ignored.
                if(accessibiliteElement.isJsonArray() && accessibiliteElement.getAsJsonArray().size() == 0)
                    mAccessibilite = null;
                else
                    mAccessibilite = context.deserialize(entry.getValue().getAsJsonObject().get("accessibilite").getAsJsonObject(), Accessibilite.class);
               }

            // The shape decides the result type: a JSON object goes to HorairesWS, anything else
            // must be an array.
            if (horairesElement != null){
                if(horairesElement.isJsonObject()){
                    for (Map.Entry<String, JsonElement> horairesEntry : horairesElement.getAsJsonObject().entrySet()) {
                        // mDate and mhoraires_string are reset for each entry. An entry without
                        // "date" or "horaires" gets null for that value.
                        mDate = null;
                        mhoraires_string = null;
                        if(horairesEntry.getValue().getAsJsonObject().get("date") != null)
                            mDate = horairesEntry.getValue().getAsJsonObject().get("date").getAsString();
                        if(horairesEntry.getValue().getAsJsonObject().get("horaires") != null)
                        {
                            JsonArray jsonArray = horairesEntry.getValue().getAsJsonObject().get("horaires").getAsJsonArray();
                            Type listType = new TypeToken<List<String>>(){}.getType();
                            // The hours array is written back to JSON text and read as
                            // List<String> with the plain gson rather than the context, so the
                            // strings keep array order.
                            mhoraires_string = gson.fromJson(jsonArray.toString(), listType);
                        }
                        JsonElement heuresLimites = horairesEntry.getValue().getAsJsonObject().get("heures_limites");
                        // Absence or an empty array gives no limits; otherwise the value goes
                        // through the context, so any adapter registered for HeuresLimites
                        // applies.
                        if(heuresLimites == null || (heuresLimites.isJsonArray() && heuresLimites.getAsJsonArray().size() == 0) )
                            mHeures_limites = null;
                        else
                            mHeures_limites = context.deserialize(horairesEntry.getValue().getAsJsonObject().get("heures_limites").getAsJsonObject(), HeuresLimites.class);

                        // Only presence is checked; a present non-object transfert makes
                        // getAsJsonObject throw.
                        Transfert transfert = horairesEntry.getValue().getAsJsonObject().get("transfert") != null
                                ? context.deserialize(horairesEntry.getValue().getAsJsonObject().get("transfert").getAsJsonObject(), Transfert.class) : null;

                        HoraireDetails dateHoraire = new HoraireDetails(mDate, mhoraires_string, mHeures_limites, transfert);
                        dates.add(dateHoraire);
                    }

                    horaires = new HorairesWS(dates);
                } else {

                    // Each array item needs periode and jours keys; if either is missing, get
                    // returns null and the next call throws NullPointerException.
                    for (int i = 0; i < horairesElement.getAsJsonArray().size(); i++){
                        JsonObject horaire = horairesElement.getAsJsonArray().get(i).getAsJsonObject();
                        // Restores a list after an earlier item set periodes to null.
                        if(periodes == null) periodes = new ArrayList<>();
                        // An object adds one Periode, and an array adds one per element (two
                        // period objects add two). Any other value, such as a string, sets
                        // periodes to null.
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

                        // jours must be an object; a weekday key that is absent yields null, which
                        // setDatas passes through unchanged.
                        JsonElement joursElement = horairesElement.getAsJsonArray().get(i).getAsJsonObject().get("jours");
                        lundiElement = joursElement.getAsJsonObject().get("lundi");
                        mardiElement = joursElement.getAsJsonObject().get("mardi");
                        mercrediElement = joursElement.getAsJsonObject().get("mercredi");
                        jeudiElement = joursElement.getAsJsonObject().get("jeudi");
                        vendrediElement = joursElement.getAsJsonObject().get("vendredi");
                        samediElement = joursElement.getAsJsonObject().get("samedi");
                        dimancheElement = joursElement.getAsJsonObject().get("dimanche");

                        // The result is written back because setDatas may return a new list
                        // instead of the one it was given.
                        lundi = setDatas(lundiElement, lundi);
                        mardi = setDatas(mardiElement, mardi);
                        mercredi = setDatas(mercrediElement, mercredi);
                        jeudi = setDatas(jeudiElement, jeudi);
                        vendredi = setDatas(vendrediElement, vendredi);
                        samedi = setDatas(samediElement, samedi);
                        dimanche = setDatas(dimancheElement, dimanche);

                        semaine = new Semaine(lundi, mardi, mercredi, jeudi, vendredi, samedi, dimanche);

                        horaires_point_retrait.add(new HorairesWSPointRetrait(periodes, semaine, fermeture));
                    }

                    // The returned schedule is built from periodes and from the semaine of the
                    // last array item processed.
                    horaires = new HorairesWSPointRetrait(periodes, semaine, fermeture);
                }
            } else
                horaires = null;

            // Every value passed here was reassigned for this entry in each branch above.
            mbureauDetail = new BureauDetail(mGeneral, mService, mAccessibilite, url, horaires);
            postOfficeDetails.add(mbureauDetail);
        }

        // Only the first detail is returned; if the top-level object has no entries, get(0) throws
        // IndexOutOfBoundsException.
        return new Bureau(postOfficeDetails.get(0));
    }

    /**
     * Gives the instance a new Gson and new lists. Single-value fields such as semaine and
     * mbureauDetail are not reset here.
     */
    private void initializeDatas(){
        gson = new Gson();
        periodes = new ArrayList<>();
        dates = new ArrayList<>();
        postOfficeDetails = new ArrayList<>();
        lundi = new ArrayList<>();
        mardi = new ArrayList<>();
        mercredi = new ArrayList<>();
        jeudi = new ArrayList<>();
        vendredi = new ArrayList<>();
        samedi = new ArrayList<>();
        dimanche = new ArrayList<>();
        horaires_point_retrait = new ArrayList<>();
    }

    /**
     * Returns one day's hours. For a null element, jours comes back unchanged. For an object, each
     * value's string is appended to jours in key order, so {"0":"09:00","1":"12:00"} adds two
     * strings. For any other shape, gson parses it into a new List<String> and jours is discarded.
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
