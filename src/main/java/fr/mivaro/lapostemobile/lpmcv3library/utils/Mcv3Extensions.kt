/*
 * Builds one-line debug strings for AppAuth request, response and configuration objects and for a
 * decoded JWTBody, joining fields with " | ". The request string embeds the configuration string.
 * That string in turn embeds the discovery document's string when one is present. The top-level
 * formatLog and formatString functions forward to the extension forms.
 */
package fr.mivaro.lapostemobile.lpmcv3library.utils

import java.util.Date
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.AuthorizationServiceDiscovery

/**
 * String templates print any null field as the text "null".
 */
fun AuthorizationResponse.formatString(): String = "AuthorizationResponse(" +
        "accessToken = ${this.accessToken}" +
        " | authorizationCode = ${this.authorizationCode}" +
        " | accessTokenExpirationTime = ${this.accessTokenExpirationTime}" +
        " | scope = ${this.scope}" +
        " | tokenType = ${this.tokenType}" +
        ")"

fun AuthorizationRequest.formatString(): String = "AuthorizationRequest(" +
        "configuration = ${this.configuration.formatString()}" +
        " | clientId = ${this.clientId}" +
        " | prompt = ${this.prompt}" +
        " | claims = ${this.claims}" +
        " | redirectUri = ${this.redirectUri}" +
        " | state = ${this.state}" +
        " | uiLocales = ${this.uiLocales}" +
        " | codeVerifier = ${this.codeVerifier}" +
        " | display = ${this.display}" +
        " | nonce = ${this.nonce}" +
        " | claimsLocales = ${this.claimsLocales}" +
        " | loginHint = ${this.loginHint}" +
        " | codeVerifierChallengeMethod = ${this.codeVerifierChallengeMethod}" +
        ")"

/**
 * discoveryDoc is nullable, so the safe call leaves "null" in the text when there is no discovery
 * document.
 */
fun AuthorizationServiceConfiguration.formatString(): String = "AuthorizationServiceConfiguration(" +
        "authorizationEndpoint = ${this.authorizationEndpoint}" +
        " | tokenEndpoint = ${this.tokenEndpoint}" +
        " | registrationEndpoint = ${this.registrationEndpoint}" +
        " | endSessionEndpoint = ${this.endSessionEndpoint}" +
        " | discoveryDoc = ${this.discoveryDoc?.formatString()}" +
        ")"

fun AuthorizationServiceDiscovery.formatString(): String = "AuthorizationServiceDiscovery(" +
        "authorizationEndpoint = ${this.authorizationEndpoint}" +
        " | endSessionEndpoint = ${this.endSessionEndpoint}" +
        " | tokenEndpoint = ${this.tokenEndpoint}" +
        ")"

fun JWTBody?.formatLog(): String {
    // The claims are seconds since the epoch and Date wants milliseconds, so 1700000000 becomes
    // 1700000000000. A null receiver or a null issuedAt throws NullPointerException at the !!,
    // which also smart-casts this to non-null below.
    val issuedAtDate = Date(this?.issuedAt!! * 1000L).toString()
    // A missing expireAt throws here, even when issuedAt is present. Both dates render in the
    // default time zone.
    val expireAtDate = Date(this.expireAt!! * 1000L).toString()
    return "expireAt : ${this.expireAt} (${expireAtDate})" +
            "  | issuedAt : ${this.issuedAt}" +
            "  (${issuedAtDate})"
}

// The call forms Mcv3Manager uses: formatLog(body) and formatString(request).
@JvmName("formatLogOf")
fun formatLog(body: JWTBody?): String = body.formatLog()

/**
 * Each extension compiles to a static method with the same parameter type as its wrapper, so the
 * JvmName renames keep the two JVM signatures from clashing.
 */
@JvmName("formatStringOf")
fun formatString(request: AuthorizationRequest): String = request.formatString()
