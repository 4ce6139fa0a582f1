/*
 * Builds Retrofit services on the shared OkHttp client from LRMOkHttpClient, with a Gson converter
 * that can read SuiviResponseModel. Each call creates a new Gson and Retrofit instance for the
 * given base URL, then asks Retrofit for an implementation of the interface class; calls on it
 * return RxJava 2 types through the registered call adapter.
 */
package fr.mivaro.lapostemobile.paplr.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import fr.mivaro.lapostemobile.suivi.models.SuiviResponseModel;
import fr.mivaro.lapostemobile.suivi.models.SuivisObjectModel;

import java.lang.reflect.Type;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Create retrofit service
 */
class LRMONetWorkFactory {

    /**
     * endPoint becomes Retrofit's base URL; Retrofit rejects a base URL that does not end in a
     * slash, and relative paths such as those in ILRMOApiService resolve under it.
     */
    static <T> T createRetrofitService(final Class<T> clazz, final String endPoint) {
        final OkHttpClient client = LRMOkHttpClient.getInstance().getClient();

        Gson responseObjectDeserializer = new GsonBuilder()
                .registerTypeAdapter(SuiviResponseModel.class, new SuivisObjectModelDeserializer())
                .create();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(endPoint)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(responseObjectDeserializer))
                .client(client)
                .build();

        return retrofit.create(clazz);
    }

    // Accepts "object" as either a single object or an array of objects
    private static class SuivisObjectModelDeserializer implements JsonDeserializer<SuiviResponseModel> {
        @Override
        public SuiviResponseModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            // A plain Gson maps each element with default field mapping, without the adapter
            // registered in createRetrofitService.
            Gson gson = new Gson();

            SuiviResponseModel suivisObjectModelModel = new SuiviResponseModel();
            JsonElement objectListJson = json.getAsJsonObject().get("object");
            // An array yields one model per element, in order; a single object yields a
            // one-element list; any other value, such as JSON null, leaves the list empty.
            if (objectListJson.isJsonArray()) {
                for (JsonElement objectJson : objectListJson.getAsJsonArray()) {
                    SuivisObjectModel suivisObjectModel = gson.fromJson(objectJson, SuivisObjectModel.class);
                    suivisObjectModelModel.getObjects().add(suivisObjectModel);
                }
            } else if (objectListJson.isJsonObject()) {
                SuivisObjectModel suivisObjectModel = gson.fromJson(objectListJson, SuivisObjectModel.class);
                suivisObjectModelModel.getObjects().add(suivisObjectModel);
            }

            return suivisObjectModelModel;
        }
    }
}
