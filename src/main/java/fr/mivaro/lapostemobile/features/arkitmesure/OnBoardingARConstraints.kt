/*
 * Groups nullable layout values for the AR onboarding screens: SunConstraints for text and button
 * blocks, IllustrationConstraints for step illustrations, and float font sizes and margins. Every
 * field is a mutable var defaulting to null, so callers can fill it piecemeal; phoneType tags the
 * size class.
 */
package fr.mivaro.lapostemobile.features.arkitmesure

import fr.mivaro.lapostemobile.features.onboarding.models.SunConstraints

/**
 * Contains our onboarding constraints based on the current device size.
 * */
data class OnBoardingARConstraints(
    var title_guidelines: SunConstraints? = null,
    var subtitle_guidelines: SunConstraints? = null,
    var description_view_guidlines: SunConstraints? = null,
    var onboarding_started_button_guidlines: SunConstraints? = null,
    var second_img_vp_guidline: IllustrationConstraints? = null,
    var third_img_vp_guidline: IllustrationConstraints? = null,
    var fourth_img_vp_guidline: IllustrationConstraints? = null,
    var last_img_vp_guidline: IllustrationConstraints? = null,
    var sizeFontPassedButton: Float? = null,
    var sizeFontTitle: Float? = null,
    var sizeFontDescription: Float? = null,
    var sizeButtons: Float? = null,
    var sizeFontButton: Float? = null,
    var marginBottomDots: Float? = null,
    var marginBetweenDescriptionAndTitle: Float? = null,
    var marginBottomButtonNext: Float? = null,
    var marginBottomBetweenDescriptionAndDots: Float? = null,
    var phoneType: OnBoardingARPhone? = null,
) {
    // The view model builds these under the names of the guidelines; the screen reads them under these names.
    val firstSunConstraints get() = title_guidelines
    /**
     * Like firstSunConstraints, each getter re-reads its field on every access, so later
     * assignments to the var show through.
     */
    val secondSunConstraints get() = subtitle_guidelines
    val thirdSunConstraints get() = description_view_guidlines
    val lastSunConstraints get() = onboarding_started_button_guidlines
    /**
     * The illustration names are offset: welcome reads second_img_vp_guidline, second reads third,
     * third reads fourth; only the last maps to its namesake.
     */
    val marginsWelcomeIllustration get() = second_img_vp_guidline
    val marginsSecondIllustration get() = third_img_vp_guidline
    val marginsThirdIllustration get() = fourth_img_vp_guidline
    val marginsLastIllustration get() = last_img_vp_guidline
}
