/*
 * Runs tracking lookups by building a fresh Retrofit service for each base URL and subscribing the
 * caller's observer to the resulting call.
 */
package fr.mivaro.lapostemobile.paplr.network;

import fr.mivaro.lapostemobile.paplr.network.model.StandardSuiviResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

/**
 * Handles all the network calls
 */
public class LRMONetWorkManager implements ILRMONetworkService {

    private static <IME> void addObservable(final Observable<IME> observable, final Observer<IME> observer) {
        // The request runs on an I/O thread and the observer's callbacks arrive on a newly created
        // thread, not the Android main thread, so observers must switch threads before touching
        // views.
        observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(observer);
    }

    @Override
    public void standardCheckSuiviStatus(String baseUrl, String suiviNbr, Observer<StandardSuiviResponse> observer) {
        Observable<StandardSuiviResponse> call = LRMONetWorkFactory.createRetrofitService(ILRMOApiService.class, baseUrl).standardCheckSuiviStatus(suiviNbr, "full");
        addObservable(call, observer);
    }
}
