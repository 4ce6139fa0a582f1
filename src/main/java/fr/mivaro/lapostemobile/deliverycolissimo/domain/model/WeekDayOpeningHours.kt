/*
 * Pairs a day name with its opening hours, both stored as plain strings rather than DayOfWeek or
 * OpeningHoursBlock.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.domain.model

import java.io.Serializable

data class WeekDayOpeningHours(val dayOfWeek: String, val openingHoursBlocks: String) : Serializable
