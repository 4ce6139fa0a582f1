/*
 * Retrofit description of one GET tracking call; both path values are placed into a URL relative
 * to the factory's base URL, and the reply arrives as an RxJava Observable.
 */
package fr.mivaro.lapostemobile.paplr.network;

import fr.mivaro.lapostemobile.paplr.network.model.StandardSuiviResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Retrofit interface
 */
interface ILRMOApiService {

    @GET("particulier/proxy/outils/suivre-vos-envois/{suiviNbr}/{full}/fr_fr/json")
    Observable<StandardSuiviResponse> standardCheckSuiviStatus(@Path("suiviNbr") String suiviNbr,
                                                               @Path("full") String full);

}
