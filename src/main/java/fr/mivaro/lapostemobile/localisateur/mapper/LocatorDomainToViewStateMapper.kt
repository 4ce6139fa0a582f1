/*
 * Turns the locator screen's current state and the user's latest action into one
 * LocatorViewContent, which tells the view which fragment to show, which way to animate, and how
 * to label and show the filter and favourites controls. map is the entry point. It first resolves
 * the favourites button state and feeds that result into filterLabelText. fragmentToShow and
 * animateViewToRight read the raw inputs and share two private checks for a favourites button
 * turned off on an empty view. The class holds no state, so each result depends only on the
 * arguments.
 */
package fr.mivaro.lapostemobile.localisateur.mapper

import fr.mivaro.lapostemobile.localisateur.activities.FragmentToShow
import fr.mivaro.lapostemobile.localisateur.activities.LocatorViewContent
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElementType
import fr.mivaro.lapostemobile.localisateur.domain.model.RetrievalDeposit
import fr.mivaro.lapostemobile.localisateur.fragments.locatorFilter.FilterType

/**
 * A mapper that maps the data coming for domain layer to the view layer.
 */
class LocatorDomainToViewStateMapper {

    /**
     * A null argument means no change this time. isMapToList is null when the map/list switch did
     * not move, favouritesActive is the new favourites value when it was toggled, and
     * favouritesButtonActive is its previous value. They are passed on as switchMovedToRight,
     * favouriteButtonWasChanged and previousShowFavsActive.
     */
    fun map(
        selectedPostalElementType: PostalElementType,
        filterType: FilterType,
        currentLoadedFragment: FragmentToShow,
        favListHasElements: Boolean,
        isMapToList: Boolean? = null,
        favouritesFilterActive: Boolean = false,
        favouritesActive: Boolean? = null,
        favouritesButtonActive: Boolean? = null,
        clickOnMapElement: Boolean = false
    ): LocatorViewContent {

        // Resolved first because the filter label must follow the resolved button state, not the
        // raw toggle.
        val favouriteButtonActive = isFavouriteButtonActive(
            currentLoadedFragment,
            isMapToList,
            selectedPostalElementType,
            filterType,
            favouritesActive,
            favouritesButtonActive
        )

        return LocatorViewContent(
            favouritesButtonActive = favouriteButtonActive,
            fragmentToShow = fragmentToShow(
                currentLoadedFragment,
                isMapToList,
                favouritesFilterActive,
                favouritesActive,
                favouritesButtonActive,
                favListHasElements,
                clickOnMapElement
            ),
            animateViewToRight = animateViewToRight(
                currentLoadedFragment,
                isMapToList,
                favouritesButtonActive,
                favouritesActive,
                favListHasElements
            ),
            filterLabelText = filterLabelText(selectedPostalElementType, favouriteButtonActive, filterType),
            showFilterButton = showFilterButton(selectedPostalElementType)
        )
    }

    /**
     * A null result means the button is hidden for this type and filter, which is distinct from
     * false, meaning shown but off.
     */
    fun isFavouriteButtonActive(
        currentLoadedFragment: FragmentToShow,
        switchMovedToRight: Boolean?,
        selectedPostalElementType: PostalElementType,
        filterType: FilterType,
        favouriteButtonWasChanged: Boolean?,
        previousShowFavsActive: Boolean?
    ): Boolean? {
        return if (showFavouritesButton(selectedPostalElementType, filterType)) {
            // Moving the switch left away from the empty favourites list turns favourites off.
            if (currentLoadedFragment == FragmentToShow.ListNoFavourites && switchMovedToRight == false) {
                false
            } else {
                // An explicit toggle wins; otherwise the previous value is kept only if the switch
                // moved. For example, switch moved right, no toggle and previous true gives true,
                // while no switch move and no toggle gives false.
                if (favouriteButtonWasChanged != null) favouriteButtonWasChanged
                // if not changed try to use old value if it existed
                else if (switchMovedToRight != null && previousShowFavsActive != null) previousShowFavsActive
                else false
            }
        } else null
    }

