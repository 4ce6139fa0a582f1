package fr.mivaro.lapostemobile.localisateur.domain.model

/**
 * A marker interface with no members; OpeningHoursLimitHours and OpeningHoursWeekHoursList
 * implement it.
 */
interface OpeningHours
