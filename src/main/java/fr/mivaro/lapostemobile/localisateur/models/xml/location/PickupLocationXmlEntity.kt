/*
 * Describes one pickup point: its id, order, distance, postal address, coordinates, accessibility
 * and parking flags, availability, opening hours and holidays.
 */
package fr.mivaro.lapostemobile.localisateur.models.xml.location

/**
 * Only address2 and address3 are nullable; every other field, including both schedule lists, is
 * declared non-null.
 */
data class PickupLocationXmlEntity(
    val id: String,
    val order: Int,
    val distance: Int,
    val name: String,
    val type: String,
    val streetNum: String,
    val address1: String,
    val address2: String?,
    val address3: String?,
    val postalCode: String,
    val city: String,
    val country: String,
    val latitude: Double,
    val longitude: Double,
    val handicapes: Boolean,
    val parking: Boolean,
    val available: String,
    val openingHours: List<PickupOpeningHoursItemXmlEntity>,
    val holidays: List<PickupHolidaysItemXmlEntity>
)