    /**
     * Only post offices, and retrieval points filtered to All or Office, offer the favourites
     * button; merchant filtering, pickup points and mailboxes do not.
     */
    fun showFavouritesButton(selectedPostalElementType: PostalElementType, filterType: FilterType): Boolean {
        return when (selectedPostalElementType) {
            PostalElementType.PostOffice -> true
            is PostalElementType.RetrievalPoint -> {
                when (filterType) {
                    FilterType.All, FilterType.Office -> true
                    FilterType.Merchant -> false
                }
            }
            is PostalElementType.Pickup, PostalElementType.MailBox -> false
        }
    }

    fun fragmentToShow(
        currentLoadedFragment: FragmentToShow,
        switchMovedToRight: Boolean?,
        doShowEmptyFavs: Boolean,
        favouriteButtonWasChanged: Boolean?,
        previousShowFavsActive: Boolean?,
        favListHasElements: Boolean,
        clickOnMapElement: Boolean
    ): FragmentToShow {
        // Branches are checked in order: showing empty favourites beats a map element click, which
        // beats the two favourites-deselected cases, which beat the switch.
        return when {
            doShowEmptyFavs -> FragmentToShow.ListNoFavourites
            clickOnMapElement -> FragmentToShow.SlidingDetails
            favouritesButtonDeselectedFromNoFavourites(
                currentLoadedFragment,
                switchMovedToRight,
                previousShowFavsActive,
                favouriteButtonWasChanged
            ) -> FragmentToShow.Map
            favouritesButtonDeselectedFromListWithNoElements(
                currentLoadedFragment,
                switchMovedToRight,
                previousShowFavsActive,
                favouriteButtonWasChanged,
                favListHasElements
            ) -> FragmentToShow.Map
            switchMovedToRight == null -> currentLoadedFragment
            else -> {
                // A switch move toggles between map and list, and a move toward the side already
                // shown throws. For example, Map with true gives List, and List or
                // ListNoFavourites with false gives Map.
                when (currentLoadedFragment) {
                    FragmentToShow.Map -> {
                        if (switchMovedToRight) FragmentToShow.List
                        else throw IllegalStateException("can't be on map fragment and move switch to left")
                    }
                    FragmentToShow.List -> {
                        if (switchMovedToRight) throw IllegalStateException("can't be on list fragment and move switch to right")
                        else FragmentToShow.Map
                    }
                    FragmentToShow.ListNoFavourites -> {
                        if (switchMovedToRight) throw IllegalStateException("can't be on list fragment and move switch to right")
                        else FragmentToShow.Map
                    }
                    FragmentToShow.Filter -> FragmentToShow.Filter
                    // A click on a map element returns earlier, so a switch move while
                    // SlidingDetails is loaded ends here and throws.
                    FragmentToShow.SlidingDetails ->
                        throw IllegalArgumentException("sliding details must be treated before in this method")
                    FragmentToShow.FullScreenDetails ->
                        throw IllegalArgumentException("full screen details must be launched from the base class")
                }
            }
        }
    }

    /**
     * Returns the switch direction when it moved, false when favourites were turned off on an
     * empty view (where fragmentToShow returns Map), and null otherwise.
     */
    fun animateViewToRight(
        currentLoadedFragment: FragmentToShow,
        switchMovedToRight: Boolean?,
        previousShowFavsActive: Boolean?,
        favouriteButtonWasChanged: Boolean?,
        favListHasElements: Boolean
    ): Boolean? {
        return when {
            switchMovedToRight != null -> switchMovedToRight
            favouritesButtonDeselectedFromNoFavourites(
                currentLoadedFragment,
                switchMovedToRight,
                previousShowFavsActive,
                favouriteButtonWasChanged
            ) ||
                favouritesButtonDeselectedFromListWithNoElements(
                    currentLoadedFragment,
                    switchMovedToRight,
                    previousShowFavsActive,
                    favouriteButtonWasChanged,
                    favListHasElements
                ) -> false
            else -> null
        }
    }

