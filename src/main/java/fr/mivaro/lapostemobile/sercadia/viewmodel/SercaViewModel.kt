/*
 * Runs an address check as two chained network calls and publishes progress through
 * sercaStateLiveData. checkAddress posts Loading and requests an access token. A non-empty token
 * leads to performCheckAddress, whose response is mapped into the final view state. Any failure
 * posts an Error whose string code names the stage that failed. All subscriptions share one
 * CompositeDisposable that onCleared disposes, and the schedulers are constructor parameters (io
 * and main thread by default) so tests can pass others.
 */
package fr.mivaro.lapostemobile.sercadia.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.mivaro.lapostemobile.sercadia.domain.SercaAddress
import fr.mivaro.lapostemobile.sercadia.domain.SercaViewState
import fr.mivaro.lapostemobile.sercadia.mapper.SercaCheckAddressResponseToSercaViewStateMapper
import fr.mivaro.lapostemobile.sercadia.mapper.SercaMapper
import fr.mivaro.lapostemobile.sercadia.repository.SercadiaRepository

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class SercaViewModel(
    private val repository: SercadiaRepository,
    private val subscribeScheduler: Scheduler = Schedulers.io(),
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()
) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    val sercaStateLiveData = MutableLiveData<SercaViewState>()

    fun checkAddress(params: Map<String, String>) {
        sercaStateLiveData.postValue(SercaViewState.Loading)
        compositeDisposable.add(
            repository.authorize()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .timeout(5L, TimeUnit.SECONDS)
                .subscribe({
                    if (it != null) {
                        // isNullOrEmpty sends both a null token and an empty token to the
                        // AccessTokenEmpty error, and only a non-empty token reaches
                        // performCheckAddress.
                        if (!it.accessToken.isNullOrEmpty())
                            performCheckAddress(it.accessToken, params)
                        else
                            sercaStateLiveData.postValue(SercaViewState.Error("ErrorAuthorize.AccessTokenEmpty"))
                    } else {
                        sercaStateLiveData.postValue(SercaViewState.Error("ErrorAuthorize.AccessTokenNullable"))
                    }
                }, {
                    it.printStackTrace()
                    if (it is TimeoutException) {
                        // postValue is used throughout because it may be called from any thread,
                        // and a timeout error is signalled from Rx's computation scheduler rather
                        // than the observe scheduler.
                        sercaStateLiveData.postValue(
                            SercaViewState.Error("ErrorAuthorize.TimeoutException")
                        )
                    } else {
                        sercaStateLiveData.postValue(
                            SercaViewState.Error("ErrorAuthorize")
                        )
                    }
                })
        )
    }

    private fun performCheckAddress(accessToken: String, params: Map<String, String>) {
        compositeDisposable.add(
            repository.checkAddress(params, accessToken)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .timeout(5L, TimeUnit.SECONDS)
                .subscribe({
                    // The mapper alone decides which view state the check response becomes. Unlike
                    // the authorize stage, errors in this stage are not printed.
                    sercaStateLiveData.postValue(
                        SercaCheckAddressResponseToSercaViewStateMapper().map(it)
                    )
                }, {
                    if (it is TimeoutException) {
                        sercaStateLiveData.postValue(
                            SercaViewState.Error("ErrorCheckAddress.TimeoutException")
                        )
                    } else {
                        sercaStateLiveData.postValue(
                            SercaViewState.Error("ErrorCheckAddress")
                        )
                    }
                })
        )
    }

    /**
     * Does a zip-code-only lookup by reusing the whole authorize-then-check flow. The address
     * passed holds only the zip code and the country FRANCE, with the other fields null or empty.
     */
    fun searchCityForZipCode(zipCode: String) {
        val address = SercaAddress(
            null,
            null,
            null,
            null,
            null,
            "",
            "",
            "",
            zipCode,
            "",
            "FRANCE"
        )
        checkAddress(SercaMapper.mapSercaAddress(address))
    }

    fun clearLiveData() {
        // Unlike postValue, setValue must run on the main thread. A postValue queued before this
        // call is delivered after it and can replace the null.
        sercaStateLiveData.value = null
    }

    override fun onCleared() {
        // Disposing cancels any request still in flight, so no callback posts to
        // sercaStateLiveData after the ViewModel is cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
