package fr.mivaro.lapostemobile.localisateur.utils;

import com.google.gson.JsonObject;

import fr.mivaro.lapostemobile.localisateur.models.General;

/**
 * Text helpers of the locator.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /**
     * The data kept with a favourite office (FavoriteModel.favoriteData, sent as is to the
     * favourites sync): its site code, name, address, position and opening state, as JSON.
     */
    public static String generateDataOffice(General general) {
        JsonObject data = new JsonObject();
        data.addProperty("codeSite", general.getCodeSite());
        data.addProperty("libelleSite", general.getLibelleSite());
        data.addProperty("adresse", general.getAdresse());
        data.addProperty("codePostal", general.getCodePostal());
        data.addProperty("localite", general.getLocalite());
        data.addProperty("lat", String.valueOf(general.getLat()));
        data.addProperty("lng", String.valueOf(general.getLng()));
        JsonObject etat = new JsonObject();
        etat.addProperty("ouvert", general.getStatut() != null && "Ouvert".equals(general.getStatut().getStatut()));
        data.add("etat", etat);
        return data.toString();
    }

    /**
     * True when the searched text is a French postal code (five digits), false for a town name.
     */
    public static Boolean getCodepostal(String query) {
        return query != null && query.trim().matches("\\d{5}");
    }
}
