/*
 * Mirrors the favorites JSON payload for Gson: a favoris list of entries whose field names must
 * match the JSON keys exactly, including the snake_case flags.
 */
package fr.mivaro.lapostemobile.rocs1.data.network.objectDTO;

import java.util.List;

public class FavoriteDataDTO {

    public List<FavoriteDTO> favoris;

    public static class FavoriteDTO {

        public long idRocs;
        public String idPrestation;
        public String statut;
        public String choix;
        public String beneficiaire;
        public String adresseAbonnement;
        public String periode;
        public boolean suppression_possible;
        public boolean modification_possible;
        public boolean annulation;
    }
}
