/*
 * Holds a day's midday and afternoon opening spans as start and end strings, with no parsing or
 * checks on their format.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.domain.model

import java.io.Serializable

data class OpeningHoursBlock(
    val startTimeMidday: String,
    val endTimeMidday: String,
    val startTimeAfternoon: String,
    val endTimeAfternoon: String
) : Serializable
