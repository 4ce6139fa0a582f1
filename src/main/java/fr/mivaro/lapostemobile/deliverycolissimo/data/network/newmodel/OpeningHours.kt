/*
 * Wraps the per-day opening entries, held as a list of WeekDayOpening.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel

data class OpeningHours(
    val weekDayOpeningList: List<WeekDayOpening>
)
