package fr.mivaro.lapostemobile.localisateur.models.xml.location

import java.util.Date

/**
 * A HOLIDAY_ITEM of the pick-up points answer: START_DTM and END_DTM read as dates.
 */
data class PickupHolidaysItemXmlEntity(
    val startDate: Date,
    val endDate: Date
)
