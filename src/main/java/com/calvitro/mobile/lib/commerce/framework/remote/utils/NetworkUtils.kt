package com.calvitro.mobile.lib.commerce.framework.remote.utils

/**
 * Build the header for the token
 *
 * @param token the token who need to have a header built
 * @return the header of the token or ""
 */
fun buildTokenHeader(token: String?): String {
    // Null or empty gives "" rather than "Bearer "; "abc" becomes "Bearer abc".
    return if (token == null || token.isEmpty()) {
        ""
    } else "Bearer " + token
}

/** The same header, called on the token. */
@JvmName("buildTokenHeaderOf")
fun String?.buildTokenHeader(): String = buildTokenHeader(this)
