/*
 * Events that postal-place screens send to the shared view model: clicks on each kind of element,
 * each carrying the detail presentation to use, plus opening the calendar and toggling favourites.
 */
package fr.mivaro.lapostemobile.features.postalplacesbase

import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElement
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElementType
import fr.mivaro.lapostemobile.localisateur.fragments.locatorcalendar.LocatorCalendarViewState

sealed class PostalPlacesBaseEvent {
     data class OfficeOrRetrievalDepositElementClick(
        val officeType: PostalElementType,
        val officeId: String,
        val detailType: PostalElementDetailType,
    ) : PostalPlacesBaseEvent()

    /**
     * The pickup model may be null, so handlers must accept a click without domain data.
     */
    data class PickupElementClick(
        val detailType: PostalElementDetailType,
        val pickupDomainModel: PostalElement?,
    ) : PostalPlacesBaseEvent()



    /**
     * Mailbox clicks carry display text and coordinates directly instead of an identifier.
     */
    data class MailboxElementClick(
        val officeTitle: String,
        val address: String,
        val latitude: Double,
        val longitude: Double,
        val detailType: PostalElementDetailType,
    ) : PostalPlacesBaseEvent()

    data class LaunchCalendar(
        val calendarViewState: LocatorCalendarViewState,
    ) : PostalPlacesBaseEvent()

    object ClickAddRemoveFavs : PostalPlacesBaseEvent()

}
