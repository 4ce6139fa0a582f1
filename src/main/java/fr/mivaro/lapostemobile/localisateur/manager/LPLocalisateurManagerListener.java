/*
 * Callbacks through which LPLocalisateurManager reports to its screen. They cover opening and
 * closing the progress dialog, a lost connection, a search forwarded without a request, and
 * results of the BAL and current-office requests.
 */
package fr.mivaro.lapostemobile.localisateur.manager;

import fr.mivaro.lapostemobile.localisateur.models.response.BALResponseData;
import fr.mivaro.lapostemobile.localisateur.models.response.BureauDetailResponseData;
import fr.mivaro.lapostemobile.localisateur.service.retrofit.ServiceResult;

public interface LPLocalisateurManagerListener {
    void onBureauxBALResult(ServiceResult<BALResponseData> result);

    void showProgressDialog();

    void dismissProgressDialog();

    void onConnectionInternetLost();

    void onPostOffice(String inputString, Boolean onlyCodePostal, int zoom, double lat, double lng);

    void onGetCurrentPostOffice(ServiceResult<BureauDetailResponseData> result);
}
