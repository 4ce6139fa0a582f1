/*
 * Sends Weborama tracking requests through a Retrofit client built on the app's shared
 * OkHttpClient. The constructor creates the Retrofit instance and the API proxy. sendDatasWeborama
 * assembles the query map, user agent and random number. It then subscribes the caller's Observer,
 * so the request runs on an IO thread and results arrive on the main thread.
 */
package fr.mivaro.lapostemobile.weborama;

import fr.mivaro.lapostemobile.util.CommonConnectionUtils;
import fr.mivaro.mcommercelib.reex.mngr.network.MainHttpClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WeboramaNetworkManager implements IWeboramaService {

    private String TAG = WeboramaNetworkManager.class.getSimpleName();
    private IWeboramaApiService service;
    private Retrofit mRetrofit;

    public WeboramaNetworkManager() {
        // A new instance always starts with mRetrofit null, so each instance builds its own
        // Retrofit and service.
        if (mRetrofit == null) {
            mRetrofit = getWeboramaService();
            service = mRetrofit.create(IWeboramaApiService.class);
        }
    }

    /**
     * Subscribing starts the request. The observer receives onNext, onError or onComplete on the
     * Android main thread.
     */
    private static <IME> void addObservable(Observable<IME> observable, Observer<IME> responseObserver) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseObserver);
    }

    private Retrofit getWeboramaService() {
        OkHttpClient client = MainHttpClient.getInstance().getClient();
        return new Retrofit.Builder()
                .baseUrl(WeboramaConstants.WEBORAMA_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }

    @Override
    public void sendDatasWeborama(String didValue,
                                  String userIdValue,
                                  String subfolder2Value,
                                  String subfolder3Value,
                                  String subfolder4Value,
                                  Observer<Response<WeboramaResponse>> responseObserver) {
        // A fresh value for each call, sent as d.r.
        int randomInt = WeboramaHelper.randomInt();
        Map<String, String> options = new HashMap<>();
        options.put("wamid", String.valueOf(WeboramaConstants.WAMID));
        options.put("g.did", didValue);
        // Wvar carries the JSON built by WeboramaHelper with the user id hashed, for example
        // {"d":"app.laposte","userid":"<sha256>","SUBFOLDER_2":"ACHAT"}. Retrofit URL-encodes it
        // in the query.
        options.put("Wvar", WeboramaHelper.getWvarJsonObject(userIdValue,
                subfolder2Value,
                subfolder3Value,
                subfolder4Value).toString());
        Observable<Response<WeboramaResponse>> datasWeborama = service.sendDatasWeborama(options,
                CommonConnectionUtils.buildUserAgent(),
                randomInt);
        addObservable(datasWeborama, responseObserver);
    }
}
