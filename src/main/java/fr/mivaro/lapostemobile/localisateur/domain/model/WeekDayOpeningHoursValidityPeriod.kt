/*
 * Start and end dates are held as unparsed strings, so nothing here checks their format.
 */
package fr.mivaro.lapostemobile.localisateur.domain.model

data class WeekDayOpeningHoursValidityPeriod(
    val startDate: String,
    val endDate: String)
