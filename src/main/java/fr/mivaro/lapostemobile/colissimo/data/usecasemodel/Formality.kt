/*
 * Describes a departure and arrival country pair with a has_customs_formalities flag held as an
 * Int.
 */
package fr.mivaro.lapostemobile.colissimo.data.usecasemodel

data class Formality(
    var departure_country_id: String,
    var departure_country_name: String,
    var arrival_country_id: String,
    var arrival_country_name: String,
    var has_customs_formalities: Int,
)
