/*
 * Declares the Retrofit endpoints for PEMO: a price lookup by destination list and two init
 * downloads returned as raw JSON objects. Every method sends the same fixed set of headers.
 */
package fr.mivaro.mcommercelib.pemo.network;

import com.google.gson.JsonObject;

import fr.mivaro.mcommercelib.pemo.model.PMPrice;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

interface IPemoApiService {

    @GET("/eboutiquecommercewebservices/v2/eboutique/pemo/mcam/price")
    @Headers({
            "Accept: application/json",
            "App_NAME: PEMO",
            "App_OS: ANDROID",
            "App_VERSION: 0.x",
            "App_PHONE: iphone 5s"
    })
    Call<PMPrice> getPricePemo(@Query("destinations") List<String> destinations);

    @GET("/eboutiquecommercewebservices/v2/eboutique/pemo/mcam/init")
    @Headers({
            "Accept: application/json",
            "App_NAME: PEMO",
            "App_OS: ANDROID",
            "App_VERSION: 0.x",
            "App_PHONE: iphone 5s"
    })
    @Streaming
    Call<JsonObject> readJson();

    @GET("/eboutiquecommercewebservices/v2/eboutique/pemo/mtam/init")
    @Headers({
            "Accept: application/json",
            "App_NAME: PEMO",
            "App_OS: ANDROID",
            "App_VERSION: 0.x",
            "App_PHONE: iphone 5s"
    })
    @Streaming
    Call<JsonObject> readJsonInitStamp();


}
