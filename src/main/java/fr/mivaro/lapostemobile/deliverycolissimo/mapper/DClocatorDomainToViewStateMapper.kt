/*
 * Decides which locator fragment to show and which way to animate, from the fragment currently
 * loaded and an optional switch movement. map combines the two pure decisions, fragmentToShow and
 * animateViewToRight, into one DClocatorViewContent.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.mapper

import fr.mivaro.lapostemobile.deliverycolissimo.ui.activities.DClocatorViewContent
import fr.mivaro.lapostemobile.deliverycolissimo.ui.activities.FragmentToShow

class DClocatorDomainToViewStateMapper {
    /**
     * Leaving switchMovedToRight at null means no switch movement, so the current fragment stays.
     */
    fun map(currentLoadedFragment: FragmentToShow,switchMovedToRight: Boolean? = null): DClocatorViewContent {
        return DClocatorViewContent(
            fragmentToShow(currentLoadedFragment,switchMovedToRight),
            animateViewToRight(currentLoadedFragment,switchMovedToRight)
        )
    }

    fun fragmentToShow(currentLoadedFragment: FragmentToShow,switchMovedToRight : Boolean?) : FragmentToShow {
        // With no movement the current fragment is kept as is.
        if(switchMovedToRight == null) return currentLoadedFragment
        // The switch can only move away from the current fragment: right from Map gives List, left
        // from List gives Map; the other two combinations throw IllegalStateException.
        return when(currentLoadedFragment){
            FragmentToShow.Map ->  {
                if(!switchMovedToRight) throw IllegalStateException("can't be on map fragment and move switch to left") else FragmentToShow.List
            }
            FragmentToShow.List ->  {
                if(!switchMovedToRight) FragmentToShow.Map else throw IllegalStateException("can't be on list fragment and move switch to right")
            }
        }
    }

    fun animateViewToRight(currentLoadedFragment: FragmentToShow, switchMovedToRight : Boolean?) : Boolean? {
        // A given movement is passed through unchanged; with no movement, List gives false and Map
        // falls through to null.
        return when{
            switchMovedToRight != null -> switchMovedToRight
            currentLoadedFragment == FragmentToShow.List -> false
            switchMovedToRight == true && currentLoadedFragment == FragmentToShow.Map -> true
            else -> null
        }

    }
}
