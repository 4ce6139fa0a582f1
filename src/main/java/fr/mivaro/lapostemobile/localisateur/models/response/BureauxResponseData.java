package fr.mivaro.lapostemobile.localisateur.models.response;

import fr.mivaro.lapostemobile.localisateur.models.Bureaux;

/**
 * Answer of the office web service: the offices under "bureaux".
 */
public class BureauxResponseData {
    private Bureaux bureaux;

    public Bureaux getBureaux() {
        return bureaux;
    }
}
