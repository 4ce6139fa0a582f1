/*
 * Immutable, Serializable postal address value, embedded by ContextData and ContextInfo.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model

import java.io.Serializable

/**
 * Only city is required; companyName defaults to null.
 */
data class Address(
    val name: String?,
    val companyName: String? = null,
    val adr2: String?,
    val adr3: String?,
    val adr4: String?,
    val adr5: String?,
    val zipCode: String?,
    val city: String,
    val country: String?,
) : Serializable
