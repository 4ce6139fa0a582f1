/*
 * Declares the ccmu delivery endpoints as Retrofit calls, each returning an RxJava Observable
 * whose body Gson parses into the response model. The paths have no leading slash, so Retrofit
 * resolves them against the full base URL given to RC2MainServiceFactory. The three calls after
 * getCCMUToken take a token string that Retrofit puts into the {token} path segment.
 */
package fr.mivaro.lapostemobile.rocs2.network.service;

import fr.mivaro.lapostemobile.rocs2.data.model.RCCUResponse;
import fr.mivaro.lapostemobile.rocs2.data.model.RCMainResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface RC2Service {
    /**
     * The format=json query is fixed in the path, so this call sends no arguments.
     */
    @POST("ccmu/token/index?format=json")
    Observable<RCCUResponse> getCCMUToken();

    @POST("ccmu/distribution/verifierEligibilitePli/{token}")
    Observable<RCMainResponse> checkEligibility(@Path("token") String tokenId,
                                                @Query("code") String code,
                                                @Query("consigneeZipCode") String zipCode,
                                                @Query("ip") String ip,
                                                @Query("canal") String canal);

    /**
     * Each map entry becomes one query parameter, so callers build the complete parameter set
     * themselves.
     */
    @POST("ccmu/distribution/validerIdentite/{token}")
    Observable<RCMainResponse> identityValidation(@Path("token") String tokenId, @QueryMap Map<String, String> options);

    /**
     * Unlike the other calls this one is a GET, so all its data travels in the query string built
     * from the map.
     */
    @GET("ccmu/distribution/enregistrerPreferencesDeDistribution/{token}")
    Observable<RCMainResponse> saveDeliveryPreferences(@Path("token") String tokenId, @QueryMap Map<String, String> options);
}
