package fr.mivaro.lapostemobile.features.onboarding.models

/**
 * Every field defaults to null, so an instance can start empty and be filled later; readers must
 * handle unset values.
 */
data class ConsentConstraints(
    var sizeFontTitle: Float? = null,
    var sizeFontDescription: Float? = null,
    var sizeButtons: Float? = null,
    var sizeFontButton: Float? = null,
    var maxHeightRgbd: Float? = null,
    var marginBetweenDescriptionAndTitle: Float? = null,
    var marginBetweenButtons: Float? = null,
    var marginBottomButtonNext: Float? = null,
    var marginBottomContinue: Float? = null,
    var marginIllustrationCookie: Float? = null,
    var sunConstraintsRgbd: SunConstraints? = null,
    // Named forms the view model also uses: the bottom margin, and the sun under the name sunConstraints.
    var marginBottom: Float? = null,
    val sunConstraints: SunConstraints? = null,
) {
    init {
        if (sunConstraintsRgbd == null) sunConstraintsRgbd = sunConstraints
    }
}
