/*
 * Pairs a parcel content type code with its display label.
 */
package fr.mivaro.lapostemobile.colissimo.data.usecasemodel

data class ContentParcelType(
    var code: String,

    var label: String
)
