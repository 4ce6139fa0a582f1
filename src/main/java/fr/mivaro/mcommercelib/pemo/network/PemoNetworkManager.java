/*
 * Implements the PEMO network contract on Retrofit. Each call builds a Retrofit instance from the
 * shared OkHttp client and the configured base URL, creates the IPemoApiService proxy, and
 * enqueues one request. The init methods return the JSON body as a string, and getPricePemo
 * returns the parsed PMPrice. An empty body or a transport failure becomes a failure callback
 * instead. No fields hold state, so the methods can be called in any order.
 */
package fr.mivaro.mcommercelib.pemo.network;

import android.content.Context;

import com.google.gson.JsonObject;

import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.mcommercelib.pemo.model.PMPrice;
import fr.mivaro.mcommercelib.reex.mngr.network.MainHttpClient;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PemoNetworkManager implements IPemoNetworkService {


    @Override
    public void initCardJson(Context context, PemoJsonInitCallBack pemoJsonInitCallBack) {
        Retrofit  retrofit = getRxService(context);


        IPemoApiService pemoApiService = retrofit.create(IPemoApiService.class);

        Call<JsonObject> jsonObject = pemoApiService.readJson();
        // enqueue runs the call asynchronously; on Android, Retrofit calls onResponse and
        // onFailure on the main thread by default.
        jsonObject.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-2xx status still arrives in onResponse with a null body, so server errors
                // end up in this branch rather than in onFailure.
                if (response.body() != null) {
                    // toString serialises the parsed JsonObject back to text, so the caller gets
                    // JSON as a string, not the Gson tree.
                    pemoJsonInitCallBack.onJsonDownloaded(response.body().toString());
                } else {
                    pemoJsonInitCallBack.onJsonLoadFailed(new IllegalStateException("Empty init card data"));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                pemoJsonInitCallBack.onJsonLoadFailed(t);
            }
        });
    }

    @Override
    public void initStampJson(Context context, PemoJsonInitCallBack pemoJsonInitCallBack) {
        Retrofit  retrofit = getRxService(context);


        IPemoApiService pemoApiService = retrofit.create(IPemoApiService.class);

        Call<JsonObject> jsonObject = pemoApiService.readJsonInitStamp();
        jsonObject.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    // Handled the same way as the card init; only the endpoint and the failure
                    // message differ.
                    pemoJsonInitCallBack.onJsonDownloaded(response.body().toString());
                } else {
                    pemoJsonInitCallBack.onJsonLoadFailed(new IllegalStateException("Empty init stamp data"));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                pemoJsonInitCallBack.onJsonLoadFailed(t);
            }
        });
    }

    @Override
    public void getPricePemo(Context context, List<String> destinationCountriesCodes, GetPriceCallback priceCallback) {
        Retrofit  retrofit = getRxService(context);

        IPemoApiService pemoApiService = retrofit.create(IPemoApiService.class);


        Call<PMPrice> call = pemoApiService.getPricePemo(destinationCountriesCodes);
        call.enqueue(new Callback<PMPrice>() {

            @Override
            public void onResponse(Call<PMPrice> call, Response<PMPrice> response) {
                if (response.body() != null) {
                    priceCallback.onPriceLoaded(response.body());
                } else {
                    // The price callback takes the library Error type, so an empty body is wrapped
                    // into an Error that carries only a message.
                    fr.mivaro.lapostemobile.api.data.error.Error error = new fr.mivaro.lapostemobile.api.data.error.Error();
                    error.setMessage(new IllegalStateException("Empty price  data").getMessage());
                    priceCallback.onError(error);
                }

            }

            @Override
            public void onFailure(Call<PMPrice> call, Throwable t) {
                fr.mivaro.lapostemobile.api.data.error.Error error = new fr.mivaro.lapostemobile.api.data.error.Error();
                // t.toString() puts the exception class name before its message, for example
                // java.net.SocketTimeoutException: timeout.
                error.setMessage(t.toString());
                priceCallback.onError(error);
            }
        });

    }

    public interface PemoJsonInitCallBack {
        void onJsonDownloaded(String json);

        void onJsonLoadFailed(Throwable throwable);
    }

    /**
     * The base URL is read from LPConfigProvider on every call, so a configuration change applies
     * to the next request. Retrofit rejects a base URL whose path does not end in a slash. The
     * endpoint paths start with '/', so they replace any path in the base URL and keep only its
     * host.
     */
    private Retrofit getRxService(Context context) {


            OkHttpClient client = MainHttpClient.getInstance().getClient();

        String baseUrl = LPConfigProvider.get().getBFFBoutiqueBaseURL();

        Retrofit rxAdapter = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return rxAdapter;
    }
}
