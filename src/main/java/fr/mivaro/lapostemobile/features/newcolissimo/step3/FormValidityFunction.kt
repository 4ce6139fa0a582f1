/*
 * Reduces nine address-form inputs to one flag. The flag is true only when a country is chosen and
 * every required text field holds non-blank text; the company name is also required when the last
 * argument says so. The city may instead come from the visible city spinner.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step3

import android.view.View
import fr.mivaro.lapostemobile.ui.spinnerwithtwoholder.CustomSpinnerWithTwoHolder
import io.reactivex.rxjava3.functions.Function9

class  FormValidityFunction(private val citySpinner: CustomSpinnerWithTwoHolder) :
    Function9<CharSequence, Int, CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, Boolean, Boolean> {
    override fun apply(
        companyName: CharSequence,
        country: Int,
        firstName: CharSequence,
        lastName: CharSequence,
        postalCode: CharSequence,
        streetCode: CharSequence,
        cityCode: CharSequence,
        phoneNumber: CharSequence,
        isCompanyRequired: Boolean
    ): Boolean {
        // Trimming with it <= ' ' drops spaces and control characters, so "  " counts as empty. A
        // country value of -1 fails the whole check.
        val allValid = (
                country != -1 &&
                    firstName.toString().trim { it <= ' ' }.isNotEmpty() &&
                    lastName.toString().trim { it <= ' ' }.isNotEmpty() &&
                    postalCode.toString().trim { it <= ' ' }.isNotEmpty() &&
                    streetCode.toString().trim { it <= ' ' }.isNotEmpty() &&
                    (cityCode.toString().trim { it <= ' ' }.isNotEmpty() || (citySpinner.visibility == View.VISIBLE && !citySpinner.getCurrentName().isNullOrBlank())) &&
                    phoneNumber.toString().trim { it <= ' ' }.isNotEmpty())

        // The company name only counts when it is required
        return if (isCompanyRequired) {
            allValid && companyName.toString().trim { it <= ' ' }.isNotEmpty()
        } else {
            allValid
        }
    }
}
