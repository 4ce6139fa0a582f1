package fr.mivaro.lapostemobile.sercadia

import java.util.Base64

class SercaSecurity {

    // Base64 of the Base64-encoded user, password and app id joined by ':'
    fun getSecureSercaKey(): String {
        return toBase64(
            toBase64("<SERCA_USER>") + ":" + toBase64("<SERCA_PASSWORD>") + ":" + toBase64(
                "<SERCA_APP_ID>"
            )
        )
    }

    /**
     * Encodes UTF-8 bytes. Base64 output never contains ':', so the joined key splits
     * unambiguously.
     */
    private fun toBase64(str: String): String {
        return Base64.getEncoder().encodeToString(str.toByteArray())
    }


}
