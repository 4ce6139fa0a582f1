/*
 * Shared string constants for the cart layer: the current-cart alias, the success code, the
 * anonymous user name and server error type names.
 */
package fr.mivaro.lapostemobile.api.remote.repository.cart

const val CART_CART_CURRENT: String = "current"
const val CART_MODIFICATION_SUCCESS_CODE: String = "success"
const val USER_NAME_ANONYMOUS = "anonymous"
const val INACTIVE_ACCOUNT_ERROR_TYPE: String = "InactiveUserAccountError"
const val INVALID_ACCOUNT_ERROR_TYPE: String = "InvalidUserAccountError"
const val MAX_QUANTITY_EXCEEDED = "maxOrderQuantityExceeded"
