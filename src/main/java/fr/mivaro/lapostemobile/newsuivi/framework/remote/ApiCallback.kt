/*
 * Single-method callback whose implementer performs one API call when invoked.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote

interface ApiCallback {
    fun invokeApiCall()
}
