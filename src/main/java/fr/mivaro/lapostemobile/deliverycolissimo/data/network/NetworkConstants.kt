/*
 * Path, header and key strings shared inside the network package.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.data.network

internal const val URL_ROOT_PATH_HYBRIS = "eboutiquecommercewebservices/v2/eboutique"

internal const val AUTHORIZATION_HEADER_KEY = "Authorization"
/**
 * Trailing space lets a token be appended directly.
 */
internal const val AUTHORIZATION_HEADER_PREFIX = "Bearer "
internal const val ACCESSIBILITY = "accesPersonneMobiliteReduite"
