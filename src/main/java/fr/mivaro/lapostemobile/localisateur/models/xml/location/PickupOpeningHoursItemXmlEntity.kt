/*
 * One opening-hours entry: a day number with start and end time strings.
 */
package fr.mivaro.lapostemobile.localisateur.models.xml.location

data class PickupOpeningHoursItemXmlEntity(
    val dayId: Int,
    val startTime: String,
    val endTime: String
)
