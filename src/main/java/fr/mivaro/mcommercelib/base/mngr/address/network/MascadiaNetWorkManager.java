/*
 * Implements the address check by building a Retrofit client on every call and handing the
 * resulting Observable to the caller's Observer. The OkHttp client is derived from the shared
 * MainHttpClient with 5-second connect and read timeouts, and the base URL comes from the
 * configured host. The request runs on the RxJava IO scheduler and its results arrive on the
 * Android main thread.
 */
package fr.mivaro.mcommercelib.base.mngr.address.network;

import android.content.Context;

import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.mcommercelib.reex.mngr.network.MainHttpClient;
import fr.mivaro.mcommercelib.base.model.address.mascadia.AddressValidation;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MascadiaNetWorkManager implements IMascadiaAddressManager {
    private static final int MAIN_HTTP_CLIENT_TIMEOUT_MILLIS = 5000;
    public static final int GET_URL_CONTENT_TIMEOUT_MILLIS = 15000;

    /**
     * Retrofit observables are cold, so the request starts only at subscribe; the network work
     * runs on an IO thread, and onNext, onError and onComplete are delivered on the main thread.
     */
    private static <T extends Object> void addObservable(Observable<T> observable, Observer<T> observer) {
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private Retrofit getMascadiaService(Context mContext) {
        OkHttpClient mainOkHttpClient = MainHttpClient.getInstance().getClient();
        // newBuilder reuses the shared client's connection pool and interceptors and overrides
        // only the two timeouts.
        OkHttpClient okHttpClient = mainOkHttpClient.newBuilder()
                .readTimeout(MAIN_HTTP_CLIENT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .connectTimeout(MAIN_HTTP_CLIENT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .build();
        // Retrofit needs a base URL ending in a slash; with host H, the call resolves to
        // H/services/mascadia/controleAdresse.
        final String endpoint = LPConfigProvider.get(mContext).getMASCADIA_HOST(mContext) + "/services/";
        return new Retrofit.Builder()
                .baseUrl(endpoint)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    @Override
    public void validateAddress(Context mContext, Map<String, String> queryParams, Observer<Response<AddressValidation>> observer) {
        addObservable(getMascadiaService(mContext).create(IMascadiaAddressService.class).validateAddress(queryParams), observer);
    }
}
