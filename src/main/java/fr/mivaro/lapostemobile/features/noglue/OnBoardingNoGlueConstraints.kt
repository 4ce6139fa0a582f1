/*
 * Holds optional, mutable sizing values for the no-glue onboarding screens, together with the
 * phone size class they belong to.
 */
package fr.mivaro.lapostemobile.features.noglue

import fr.mivaro.lapostemobile.features.onboarding.models.SunConstraints

/**
 * Every property defaults to null, so an instance can start empty and be filled in one field at a
 * time.
 */
data class OnBoardingNoGlueConstraints(
    var secondSunConstraints: SunConstraints? = null,
    var thirdSunConstraints: SunConstraints? = null,
    var sizeFontPassedButton: Float? = null,
    var sizeFontTitle: Float? = null,
    var sizeFontDescription: Float? = null,
    var sizeButtons: Float? = null,
    var sizeFontButton: Float? = null,
    var marginBottomDots: Float? = null,
    var marginBetweenDescriptionAndTitle: Float? = null,
    var marginBottomButtonNext: Float? = null,
    var marginBottomBetweenDescriptionAndDots: Float? = null,
    var phoneType: OnBoardingPhone? = null
)
