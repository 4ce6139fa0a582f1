package fr.mivaro.lapostemobile.localisateur.models.response;

import fr.mivaro.lapostemobile.localisateur.models.Bureau;

/**
 * Answer of the office web service: the offices under "bureaux".
 */
public class BureauDetailResponseData {
    private Bureau bureaux;

    public Bureau getBureaux() {
        return bureaux;
    }
}