    fun filterLabelText(
        selectedPostalElementType: PostalElementType,
        favButtonActive: Boolean?,
        filterType: FilterType
    ): String {
        // A favourites label is chosen only when favButtonActive is exactly true; null, as
        // returned for a hidden button, gives the non-favourites label.
        return when (selectedPostalElementType) {
            PostalElementType.PostOffice ->
                if (favButtonActive == true) LOCATOR_FILTER_POST_OFFICES_FAVS
                else LOCATOR_FILTER_POST_OFFICES
            is PostalElementType.RetrievalPoint -> when (selectedPostalElementType.retrievalDeposit) {
                // Retrieval and deposit points pick their label from filterType when favourites
                // are off.
                RetrievalDeposit.Retrieval ->
                    if (favButtonActive == true) LOCATOR_FILTER_RETRIEVAL_POINTS_FAVS
                    else {
                        when (filterType) {
                            FilterType.All -> LOCATOR_FILTER_RETRIEVAL_POINTS
                            FilterType.Office -> LOCATOR_FILTER_RETRIEVAL_POINTS_OFFICES
                            FilterType.Merchant -> LOCATOR_FILTER_RETRIEVAL_POINTS_MERCHANTS
                        }
                    }
                RetrievalDeposit.Deposit ->
                    if (favButtonActive == true) LOCATOR_FILTER_DEPOSIT_POINTS_FAVS
                    else {
                        when (filterType) {
                            FilterType.All -> LOCATOR_FILTER_DEPOSIT_POINTS
                            FilterType.Office -> LOCATOR_FILTER_DEPOSIT_POINTS_OFFICES
                            FilterType.Merchant -> LOCATOR_FILTER_DEPOSIT_POINTS_MERCHANTS
                        }
                    }
            }
            is PostalElementType.Pickup -> LOCATOR_FILTER_RELAIS_PICKUP
            PostalElementType.MailBox -> LOCATOR_FILTER_MAILBOXES
        }
    }

    /**
     * Retrieval points are the only type whose label depends on filterType and the only one given
     * a filter button.
     */
    fun showFilterButton(postalElementType: PostalElementType): Boolean {
        return when (postalElementType) {
            is PostalElementType.RetrievalPoint -> true
            else -> false
        }
    }

    private fun favouritesButtonDeselectedFromNoFavourites(
        currentLoadedFragment: FragmentToShow,
        switchMovedToRight: Boolean?,
        previousShowFavsActive: Boolean?,
        favouriteButtonWasChanged: Boolean?
    ): Boolean {
        // True only when the switch did not move, the empty favourites list is loaded, favourites
        // were on and were just set to false; a null toggle or a null previous value does not
        // match.
        return switchMovedToRight == null &&
            currentLoadedFragment == FragmentToShow.ListNoFavourites &&
            previousShowFavsActive == true &&
            favouriteButtonWasChanged == false
    }

    private fun favouritesButtonDeselectedFromListWithNoElements(
        currentLoadedFragment: FragmentToShow,
        switchMovedToRight: Boolean?,
        previousShowFavsActive: Boolean?,
        favouriteButtonWasChanged: Boolean?,
        favListHasElements: Boolean
    ): Boolean {
        // The same check for the normal list, which also requires the favourites list to be empty.
        // For example, List, previous true, toggle false and no elements gives true, so
        // fragmentToShow returns Map.
        return switchMovedToRight == null &&
            currentLoadedFragment == FragmentToShow.List &&
            previousShowFavsActive == true &&
            favouriteButtonWasChanged == false &&
            !favListHasElements
    }
}
