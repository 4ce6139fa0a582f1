/*
 * Holds the opening-hours entries for the calendar screen; the list may be null.
 */
package fr.mivaro.lapostemobile.localisateur.fragments.locatorcalendar

import fr.mivaro.lapostemobile.localisateur.models.HoraireDetails

data class LocatorCalendarViewState(val listHoursCalendar: List<HoraireDetails>?)
