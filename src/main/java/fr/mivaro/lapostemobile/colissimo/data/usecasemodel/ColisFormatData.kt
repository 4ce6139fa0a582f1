/*
 * Holds one parcel format: its type, label and optional extra cost.
 */
package fr.mivaro.lapostemobile.colissimo.data.usecasemodel

data class ColisFormatData(
    val type: String,
    val label: String,
    val additionalCost: String?
)
