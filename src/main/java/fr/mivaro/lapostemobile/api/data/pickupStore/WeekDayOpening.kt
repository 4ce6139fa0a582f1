package fr.mivaro.lapostemobile.api.data.pickupStore

/**
 * The time fields are non-null even when closed is true; nothing ties openingClosingTime to
 * openingTime or closingTime.
 */
data class WeekDayOpening(
    val closed : Boolean,
    val closingTime : ClosingTime,
    val openingClosingTime : String,
    val openingTime : OpeningTime,
    val  weekDay: String,
)
