package fr.mivaro.lapostemobile.localisateur.models.response;

import fr.mivaro.lapostemobile.localisateur.models.PointRetraitDepot;

/**
 * Answer of the office web service: the offices under "bureaux".
 */
public class PointRetraitDepotResponseData {
    private PointRetraitDepot bureaux;

    public PointRetraitDepot getBureaux() {
        return bureaux;
    }
}
