/*
 * Holds a command identifier and its date, both as plain strings.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

data class PurchaseEntity(
    val idCommand: String,
    val date: String,
)
