/*
 * Serializable partner details in which every field, name included, may be null.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model

import java.io.Serializable

data class Partner(
    val name : String?,
    val network : String?,
    val reference : String?,
    val numberInstance : String?,
    val numberAVPI : String?
): Serializable
