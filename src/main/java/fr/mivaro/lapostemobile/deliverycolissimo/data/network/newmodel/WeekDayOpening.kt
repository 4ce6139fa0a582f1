/*
 * Gives one weekday's closed flag, opening and closing times, and a preformatted text form.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel

data class WeekDayOpening(
    val closed: Boolean,
    val closingTime: ClosingTime,
    val openingClosingTime: String,
    val openingTime: OpeningTime,
    val weekDay: String
)
