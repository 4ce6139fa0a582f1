/*
 * Header names, the token prefix and root paths shared by the web service calls.
 */
package fr.mivaro.lapostemobile.api.remote

const val AUTHORIZATION_HEADER_KEY = "Authorization"
/**
 * The trailing space separates the scheme from the token.
 */
const val AUTHORIZATION_HEADER_PREFIX = "Bearer "
const val URL_ROOT_PATH_HYBRIS = "eboutiquecommercewebservices/v2/eboutique"
const val URL_ROOT_PATH_HYBRIS_APP_PRO = "eboutiquecommercewebservices/v2/eboutiquePro"
