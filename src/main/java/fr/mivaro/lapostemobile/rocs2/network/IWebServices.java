/*
 * Declares the four remote calls of the flow. Each call delivers its result to an RxJava Observer
 * instead of returning it. The interface also holds a cookie name and the timeout used by the HTTP
 * client. Callers pass an Android Context so that implementations can read configuration.
 */
package fr.mivaro.lapostemobile.rocs2.network;

import android.content.Context;

import fr.mivaro.lapostemobile.rocs2.data.model.RCCUResponse;
import fr.mivaro.lapostemobile.rocs2.data.model.RCMainResponse;

import io.reactivex.Observer;

import java.util.Map;

// Web Services interface
public interface IWebServices {

    String ROCS2_CCMU_COOKIE = "rocs2_ccmu_cookie";
    /**
     * RC2OkHttpClient uses this value, in seconds, as both its read timeout and its connect
     * timeout.
     */
    long DEFAULT_TIMEOUT_SECONDS = 60;


    /**
     * To get ccmu token for rocs2 web services access.
     */
    void getCCMUToken(Observer<RCCUResponse> subscriber, final Context context);

    /**
     * To check eligibilité pli
     */
    void verifierEligibilitePli(final Context context, final String code,
                                final String consigneeZipCode,
                                final Observer<RCMainResponse> subscriber);

    /**
     * To validate identite step
     */
    void identityValidation(final Context context,
                            final Map<String, String> userRocsDatas,
                            final Observer<RCMainResponse> subscriber);

    /**
     * The implementation fetches a fresh token before sending the map, as it does for the other
     * calls.
     */
    void enregistrerPreferencesDeDistribution(final Context context,
                                              final Map<String, String> userRocsDatas,
                                              final Observer<RCMainResponse> subscriber);


}
