/*
 * Wraps one API call for MainManager to run after any token refresh.
 */
package fr.mivaro.mcommercelib.base.mngr

interface BaseApiCallback {
    fun invokeApiCall()

}
