/*
 * Declares the Retrofit routes of the tracking service, which LPSuiviNetWorkManager turns into a
 * client. Each method returns an RxJava Observable that sends the request when subscribed. Paths
 * are relative to the client's base URL and start from three prefixes. TRACKING serves public
 * tracking by number with no credentials. USER and PAPLR are keyed by {idToken} and authenticated
 * by the x-auth-token header. Routes that wrap the body in Response deliver an HTTP error as a
 * Response in onNext. The two routes returning SuiviResponseModel directly signal a non-2xx status
 * through onError.
 */
package fr.mivaro.lapostemobile.suivi.network;

import fr.mivaro.lapostemobile.suivi.models.LPSuiviDeletedResponse;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviDetailsReponse;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviListResponse;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviNotificationResponse;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviPostResponse;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviResponse;
import fr.mivaro.lapostemobile.suivi.models.SuiviResponse;
import fr.mivaro.lapostemobile.suivi.models.SuiviResponseModel;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Routes of the older tracking service (public tracking, the user's saved shipments, the paplr list and documents).
 * The public tracking path is the one the paplr client (ILRMOApiService) calls on the same host.
 */
interface ILPSuiviApiService {

    /**
     * TRACKING ends with a slash, so its routes append "{num}/..." straight after it. USER has no
     * trailing slash, so its routes add "/{num}".
     */
    String TRACKING = "particulier/proxy/outils/suivre-vos-envois/";
    String USER = "particulier/proxy/suivi/{idToken}/envois";
    String PAPLR = "particulier/proxy/paplr/{idToken}/";

    /**
     * getSuivi and getSuiviDetail hit the same URL and differ only in the class Gson fills:
     * LPSuiviResponse or SuiviResponse.
     */
    @GET(TRACKING + "{num}/full/fr_fr/json")
    Observable<Response<LPSuiviResponse>> getSuivi(@Path("num") String num);

    @GET(TRACKING + "{num}/full/fr_fr/json")
    Observable<Response<SuiviResponse>> getSuiviDetail(@Path("num") String num);

    @GET(TRACKING + "{num}/notifications/json")
    Observable<Response<LPSuiviNotificationResponse>> getSuiviNotifications(@Path("num") String num);

    @GET(USER)
    Observable<Response<LPSuiviListResponse>> getSuivisList(@Header("x-auth-token") String userToken, @Path("idToken") String idToken,
                                                           @Query("type") String userType, @Query("offset") String offset, @Query("limit") String limit);

    @GET(USER + "/{num}")
    Observable<Response<LPSuiviDetailsReponse>> getSuiviDetails(@Header("x-auth-token") String userToken, @Path("idToken") String idToken,
                                                               @Path("num") String num);

    @DELETE(USER + "/{num}")
    Observable<Response<LPSuiviDeletedResponse>> deleteSuivi(@Header("x-auth-token") String userToken, @Path("idToken") String idToken,
                                                            @Path("num") String num);

    @FormUrlEncoded
    @POST(USER + "/{num}")
    Observable<Response<LPSuiviPostResponse>> postFirstSave(@Header("x-auth-token") String userToken, @Path("idToken") String idToken,
                                                           @Path("num") String num, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(USER + "/{num}/notifications")
    Observable<Response<LPSuiviPostResponse>> postNotification(@Header("x-auth-token") String userToken, @Path("idToken") String idToken,
                                                              @Path("num") String num, @FieldMap Map<String, String> params);

    @GET
    Observable<Response<ResponseBody>> download(@Url String url);

    @GET(PAPLR + "documents/token")
    Observable<SuiviResponseModel> getSuiviTokenForPdfFile(@Header("x-auth-token") String userToken, @Path("idToken") String idToken,
                                                          @Query("role") String role, @Query("suuid") String suuid, @Query("num") String num);

    /**
     * Response<Void> drops any body, so only the status code tells whether the delete succeeded.
     */
    @DELETE(PAPLR + "envois/{num}")
    Observable<Response<Void>> deletePaplrSuivi(@Header("x-auth-token") String userToken, @Path("idToken") String idToken,
                                               @Path("num") String num, @Query("shippandlerId") String shippandlerId);

    @GET(PAPLR + "envois")
    Observable<SuiviResponseModel> getSuiviList(@Header("x-auth-token") String userToken, @Path("idToken") String idToken,
                                               @Query("offset") String offset, @Query("limit") String limit,
                                               @Query("role") String role, @Query("type") String userType);
}
