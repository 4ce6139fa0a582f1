/*
 * Pairs a nullable list of pickup locations with a nullable error string.
 */
package fr.mivaro.lapostemobile.localisateur.models.xml.location

data class PickupLocationList(
    val locationList: List<PickupLocationXmlEntity>?,
    val error: String?,
)
