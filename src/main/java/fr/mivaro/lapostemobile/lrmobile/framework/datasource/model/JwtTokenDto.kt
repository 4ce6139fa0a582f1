/*
 * Carries an access token, its expiry as text, and an XSRF token together.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model

data class JwtTokenDto(
    val accessToken: String,
    val expires: String,
    val xsrfToken: String,
)
