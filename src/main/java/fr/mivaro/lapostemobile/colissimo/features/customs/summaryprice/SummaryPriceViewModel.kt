/*
 * Wraps SummaryPriceUseCase so the view can subscribe to its price stream: the work runs on the io
 * scheduler while results arrive on the Android main thread, where the observer updates views.
 */
package fr.mivaro.lapostemobile.colissimo.features.customs.summaryprice

import fr.mivaro.lapostemobile.colissimo.usecase.summaryprice.SummaryPriceUseCase

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SummaryPriceViewModel {

    private var usecase: SummaryPriceUseCase = SummaryPriceUseCase()

    /**
     * Set by the observer's onSubscribe, not by subscribe, since subscribe(observer) returns no
     * Disposable; while it is null, unsubsribe does nothing.
     */
    var disposable: Disposable? = null

    fun subscribe(observer: Observer<Double>) {
        usecase.observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer)
    }

    fun unsubsribe() {
        disposable?.dispose()
    }
}
