/*
 * Pairs a token string with its expiry date and an XSRF token.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

import java.util.Date

data class JwtToken(
    val token: String,
    val expires: Date,
    val xsrfToken: String,
)
