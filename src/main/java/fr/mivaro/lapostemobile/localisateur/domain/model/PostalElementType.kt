/*
 * Sealed set of postal element kinds; only retrieval points and pickups carry extra data, and
 * postalOrMerchant may stay null.
 */
package fr.mivaro.lapostemobile.localisateur.domain.model

sealed class PostalElementType {
    object PostOffice : PostalElementType()
    data class RetrievalPoint(
        val retrievalDeposit: RetrievalDeposit,
        val postalOrMerchant: PostalOrMerchant? = null) : PostalElementType()
    data class Pickup(val pickupType: PickupType) : PostalElementType()
    object MailBox : PostalElementType()
}
