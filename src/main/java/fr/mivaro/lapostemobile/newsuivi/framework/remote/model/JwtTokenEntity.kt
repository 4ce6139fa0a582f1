/*
 * Carries an access token, its expiry as text, and an XSRF token.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

data class JwtTokenEntity (
        val accessToken : String,
        val expires : String,
        val xsrfToken : String
)
