/*
 * Declares the Retrofit GET to the inappstream endpoint, which returns the raw response wrapped in
 * an RxJava Observable.
 */
package fr.mivaro.lapostemobile.weborama;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IWeboramaApiService {

    /**
     * Retrofit URL-encodes the map values. The user agent goes in a header, and the int is sent as
     * the d.r query parameter.
     */
    @GET("inappstream")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<Response<WeboramaResponse>> sendDatasWeborama(@QueryMap(encoded = false) Map<String, String> options,
                                                             @Header("user-agent") String userAgent,
                                                             @Query("d.r") int randomInt);
}
