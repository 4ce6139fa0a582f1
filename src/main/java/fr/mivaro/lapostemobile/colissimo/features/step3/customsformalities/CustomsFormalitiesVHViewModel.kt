/*
 * Holds one article form's field configuration and values, and builds a fresh list of arrival
 * countries from the shared configuration on each read.
 */
package fr.mivaro.lapostemobile.colissimo.features.step3.customsformalities

import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Country

class CustomsFormalitiesVHViewModel {

    var itemsConfiguration: Array<Int>? = null
    var mapForm: MutableMap<Int, Any> = mutableMapOf()

    /**
     * Empty when no configuration or arrival countries are loaded; a missing isocode or name
     * becomes "", but a null entry or weight limit throws through !!.
     */
    val countriesList: MutableList<Country> get() {
        val listCountry = mutableListOf<Country>()
        ColissimoDataManager.colissimoConfiguration?.arrivalCountries?.forEach {
            listCountry.add(
                    Country(
                            countryId = it?.isocode ?: "",
                            countryLabel = it?.name ?: "",
                            poidsMin = it?.poidsmin!!,
                            poidsMax = it?.poidsmax!!
                    )
            )
        }
        return listCountry
    }

}
