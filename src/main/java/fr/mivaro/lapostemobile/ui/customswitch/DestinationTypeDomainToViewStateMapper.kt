/*
 * Turns the loaded form and an optional switch movement into view content: map feeds the same two
 * inputs to fragmentToShow for the next form and to animateViewToRight for the animation
 * direction.
 */
package fr.mivaro.lapostemobile.ui.customswitch

class DestinationTypeDomainToViewStateMapper {

    /**
     * [currentLoadedFragment] : on which fragment was view before animation
     * [switchMovedToRight] : user input, is switch moved to right or not
     */
    fun map(
        currentLoadedFragment: FormToShow,
        switchMovedToRight: Boolean? = null
    ): DestinationTypeViewContent {
        return DestinationTypeViewContent(
            formToShow = fragmentToShow(currentLoadedFragment, switchMovedToRight),
            animateViewToRight = animateViewToRight(currentLoadedFragment, switchMovedToRight)
        )
    }

    fun fragmentToShow(currentLoadedFragment: FormToShow, switchMovedToRight: Boolean?): FormToShow {
        // Null input keeps the current form; Part with true gives Pro, Pro with false gives Part,
        // and the other two pairs throw IllegalStateException through error.
        return switchMovedToRight?.let {
            when (currentLoadedFragment) {
                FormToShow.Part -> {
                    if (it) {
                        FormToShow.Pro
                    } else {
                        error("can't be on map fragment and move switch to left")
                    }
                }
                FormToShow.Pro -> {
                    if (it) {
                        error("can't be on list fragment and move switch to right")
                    } else {
                        FormToShow.Part
                    }
                }
            }
        } ?: currentLoadedFragment
    }

    fun animateViewToRight(currentLoadedFragment: FormToShow, switchMovedToRight: Boolean?): Boolean? {
        // A non-null movement is returned as the direction itself; with null, Pro yields false
        // (animate left) while Part matches no earlier branch and yields null.
        return switchMovedToRight ?: when {
            currentLoadedFragment == FormToShow.Pro -> false
            switchMovedToRight == true && currentLoadedFragment == FormToShow.Part -> true
            else -> null
        }
    }
}
