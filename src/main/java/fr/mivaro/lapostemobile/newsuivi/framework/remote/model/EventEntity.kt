/*
 * Describes one event: order, date and label are required, and five optional text fields follow.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

/**
 * The optional fields are typed to accept null, but default to empty strings when omitted in
 * Kotlin.
 */
data class EventEntity(
    val order :Int,
    val date: String,
    val label: String,
    val siteName: String? = "",
    val code: String? = "",
    val type: String? = "",
    val group: String? = "",
    val country: String? = ""
)
