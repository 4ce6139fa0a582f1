/*
 * Splits a JWT on its dots, Base64url-decodes the header and body segments to UTF-8 text, logs
 * both, and maps the body JSON onto JWTBody with Gson. Only the first two segments are read.
 */
package fr.mivaro.lapostemobile.lpmcv3library.utils

import android.util.Base64
import android.util.Log
import com.google.gson.Gson
import java.io.UnsupportedEncodingException
import kotlin.text.Charsets

class JWTUtils {

    companion object {

        fun decoded(JWTEncoded: String): JWTBody? {
            try {
                val regex = "\\.".toRegex()
                // A limit of 0 means there is no cap on the number of pieces, and trailing empty
                // pieces are dropped, so "a.b." yields two elements.
                val array = regex.split(JWTEncoded, 0).dropLastWhile { it.isEmpty() }.toTypedArray()

                Log.d("JWT_DECODED", "Header: " + getJson(array[0]))
                Log.d("JWT_DECODED", "body: " + getJson(array[1]))

                val body: JWTBody = Gson().fromJson(getJson(array[1]), JWTBody::class.java)
                return body
            } catch (e: UnsupportedEncodingException) {

                // Only this exception maps to null. A token with no dot throws
                // ArrayIndexOutOfBoundsException at array[1], and bad Base64 throws
                // IllegalArgumentException.
                return null
            }
        }

        private fun getJson(strEncoded: String): String {

            // URL_SAFE decodes the alphabet that JWT segments use, with - and _ in place of + and
            // /.
            val decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE)
            return String(decodedBytes, Charsets.UTF_8)
        }
    }
}
