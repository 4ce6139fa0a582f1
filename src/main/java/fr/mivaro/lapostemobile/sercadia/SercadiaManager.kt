/*
 * Checks an address against the repository in two chained calls: authorize obtains an access
 * token, then performCheckAddress sends the parameters with that token. Both calls run on the io
 * scheduler and report to the listener on the Android main thread. Their subscriptions are
 * collected in one CompositeDisposable.
 */
package fr.mivaro.lapostemobile.sercadia

import fr.mivaro.lapostemobile.sercadia.domain.GenericAddressModel
import fr.mivaro.lapostemobile.sercadia.repository.SercadiaRepository
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SercadiaManager(
    private val repository: SercadiaRepository
) {
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    private val subscribeScheduler: Scheduler = Schedulers.io()
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()

    fun checkAddress(params: Map<String, String>, listener: ISercaCheckingAddress) {
        compositeDisposable.add(
            repository.authorize()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe({
                    // A null response or an empty access token is handled the same way as an
                    // authorization error.
                    it?.let { authorize ->
                        if (!authorize.accessToken.isNullOrEmpty())
                            performCheckAddress(authorize.accessToken, params, listener)
                        else
                            listener.onErrorAuthorize()
                    } ?: listener.onErrorAuthorize()
                }, {
                    it.printStackTrace()
                    listener.onErrorAuthorize()
                })
        )
    }

    private fun performCheckAddress(accessToken: String, params: Map<String, String>, listener: ISercaCheckingAddress) {
            // The 30-second timeout comes before observeOn, so a timeout, like any other failure,
            // reaches the listener on the main thread as onErrorCheckingAddress.
            compositeDisposable.add(
            repository.checkAddress(params, accessToken)
                .subscribeOn(subscribeScheduler)
                .timeout(30, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
                .subscribe({
                    listener.onSuccess(it)
                }, {
                    it.printStackTrace()
                    listener.onErrorCheckingAddress()
                })
        )
    }

    /**
     * Only the postcode comes from the caller; the other fields are fixed values. The result
     * reaches the listener through the same authorize-then-check chain as checkAddress.
     */
    fun searchCityForZipCode(postCode: String, listener: ISercaCheckingAddress){
        val address = GenericAddressModel()
        address.postCode = postCode
        address.streetNumber = "2"
        address.building = "RUE DES"
        address.locality = ""
        address.city = ""
        checkAddress(address.toMap(), listener)
    }
}
