/*
 * Serializable point record with an id, a name and a type, plus nullable isDiffPoint and isPickUp
 * flags.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

import java.io.Serializable

data class RemovalPoint(val idPoint: String?,
                        val name: String?,
                        val type: String?,
                        val isDiffPoint: Boolean?,
                        val isPickUp: Boolean?): Serializable
