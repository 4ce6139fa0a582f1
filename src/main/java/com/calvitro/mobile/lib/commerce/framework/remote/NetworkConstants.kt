/*
 * Path roots for the two storefronts and Authorization header parts; the prefix keeps its trailing
 * space before the token.
 */
package com.calvitro.mobile.lib.commerce.framework.remote

const val URL_ROOT_PATH_HYBRIS = "eboutiquecommercewebservices/v2/eboutique"
const val URL_ROOT_PATH_HYBRIS_APP_PRO = "eboutiquecommercewebservices/v2/eboutiquePro"
const val AUTHORIZATION_HEADER_PREFIX = "Bearer "
const val AUTHORIZATION_HEADER_KEY = "Authorization"
