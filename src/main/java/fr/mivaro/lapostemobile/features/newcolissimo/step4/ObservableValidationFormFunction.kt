/*
 * Decides whether a recipient address form may be submitted, as an RxJava nine-argument combiner
 * fed the latest field values and a company-mode flag. Each text field is trimmed of leading and
 * trailing characters up to the space character and must then be non-empty. The checks are chained
 * through isValid, so after the first failure the rest are skipped. The city may instead come from
 * the city spinner passed in at construction, which is read at call time rather than passed as an
 * argument.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step4

import android.text.TextUtils
import android.view.View

import fr.mivaro.lapostemobile.ui.spinnerwithtwoholder.CustomSpinnerWithTwoHolder

import io.reactivex.rxjava3.functions.Function9

internal class ObservableValidationFormFunction(
    private val citySpinner: CustomSpinnerWithTwoHolder,
) : Function9<CharSequence, Int, CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, Boolean, Boolean> {
    override fun apply(
        companyName: CharSequence,
        civility: Int,
        firstName: CharSequence,
        lastName: CharSequence,
        zipCode: CharSequence,
        streetName: CharSequence,
        cityName: CharSequence,
        phoneNumber: CharSequence,
        showCompanyName: Boolean,
    ): Boolean {
        var isValid = true
        val companyNameParameterText = companyName.toString()
        val firstNameParameterText = firstName.toString()
        val lastNameParameterText = lastName.toString()
        val zipCodeParameterText = zipCode.toString()
        val streetNameParameterText = streetName.toString()
        val cityNameParameterText = cityName.toString()
        // A company needs its name; a private person needs civility, first and last name
        if (showCompanyName) {
            isValid = isValid && !TextUtils.isEmpty(
                companyNameParameterText.subSequence(
                    0,
                    companyNameParameterText.length,
                ).trim { it <= ' ' }.toString(),
            )
        } else {
            // -1 is the only civility value rejected.
            isValid = isValid && civility != -1

            isValid = isValid && !TextUtils.isEmpty(
                firstNameParameterText.subSequence(0, firstNameParameterText.length).trim { it <= ' ' }
                    .toString(),
            )
            isValid = isValid && !TextUtils.isEmpty(
                lastNameParameterText.subSequence(0, lastNameParameterText.length).trim { it <= ' ' }.toString(),
            )
        }
        isValid = isValid && !TextUtils.isEmpty(
            zipCodeParameterText.subSequence(0, zipCodeParameterText.length).trim { it <= ' ' }.toString(),
        )
        isValid = isValid && !TextUtils.isEmpty(
            streetNameParameterText.subSequence(0, streetNameParameterText.length).trim { it <= ' ' }
                .toString(),
        )
        // An empty typed city still passes when the spinner is visible and its current name is
        // neither null nor blank. For example, empty city text with a visible spinner showing a
        // name gives true here.
        isValid =
            isValid && (!TextUtils.isEmpty(
                cityNameParameterText.subSequence(0, cityNameParameterText.length).trim { it <= ' ' }
                    .toString(),
            ) || (citySpinner.visibility == View.VISIBLE && !citySpinner.currentName.isNullOrBlank()))
        val phoneNumberParameterText = phoneNumber.toString()
        // The phone number is required in both company and private modes.
        return (
            isValid &&
                !TextUtils.isEmpty(
                    phoneNumberParameterText.subSequence(
                        0,
                        phoneNumberParameterText.length,
                    ).trim { it <= ' ' }.toString(),
                )
            )
    }
}
