package fr.mivaro.lapostemobile.ui.customswitch

/**
 * formToShow is always set; only the animation direction may be absent.
 */
data class DestinationTypeViewContent(
    val formToShow: FormToShow,
    /**
     * animateViewToRight = true -> animation to the right
     * animateViewToRight = false -> animation to the left
     * animateViewToRight = null -> no animation
     */
    val animateViewToRight: Boolean?
)
