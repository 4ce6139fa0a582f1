/*
 * Wraps a PostalElement's listeHoursCalender in a LocatorCalendarViewState for the calendar
 * screen.
 */
package fr.mivaro.lapostemobile.localisateur.fragments.locatorcalendar

import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElement

class LocatorCalendarDomainToViewStateMapper {

    fun map(domainOffice : PostalElement) = LocatorCalendarViewState(domainOffice.listeHoursCalender)
}
