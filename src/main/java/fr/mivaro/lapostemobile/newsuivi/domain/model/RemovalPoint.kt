/*
 * Serializable removal point record; every field, both Boolean flags included, may be null.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model

import java.io.Serializable

data class RemovalPoint(
    val id : String?,
    val name : String?,
    val type: String?,
    val isDiffPoint: Boolean?,
    val isPickUp: Boolean?
): Serializable
