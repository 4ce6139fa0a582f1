/*
 * Immutable record of one pickup point's address, coordinates, facility flags, availability,
 * opening hours and holidays; equals() and copy() cover every property, including both lists.
 */
package fr.mivaro.lapostemobile.localisateur.domain

/**
 * Only address2 and address3 may be null; every other property is required at construction.
 */
data class PickupLocation(
    val id: String,
    val order: Int,
    val distance: Int,
    val name: String,
    val type: Type,
    val streetNum : String,
    val address1: String,
    val address2: String?,
    val address3: String?,
    val postalCode: String,
    val city: String,
    val country: String,
    val latitude: Double,
    val longitude: Double,
    val disabledPersons: Boolean,
    val parking: Boolean,
    val availability: Availability,
    val openingHours: List<PickupOpeningHoursItem>,
    val holidays: List<PickupHolidaysItem>
)
