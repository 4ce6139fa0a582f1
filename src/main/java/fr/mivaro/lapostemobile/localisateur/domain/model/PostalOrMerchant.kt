/*
 * Sealed pair of singletons that tells postal retrieval points apart from merchant ones.
 */
package fr.mivaro.lapostemobile.localisateur.domain.model

sealed class PostalOrMerchant {
    object Postal : PostalOrMerchant()
    object Merchant : PostalOrMerchant()
}
