/*
 * Holds a token string, its expiry date and a separate xsrfToken string.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model

import java.util.Date

data class JwtToken(
    val token : String,
    val expires : Date,
    val xsrfToken : String,
)
