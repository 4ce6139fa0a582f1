/*
 * Describes one weekday's hours for a store as a closed flag, typed opening and closing times, and
 * a separate String for the same day.
 */
package fr.mivaro.lapostemobile.api.data.pickupStore

import fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel.ClosingTime
import fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel.OpeningTime

data class WeekDayOpening(
    val closed : Boolean,
    val closingTime : ClosingTime,
    val openingClosingTime : String,
    val openingTime : OpeningTime,
    val  weekDay: String,
)
