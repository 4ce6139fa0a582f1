/*
 * Image kinds for postal elements; a post office has both a plain and a favourite variant, with
 * merchant, pickup and mailbox kinds alongside.
 */
package fr.mivaro.lapostemobile.features.common

sealed class PostalElementTypeImage {
    object PostOffice: PostalElementTypeImage()
    object PostOfficeFavourite: PostalElementTypeImage()
    object Merchant: PostalElementTypeImage()
    object Pickup: PostalElementTypeImage()
    object Mailbox: PostalElementTypeImage()
}
