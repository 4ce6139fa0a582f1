package fr.mivaro.lapostemobile.features.arkitmesure

import fr.mivaro.lapostemobile.features.onboarding.models.SunConstraints

/**
 * Contains our onboarding constraints based on the current device size.
 * */
data class OnBoardingARConstraints(
    var firstSunConstraints: SunConstraints? = null,
    var secondSunConstraints: SunConstraints? = null,
    var thirdSunConstraints: SunConstraints? = null,
    var lastSunConstraints: SunConstraints? = null,
    var marginsWelcomeIllustration: IllustrationConstraints? = null,
    var marginsSecondIllustration: IllustrationConstraints? = null,
    var marginsThirdIllustration: IllustrationConstraints? = null,
    var marginsLastIllustration: IllustrationConstraints? = null,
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
)
