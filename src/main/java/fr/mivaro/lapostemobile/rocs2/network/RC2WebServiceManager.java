/*
 * Each call first fetches a token from the configured host and then issues the requested call with
 * that token. Every public flow nests two requests. getCCMUToken delivers the token to an inner
 * observer, whose onNext builds a new service and forwards the second request's result to the
 * caller's observer. Both requests go through getObservable, so the network work runs on the io
 * scheduler and callbacks to the caller arrive on the Android main thread. Errors from the token
 * request are passed to the caller's onError.
 */
package fr.mivaro.lapostemobile.rocs2.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.rocs2.data.model.RCCUResponse;
import fr.mivaro.lapostemobile.rocs2.data.model.RCMainResponse;
import fr.mivaro.lapostemobile.rocs2.network.service.RC2MainServiceFactory;
import fr.mivaro.lapostemobile.rocs2.network.service.RC2Service;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class RC2WebServiceManager implements IWebServices {

    private static final String TAG = "RC2WebServiceManager";

    @Override
    public void getCCMUToken(final Observer<RCCUResponse> subscriber, final Context context) {
        // The host is read from configuration on every call, and a trailing slash is added before
        // it is passed to the service factory as the base URL.
        getObservable(
                RC2MainServiceFactory.createRetrofitService(
                        RC2Service.class,
                        LPConfigProvider.get(context).getCCMU_HOST(context) + "/",
                        context
                ).getCCMUToken(), subscriber);
    }

    @Override
    public void verifierEligibilitePli(final Context context, final String codeSuivi, final String consigneeZipCode,
                                       final Observer<RCMainResponse> subscriber) {
        // Computed once here and reused inside the callback, so the token request and the
        // eligibility request use the same host.
        final String urlCCMU = LPConfigProvider.get(context).getCCMU_HOST(context) + "/";
        // The caller's subscriber is not subscribed until the token arrives, so its onSubscribe
        // comes from the second request.
        getCCMUToken(new Observer<RCCUResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RCCUResponse value) {
                // Only a placeholder is logged when a response exists, never the token itself.
                Log.d(TAG, "response success ccmu token : " + (value != null ? "<hidden>" : ""));
                if (value != null) {
                    // Both the success flag and a non-empty token are required. For example,
                    // success true with an empty token still ends in onError("NO TOKEN").
                    if (value.getSuccess() && !TextUtils.isEmpty(value.getToken())) {
                        RC2Service rocService =
                                RC2MainServiceFactory.createRetrofitService(
                                        RC2Service.class,
                                        urlCCMU,
                                        context
                                );
                        // The tracking code and zip code are passed through unchanged, together
                        // with two fixed string arguments.
                        getObservable(rocService.checkEligibility(value.getToken(),
                                                                  codeSuivi,
                                                                  consigneeZipCode,
                                                                 "192.168.1.1",
                                                                  "DEST_WEB"),
                                      subscriber);
                    } else {
                        subscriber.onError(new Throwable("NO TOKEN"));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "response ", e);
                // Failures of the token request reach the caller unchanged.
                subscriber.onError(e);
            }

            // Completion of the token request is not forwarded; the caller's onComplete comes from
            // the second request.
            @Override
            public void onComplete() {

            }
        }, context);
    }

    @Override
    public void identityValidation(Context context, Map<String, String> userRocs2Datas,
                                   final Observer<RCMainResponse> subscriber) {
        final String urlCCMU = LPConfigProvider.get(context).getCCMU_HOST(context) + "/";
        getCCMUToken(new Observer<RCCUResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RCCUResponse value) {
                Log.d(TAG, "response success ccmu token : " + (value != null ? "<hidden>" : ""));
                if (value != null) {
                    // Unlike the other two flows, this one builds the service before the token
                    // check, and a null response also ends in onError("NO TOKEN").
                    RC2Service rocService =
                            RC2MainServiceFactory.createRetrofitService(
                                    RC2Service.class,
                                    urlCCMU,
                                    context
                            );
                    if (value.getSuccess() && !TextUtils.isEmpty(value.getToken())) {
                        // The user data map is sent as given, together with the token.
                        getObservable(rocService.identityValidation(value.getToken(), userRocs2Datas),
                                      subscriber);
                    } else {
                        subscriber.onError(new Throwable("NO TOKEN"));
                    }
                } else {
                    subscriber.onError(new Throwable("NO TOKEN"));
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "response ", e);
                subscriber.onError(e);
            }

            @Override
            public void onComplete() {

            }
        }, context);
    }


    @Override
    public void enregistrerPreferencesDeDistribution(final Context context, final Map<String, String> userRocs2Datas,
                                                     final Observer<RCMainResponse> subscriber) {
        final String urlCCMU = LPConfigProvider.get(context).getCCMU_HOST(context) + "/";
        getCCMUToken(new Observer<RCCUResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RCCUResponse value) {
                Log.d(TAG, "response success ccmu token : " + (value != null ? "<hidden>" : ""));
                if (value != null) {
                    if (value.getSuccess() && !TextUtils.isEmpty(value.getToken())) {
                        RC2Service rocService =
                                RC2MainServiceFactory.createRetrofitService(
                                        RC2Service.class,
                                        urlCCMU,
                                        context
                                );
                        // Uses the same token check as the eligibility flow, then sends the
                        // preferences map with the token.
                        getObservable(rocService.saveDeliveryPreferences(value.getToken(),
                                                                         userRocs2Datas),
                                      subscriber);
                    } else {
                        subscriber.onError(new Throwable("NO TOKEN"));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "response ", e);
                subscriber.onError(e);
            }

            @Override
            public void onComplete() {

            }
        }, context);
    }

    /**
     * Scheduling shared by every request: subscribing on io moves the network call off the main
     * thread, and observing on the main thread lets observers update views.
     */
    private static <IME> void getObservable(Observable<IME> observable,
                                            Observer<IME> subscriber) {
        // Subscribing starts the request. No Disposable is kept here, so the only way to cancel is
        // through the observer's own onSubscribe.
        observable.subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(subscriber);

    }

}
