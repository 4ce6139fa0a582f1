/*
 * One list entry: a text label and the entry's latitude and longitude.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatorlist

data class DCpostalPlacesListViewStateElement(
    val officeTypeText: String,
    val latitude: Double,
    val longitude: Double
)
