/*
 * Opening hours as per-day entries plus a validity period that may be null.
 */
package fr.mivaro.lapostemobile.localisateur.domain.model

data class OpeningHoursWeekHoursList(
    val weekDayOpeningHours: List<WeekDayOpeningHours>,
    val weekDayOpeningHoursValidityPeriod: WeekDayOpeningHoursValidityPeriod?
) : OpeningHours
