/*
 * Plain holder for one parcel-format option; it is not Parcelable, and secondDesc alone among its
 * Int fields may be null.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.models

class FormatColis (
    var code: String,
    var title: String,
    var firstDesc: Int,
    var secondDesc: Int?,
    var imgFormat: Int,
    var formattedValue: String,
    var value: Double,
    var showAlertMessage: Boolean,
    var isSelected: Boolean,
    var isEnable: Boolean
)
