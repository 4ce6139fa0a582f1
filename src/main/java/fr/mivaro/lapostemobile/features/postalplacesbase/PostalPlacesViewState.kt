/*
 * Screen modes; the two detail modes also choose which detail LiveData receives updates.
 */
package fr.mivaro.lapostemobile.features.postalplacesbase

sealed class PostalPlacesViewState {
    object ShowFullScreenDetail : PostalPlacesViewState()
    object ShowSlidingDetail : PostalPlacesViewState()
    object ShowCalendar : PostalPlacesViewState()
}
