package fr.mivaro.lapostemobile.newsuivi.framework.remote.amazonpushnotifications.utils

import java.security.MessageDigest

/**
 * Hex digests of UTF-8 text for the push-notification hash (lowercase hex; callers set the case).
 */
object EncodingUtils {

    fun toSha256(text: String): String = digest("SHA-256", text)

    fun hashToMD5(text: String): String = digest("MD5", text)

    private fun digest(algorithm: String, text: String): String =
        MessageDigest.getInstance(algorithm).digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
