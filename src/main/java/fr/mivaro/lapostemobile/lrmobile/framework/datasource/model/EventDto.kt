/*
 * Holds one event: its order, its date as text, a label and a site name that may be null.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model

data class EventDto(
    val order: Int,
    val date: String,
    val label: String,
    val siteName: String?
)
