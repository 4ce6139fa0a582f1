/*
 * Domain postal address that implements Serializable, so it can go through Java serialization;
 * only the zip code and city are non-null.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

import java.io.Serializable

data class Address(
    val name: String?,
    val adr2: String?,
    val adr3: String?,
    val adr4: String?,
    val adr5: String?,
    val zipCode: String,
    val city: String,
    val country: String?
) : Serializable
