/*
 * Base for screen view models, holding helpers the screens share: checks that an address is
 * complete, goes back to a step from the summary, and picks a parcel-type image.
 */
package fr.mivaro.lapostemobile.colissimo.features.base

import android.content.Context
import android.os.Bundle
import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.ColissimoAddress

abstract class BaseViewModel(private val routerSchemeClass: IRouterSchemeClass) {

    abstract fun handleError(error: Throwable)
    /**
     * Built from the same scheme class the subclass passes in, so navigation opens the activities
     * that scheme defines.
     */
    protected val router = ColissimoRouter(routerSchemeClass)

    /**
     * An address is valid only when address, postal code and city are non-empty and the country
     * has an isocode or a name. It also needs a social reason if professional, or otherwise first
     * name, last name and civility.
     */
    fun isAddressValid(address: ColissimoAddress): Boolean {
        var fieldsFilled =
            (address.address.isNotEmpty()
                    && address.postalCode.isNotEmpty()
                    && address.city.isNotEmpty()
                    && (address.country.isocode.isNotEmpty() || address.country.name.isNotEmpty()))

        fieldsFilled = if (address.isProfessionnal)
            fieldsFilled && address.socialReason.isNotEmpty()
        else
            (fieldsFilled && address.firstname.isNotEmpty()
                    && address.lastname.isNotEmpty() && address.civility.isNotEmpty())
        return fieldsFilled
    }

    /**
     * The boolean extra set here is what StepActivity.comingFromRecapitulationScreen reads. The
     * key strings in both places must stay identical.
     */
    fun navigateToStep(ctx: Context, screenCode: Int) {
        val bundle = Bundle()
        bundle.putBoolean(
            "extra_coming_from_recapitulation_screen", true
        )
        router.navigateTo(ctx, screenCode, bundle)
    }

    /**
     * Maps a parcel type to its recap drawable. Null, "" and "STANDARD" give the standard image,
     * "VOLUMINEUX" gives the volumineux one and "ROULEAU" gives the tube one. Any other value,
     * such as "XL", also falls back to the standard image.
     */
    fun getImage(type: String?): Int {
        var resId = R.drawable.ic_standard_recap
        if (!type.isNullOrEmpty() && type != "STANDARD") {
            when (type) {
                "VOLUMINEUX" -> resId = R.drawable.ic_volumineux_recap
                "ROULEAU" -> resId = R.drawable.ic_tube_recap
            }
        }
        return resId
    }
}
