/*
 * Holds a numbered period bounded by two strings, and all three fields may be null.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.data.network.model

data class ListeCongesDto(
    val calendarDeDebut: String?,
    val calendarDeFin: String?,
    val numero: Int?
)
