/*
 * Wraps ILPSuiviApiService with one method per route. Each method builds the Observable and passes
 * it, with the caller's Observer, to subscribe. The request then runs on RxJava's IO scheduler,
 * and every signal is delivered on the Android main thread. The client is built once in the
 * constructor and reused by every call. Two deleteSuivi overloads exist: one for saved shipments,
 * which returns LPSuiviDeletedResponse, and one for the paplr list, which takes a shippandlerId.
 * Several methods take the shipping number before the tokens while the service wants it after
 * them, so arguments are reordered on the way.
 */
package fr.mivaro.lapostemobile.suivi.network;

import android.content.Context;

import fr.mivaro.lapostemobile.suivi.models.LPSuiviDeletedResponse;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviDetailsReponse;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviListResponse;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviNotificationResponse;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviPostResponse;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviResponse;
import fr.mivaro.lapostemobile.suivi.models.SuiviResponse;
import fr.mivaro.lapostemobile.suivi.models.SuiviResponseModel;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Network side of LPSuiviManager: one Retrofit client on the host fixed when it is built. Calls run on the IO pool
 * and answer on the main thread, where the screens use them.
 */
public class LPSuiviNetWorkManager {

    /**
     * Created once by the constructor; every method below calls through this service.
     */
    private final ILPSuiviApiService service;

    public LPSuiviNetWorkManager(final String baseUrl) {
        // Connect and read each time out after 30 seconds; a stalled request then fails with an
        // IOException in onError.
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        service = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(LPSuiviNetworkHelper.gson()))
                .client(client)
                .build()
                .create(ILPSuiviApiService.class);
    }

    /**
     * subscribeOn moves the network call off the caller's thread, and observeOn posts onNext,
     * onError and onComplete to the main thread, so observers may update views. Cancelling is left
     * to the Observer, which receives the Disposable in onSubscribe.
     */
    private static <T> void subscribe(final Observable<T> observable, final Observer<T> observer) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void getSuivi(final String shippingNumber, final Observer<Response<LPSuiviResponse>> observer) {
        subscribe(service.getSuivi(shippingNumber), observer);
    }

    public void getSuiviDetail(final Context context, final String shippingNumber, final Observer<Response<SuiviResponse>> observer) {
        subscribe(service.getSuiviDetail(shippingNumber), observer);
    }

    public void getSuiviNotifications(final String shippingNumber, final Observer<Response<LPSuiviNotificationResponse>> observer) {
        subscribe(service.getSuiviNotifications(shippingNumber), observer);
    }

    public void getSuivisList(final String userToken, final String idToken, final String userType, final String offset, final String limit,
                              final Observer<Response<LPSuiviListResponse>> observer) {
        subscribe(service.getSuivisList(userToken, idToken, userType, offset, limit), observer);
    }

    public void getSuiviDetails(final String userToken, final String idToken, final String shippingNumber,
                                final Observer<Response<LPSuiviDetailsReponse>> observer) {
        subscribe(service.getSuiviDetails(userToken, idToken, shippingNumber), observer);
    }

    public void deleteSuivi(final String userToken, final String idToken, final String shippingNumber,
                            final Observer<Response<LPSuiviDeletedResponse>> observer) {
        subscribe(service.deleteSuivi(userToken, idToken, shippingNumber), observer);
    }

    /**
     * The shipping number comes first here but goes third to the service, after the two tokens.
     */
    public void postFirstSave(final String shippingNumber, final String userToken, final String idToken, final Map<String, String> params,
                              final Observer<Response<LPSuiviPostResponse>> observer) {
        subscribe(service.postFirstSave(userToken, idToken, shippingNumber, params), observer);
    }

    public void postNotification(final String shippingNumber, final String userToken, final String idToken, final Map<String, String> params,
                                 final Observer<Response<LPSuiviPostResponse>> observer) {
        subscribe(service.postNotification(userToken, idToken, shippingNumber, params), observer);
    }

    public void downloadSuiviPdfFile(final Context context, final String url, final Observer<Response<ResponseBody>> observer) {
        subscribe(service.download(url), observer);
    }

    public void getSuiviTokenForPdfFile(final Context context, final String userToken, final String idToken, final String role,
                                        final String suuid, final String trackingNumber, final Observer<SuiviResponseModel> observer) {
        subscribe(service.getSuiviTokenForPdfFile(userToken, idToken, role, suuid, trackingNumber), observer);
    }

    /**
     * This overload serves the paplr list: it calls deletePaplrSuivi, passes shippandlerId as a
     * query parameter, and answers with Response<Void>.
     */
    public void deleteSuivi(final Context context, final String shippingNumber, final String userToken, final String idToken,
                            final String shippandlerId, final Observer<Response<Void>> observer) {
        subscribe(service.deletePaplrSuivi(userToken, idToken, shippingNumber, shippandlerId), observer);
    }

    /**
     * Unlike getSuivisList, this paplr page arrives without a Response wrapper, so an HTTP error
     * reaches onError rather than onNext.
     */
    public void getSuiviList(final Context context, final String userToken, final String idToken, final String offset, final String limit,
                             final String role, final String userType, final Observer<SuiviResponseModel> observer) {
        subscribe(service.getSuiviList(userToken, idToken, offset, limit, role, userType), observer);
    }
}
