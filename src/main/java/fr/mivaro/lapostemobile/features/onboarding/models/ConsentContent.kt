/*
 * Pairs a styled consent title with the layout constraints used to display it.
 */
package fr.mivaro.lapostemobile.features.onboarding.models

import android.text.SpannableStringBuilder

data class ConsentContent(
    var rgbdTitleFormatted: SpannableStringBuilder ,
    var constraints: ConsentConstraints
)
