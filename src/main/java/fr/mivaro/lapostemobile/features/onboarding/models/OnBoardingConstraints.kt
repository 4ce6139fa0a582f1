package fr.mivaro.lapostemobile.features.onboarding.models

/**
 * Sizes and margins of the onboarding steps for one band of screen heights (OnBoardingViewModel).
 * Text sizes are in sp, the rest in dp. A null value keeps the layout's own value; the suns start
 * where the layout puts them (no extra margin, appearing from 0 %).
 * Positional order, as the view model passes them: four sizes, then eight top margins.
 */
data class OnBoardingConstraints(
    // Sizes
    var sizeFontTitle: Float? = null,
    var sizeFontDescription: Float? = null,
    var sizeButtons: Float? = null,
    var sizeFontButton: Float? = null,
    // Top margins
    var marginIllustrationWelcome: Float? = null,
    var marginIllustrationCookie: Float? = null,
    var marginIllustrationNotif: Float? = null,
    var marginIllustrationShipment: Float? = null,
    var marginIllustrationShop: Float? = null,
    var marginIllustrationClientSpace: Float? = null,
    var marginBetweenDescriptionAndTitle: Float? = null,
    var marginBottomTextNextStep: Float? = null,
    // Top margins of the consent (RGPD) and notification steps
    var notificationTitleTopMargin: Float? = null,
    var titleTopMargin: Float? = null,
    var rgbdErrorSelectPlaceTopMargin: Float? = null,
    var rgbdInstructionTopMargin: Float? = null,
    var rgbdTitleRgbd1TopMargin: Float? = null,
    var rgbdAroundYouTopMargin: Float? = null,
    // Negative margins
    var rgbdTitleRgbd2NegativeTopMargin: Float? = null,
    var marginNegativeNotification: Float? = null,
    // Bottom margins and heights
    var maxHeightRgbd: Float? = null,
    var marginBottomButtonNext: Float? = null,
    var marginBottomDots: Float? = null,
    var marginBottomBetweenDescriptionAndDots: Float? = null,
    var marginBetweenButtons: Float? = null,
    var marginBottomContinue: Float? = null,
    // Illustrations of the vertical layout (sun and bottles)
    var vertConstraintsSun: SunConstraints? = null,
    var vertConstraintsBottleEmpty: SunConstraints? = null,
    var vertConstraintsBottleThreeQuarter: SunConstraints? = null,
    var vertConstraintsQuarterBottle: SunConstraints? = null,
    var vertConstraintsContainerBottle: SunConstraints? = null,
    var vertConstraintsGroupSun: SunConstraints? = null,
    // The sun of each step
    var sunConstraints: SunConstraints? = SunConstraints(0),
    var sunConstraintsRgbd: SunConstraints? = SunConstraints(0),
    var sunConstraintsNotification: SunConstraints? = SunConstraints(0),
    var sunConstraintsShipment: SunConstraints? = SunConstraints(0),
    var sunConstraintsShop: SunConstraints? = SunConstraints(0),
    var sunConstraintsClientSpace: SunConstraints? = SunConstraints(0),
)
