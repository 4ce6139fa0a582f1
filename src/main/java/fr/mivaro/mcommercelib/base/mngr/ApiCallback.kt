/*
 * Extends the plain API call with a variant that takes the refreshed token.
 */
package fr.mivaro.mcommercelib.base.mngr

interface ApiCallback : BaseApiCallback {
    fun invokeApiCallWithNewToken(newToken: String?)
}
