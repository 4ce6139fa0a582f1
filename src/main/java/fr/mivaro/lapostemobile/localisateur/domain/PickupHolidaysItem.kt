package fr.mivaro.lapostemobile.localisateur.domain

import java.util.Date

/**
 * A closing period of a pick-up point, first and last day included.
 */
data class PickupHolidaysItem(
    val beginningDate: Date,
    val endDate: Date
)
