/*
 * Base ViewModel that holds an optional Espresso CountingIdlingResource set through
 * initIdlingResource, LiveData for disconnect results, and one CompositeDisposable. Subclasses add
 * their RxJava subscriptions to that container, and onCleared disposes them when the ViewModel is
 * destroyed.
 */
package fr.mivaro.lapostemobile.globals

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.test.espresso.idling.CountingIdlingResource
import fr.mivaro.lapostemobile.features.homepage.HomePageActivity
import fr.mivaro.lapostemobile.globals.airship.AirshipHelper
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

open class BaseViewModel : ViewModel() {

    protected var idlingResource : CountingIdlingResource? = null

    var disconnectSuccessLiveData : MutableLiveData<String> = MutableLiveData<String>()

    var disconnectErrorLiveData: MutableLiveData<ErrorModel> = MutableLiveData()

    val compositeDisposableRxjava3 = CompositeDisposable()

    fun initIdlingResource(idlingResource:CountingIdlingResource?) {
            this.idlingResource = idlingResource
    }

	override fun onCleared() {
		super.onCleared()
		// clear() disposes every subscription added so far but leaves the container usable.
		compositeDisposableRxjava3.clear()
	}

    /**
     * Logs out, reopens the home page, then resets the Airship contact, in that order.
     */
    fun disconnectUser(ctx: Context){
        // If getInstance returns null the logout is skipped, but the navigation and the Airship
        // reset still run.
        LPAccountManager.getInstance()?.logout(ctx)
        HomePageActivity.open(ctx, null, true, false, true)
        AirshipHelper.resetContact()
    }

}
