package fr.mivaro.lapostemobile.newsuivi.data.repository

import fr.mivaro.lapostemobile.newsuivi.domain.model.JwtToken

import java.util.Date

/**
 * Process-wide single slot for the current token; each update replaces the previous one.
 */
object JwtTokenHolder {

    private var tokenObject: JwtToken? = null

    // A token expiring within the next 5 seconds is treated as already expired
    val token: JwtToken? get() = tokenObject
        ?.takeIf { it.expires!!.time > Date().time + 5_000 }

    fun updateToken(token: JwtToken) {
        tokenObject = token
    }
}
