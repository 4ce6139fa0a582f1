/*
 * One day's opening span; start and end times stay unparsed strings.
 */
package fr.mivaro.lapostemobile.localisateur.domain

data class PickupOpeningHoursItem(
    val dayOfWeek: DayOfWeek,
    val startTime: String,
    val endTime: String
)
