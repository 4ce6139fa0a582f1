/*
 * Holds a postal address with up to five free-form lines and a required zip code and city.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model

/**
 * adr1 and adr5 default to null, so callers may leave them out.
 */
data class AddressDto (
    val name: String?,
    val adr1: String? = null,
    val adr2: String?,
    val adr3: String?,
    val adr4: String?,
    val adr5: String? = null,
    val zipCode: String,
    val city: String,
    val country:String?
)
