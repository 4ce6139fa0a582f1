/*
 * Keeps the home page's state in homePageData and two country lists, and fills them from the
 * remote configuration and from price requests. getColissimoConfiguration loads the configuration
 * and copies its defaults and country lists into this object. updateMinimalPrice requests a price
 * for the chosen countries and weight with no options, then stores the total and publishes it to
 * the shared price observable. The setters change fields between these calls, and
 * updateMinimalPrice reads whatever they last set. Both Single methods emit false without any
 * request when no manager is available.
 */
package fr.mivaro.lapostemobile.colissimo.usecase.home

import android.content.Context

import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.apimodel.ColissimoConfiguration
import fr.mivaro.lapostemobile.colissimo.data.apimodel.ParcelPrice
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Country
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.HomePageData
import fr.mivaro.lapostemobile.colissimo.usecase.BaseUseCase

import io.reactivex.Single

/**
 * Contains all business logic that is specific to the home page.
 *
 */
class HomePageUseCase : BaseUseCase() {

    var homePageData: HomePageData = HomePageData()
    var departureCountryList: MutableList<Country> = mutableListOf()
    var arrivalCountryList: MutableList<Country> = mutableListOf()

    /**
     * Emits true once the configuration has been applied. A failure of manager.configuration
     * reaches the subscriber as an error.
     */
    fun getColissimoConfiguration(context: Context): Single<Boolean> {
        val manager = ColissimoDataManager.getInstance(context) ?: return Single.just(false)
        return manager.configuration.flatMap { configuration ->
            return@flatMap setHomePageData(configuration)
        }
    }

    fun updateMinimalPrice(context: Context): Single<Boolean> {
        val manager = ColissimoDataManager.getInstance(context) ?: return Single.just(false)
        // An empty deposit choice, zero insured value and all three options off request the bare
        // price for the route and weight.
        return manager.getSummaryPrice(
                homePageData.departureCountryId,
                homePageData.arrivalCountryId,
                "",
                homePageData.weight,
                0.0,
                false,
                false,
                false
        ).flatMap { summaryPrice ->
            return@flatMap setSummaryPrice(summaryPrice)
        }
    }

    fun setDepartureCountry(departureCountryId: String) {
        homePageData.departureCountryId = departureCountryId
    }

    /**
     * Only this setter hands homePageData to ColissimoDataManager, so the departure country should
     * be set before it.
     */
    fun setArrivalCountry(arrivalCountryId: String) {
        homePageData.arrivalCountryId = arrivalCountryId
        ColissimoDataManager.setHomePageData(homePageData)
    }

    fun setPrice(price: Double) {
        homePageData.minimalPrice = price
    }

    fun setWeight(weight: Double) {
        homePageData.weight = weight
    }

    /**
     * Missing defaults become "" or 0.0, and hasError is reset. Each list is replaced by a new one
     * rather than cleared, so a reference taken earlier keeps the old countries.
     */
    private fun setHomePageData(configuration: ColissimoConfiguration): Single<Boolean> {
        homePageData.departureCountryId = configuration.defaultDepartureCountry ?: ""
        homePageData.arrivalCountryId = configuration.defaultArrivalCountry ?: ""
        homePageData.hasError = false
        homePageData.minimalPrice = configuration.defaultPrice?.totalHT ?: 0.0
        homePageData.weight = configuration.defaultPrice?.weight ?: 0.0
        departureCountryList = mutableListOf()
        configuration.departuresCountries?.let { list ->
            list.forEach {
                configureCountryName(it)
                // isocode and name fall back to "", but the weight bounds are asserted with !!. A
                // null entry or a missing poidsmin or poidsmax therefore throws inside flatMap,
                // and the Single fails.
                departureCountryList.add(Country(it?.isocode ?: "",
                        it?.name ?: "",
                        it?.poidsmin!!,
                        it?.poidsmax!!))
            }
        }

        arrivalCountryList = mutableListOf()
        configuration.arrivalCountries?.let { list ->
            list.forEach {
                configureCountryName(it)
                arrivalCountryList.add(Country(it?.isocode ?: "",
                        it?.name ?: "",
                        it?.poidsmin!!,
                        it?.poidsmax!!))
            }
        }
        return Single.just(true)
    }

    /**
     * Renames only an exact "Guyane" match. It changes the configuration object itself, before the
     * name is copied into Country.
     */
    private fun configureCountryName(it: fr.mivaro.lapostemobile.colissimo.data.apimodel.Country?) {
        if (it?.name == "Guyane") it?.name = "Guyane française"
    }

    /**
     * A total of 12.5 is stored and emitted, and the Single gives true. A total of 0 or below
     * gives false and leaves minimalPrice and the observable unchanged.
     */
    private fun setSummaryPrice(summaryPrice: ParcelPrice): Single<Boolean> {
        val price = summaryPrice.totalHT!!
        if (price <= 0) return Single.just(false)
        homePageData.minimalPrice = price
        updateObservablePrice(price)
        return Single.just(true)
    }

    /**
     * This is the same price observable that BaseUseCase.updateSummaryPrice feeds.
     */
    private fun updateObservablePrice(price: Double) {
        ColissimoDataManager.getPriceObservable().onNext(price)
    }
}
