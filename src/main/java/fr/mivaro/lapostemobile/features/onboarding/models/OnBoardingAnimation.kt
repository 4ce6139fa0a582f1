/*
 * Groups integer onboarding animation settings with the leaving and entering sun image views.
 */
package fr.mivaro.lapostemobile.features.onboarding.models

import android.widget.ImageView

data class OnBoardingAnimation(
    var hideTexts: Int,
    var hideImage: Int,
    var showTexts: Int,
    var showImage: Int,
    var percentageSun: Int,
    var leavingSun: ImageView,
    var enterSun: ImageView
)
