/*
 * Holds the home screen's quote inputs in a HomePageUseCase and exposes them to the activity. Each
 * setter writes one value into the use case, then recomputes the minimal price off the main thread
 * and reports the Boolean result to the caller's observer on the main thread. Weights are checked
 * against limits taken from the selected arrival country before they are stored. Navigation first
 * copies the use case's current data into ColissimoDataManager, so the next step reads the latest
 * values.
 */
package fr.mivaro.lapostemobile.colissimo.features.home

import android.content.Context
import android.os.Bundle

import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Country
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.HomePageData
import fr.mivaro.lapostemobile.colissimo.features.base.BaseViewModel
import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass
import fr.mivaro.lapostemobile.colissimo.usecase.home.HomePageUseCase

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeViewModel(routerSchemeClass: IRouterSchemeClass) : BaseViewModel(routerSchemeClass) {

    private val usecase = HomePageUseCase()
    val mMinWeight = 0.25

    /**
     * Loading runs on a fresh thread, and the observer receives the result on the main thread.
     */
    fun initColissimoConfiguration(context: Context, observer: SingleObserver<Boolean>) {
        usecase.getColissimoConfiguration(context)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getHomePageData(): HomePageData {
        return usecase.homePageData
    }

    fun getDepartureCountryList(): List<Country> {
        return usecase.departureCountryList
    }

    fun getArrivalCountryList(): List<Country> {
        return usecase.arrivalCountryList
    }

    /**
     * The country id is stored before updateMinimalPrice is built, so the recomputation sees the
     * new selection; the setters below follow the same order.
     */
    fun setDepartureCountry(context: Context, departureCountryId: String, observer: SingleObserver<Boolean>) {
        usecase.setDepartureCountry(departureCountryId)
        usecase.updateMinimalPrice(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun setArrivalCountry(context: Context, arrivalCountryId: String, observer: SingleObserver<Boolean>) {
        usecase.setArrivalCountry(arrivalCountryId)
        usecase.updateMinimalPrice(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun setPrice(context: Context, price: Double, observer: SingleObserver<Boolean>) {
        usecase.setPrice(price)
        usecase.updateMinimalPrice(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun setWeight(context: Context, weight: Double, observer: SingleObserver<Boolean>) {
        // With no known arrival country there are no limits to check. The observer is told false
        // at once, on the calling thread, and nothing is stored.
        if (ColissimoDataManager.getArrivalCountryById(usecase.homePageData.arrivalCountryId) != null) {
            // Bounds are inclusive: with poidsmin 0.5 and poidsmax 20.0, a weight of 0.5 or 20.0
            // passes, while 20.5 yields false.
            if (weight < getMinWeight() || weight > getMaxWeight()) {
                observer.onSuccess(false)
            } else {
                usecase.setWeight(weight)
                usecase.updateMinimalPrice(context)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)

                // Written as soon as the price update is subscribed, not when it finishes, so the
                // shared weight is set even if the recomputation fails.
                ColissimoDataManager.colissimo.weight = weight
            }
        } else {
            observer.onSuccess(false)
        }
    }

    /**
     * Falls back to 0.01 when the country is unknown or its poidsmin is null, zero or negative;
     * for example, poidsmin 0.0 gives 0.01.
     */
    fun getMinWeight(): Double {
        var returnValue: Double = 0.01
        ColissimoDataManager.getArrivalCountryById(usecase.homePageData.arrivalCountryId)?.let {
            it.poidsmin?.let {
                if (it > 0) {
                    returnValue = it
                }
            }
        }
        return returnValue
    }

    /**
     * Follows the same rule as getMinWeight with a 30.0 default, so a poidsmax of null or 0 gives
     * 30.0.
     */
    fun getMaxWeight(): Double {
        var returnValue: Double = 30.0
        ColissimoDataManager.getArrivalCountryById(usecase.homePageData.arrivalCountryId)?.let {
            it.poidsmax?.let {
                if (it > 0) {
                    returnValue = it
                }
            }
        }
        return returnValue
    }

    override fun handleError(error: Throwable) {
    }

    fun navigateToStep1(activity: HomePageActivity) {
        //save current values before navigate
        ColissimoDataManager.setHomePageData(usecase.homePageData)
        // Only step number 1 and an empty Bundle go to the router; the data travels through
        // ColissimoDataManager instead.
        router.navigateTo(activity, 1, Bundle())
    }

    fun navigateToStep2(activity: HomePageActivity) {
        //save current values before navigate
        ColissimoDataManager.setHomePageData(usecase.homePageData)
        router.navigateTo(activity, 2, Bundle())
    }
}
