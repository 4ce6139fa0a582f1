/*
 * Declares the Retrofit endpoints used by BureauService; each method returns an unstarted Call
 * that the service enqueues. Relative paths resolve against whatever base URL ServiceGenerator
 * gives the instance, so the same interface serves the session-authenticated, EspacesPro and BAL
 * services. The two EspacesPro lookups carry absolute URLs, which Retrofit uses in place of the
 * base URL.
 */
package fr.mivaro.lapostemobile.localisateur.service.bureaux;

import fr.mivaro.lapostemobile.localisateur.models.response.BALResponseData;
import fr.mivaro.lapostemobile.localisateur.models.response.BureauDetailResponseData;
import fr.mivaro.lapostemobile.localisateur.models.response.BureauxResponseData;
import fr.mivaro.lapostemobile.localisateur.models.response.EspacesProResponseData;
import fr.mivaro.lapostemobile.localisateur.models.response.PointRetraitDepotResponseData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IRFBureauService {
    /**
     * @return les bureaux les plus proches
     */
    @GET("bureau_proche_v2/{lat}/{lng}")
    Call<BureauxResponseData> getBureauProche(@Path("lat") String lat,
                                              @Path("lng") String lng,
                                              @Query("id") String id,
                                              @Query("range") int range,
                                              @Query("session") String session);

    /**
     * @return le détail du bureau
     */
    @GET("bureau_detail_v2/{code_site}")
    Call<BureauDetailResponseData> getBureauDetails(@Path("code_site") String code_site,
                                                    @Query("id") String id,
                                                    @Query("session") String session);

    /**
     * @return les bureaux à l'ordre ville ou code postal préféré
     */
    @GET("bureau_v2")
    Call<BureauxResponseData> getBureauVilleOrCp(@Query("id") String id,
                                                 @Query("range") int range,
                                                 @Query("ville") String ville,
                                                 @Query("code_postal") String code_postal,
                                                 @Query("session") String session);

    /**
     * @param id             identifiant
     * @param session        session client
     * @return le point de retrait ou dépôt
     */
    @GET("retrait-depot")
    Call<PointRetraitDepotResponseData> getPointRetraitDepot(@Query("id") String id,
                                                             @Query("session") String session,
                                                             @Query("ret_dep") String ret_dep,
                                                             @Query("jour") String jour,
                                                             @Query("heure") String heure,
                                                             @Query("type") String type,
                                                             @Query("ville") String ville,
                                                             @Query("code_postal") String code_postal);

    /**
     * @return espaces pros
     */
    @GET("https://www.mivaro.fr/recherche/bureau/ville/{city}")
    Call<EspacesProResponseData> getEspacesProsByCity(@Path("city") String city);

    /**
     * @return espaces pros
     */
    @GET("https://www.mivaro.fr/recherche/bureau/codepostal/{postalCode}")
    Call<EspacesProResponseData> getEspacesProsByPostalCode(@Path("postalCode") String postalCode);

    /**
     * @return mailBoxes
     */
    @GET("api/records/1.0/search/?dataset=laposte_boiterue")
    Call<BALResponseData> getBAL(@Query("q") String query, @Query("rows") String rows);

}
