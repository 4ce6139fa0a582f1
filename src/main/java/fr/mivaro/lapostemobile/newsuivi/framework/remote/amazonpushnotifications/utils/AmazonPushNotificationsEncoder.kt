/*
 * Builds a hash from one shipment id and one device token in three chained steps. keyOne is an
 * uppercased MD5 of the current formatted date. keyTwo is a SHA-256 of KEY0, the token and a slice
 * of keyOne. The final SHA-256 combines keyTwo, the shipment id, the date and a token slice. An
 * empty result at any step makes the hash null.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.amazonpushnotifications.utils

import android.text.TextUtils
import android.util.Log
import fr.mivaro.lapostemobile.newsuivi.ui.utils.formatDateYyyyMmDdSecondsWithDash
import java.util.Date

class AmazonPushNotificationsEncoder(
    private val idShipment: String,
    private val fireBaseDeviceToken: String
) {

    /**
     * Captured once per instance, so every hashing step uses the same date string.
     */
    val stringDate: String = formatDateYyyyMmDdSecondsWithDash(Date())

    /**
     * Computed at construction. It relies on stringDate being declared above, so the date is
     * already set when generateHash reads it.
     */
    val hashCode: String? = generateHash()

    // Get hash composed of generated keyTwo, idShipemnt, Date and KeySubstract to create the hash
    fun generateHash(): String? {
        val keyTwo = generateKeyTwo(generateKeyOne())

        if (TextUtils.isEmpty(keyTwo)) {
            Log.e("GenerateFinalHash", "Error during generation of KeyTwo")
        } else {
            // Takes characters 4 to 14 of the token, so a token shorter than 15 characters makes
            // substring throw.
            val key3 = fireBaseDeviceToken.substring(4, 15)
            val finalHash = EncodingUtils.toSha256("$keyTwo$idShipment$stringDate$key3")
            if (TextUtils.isEmpty(finalHash)) {
                Log.e("GenerateFinalHash", "Error during hashing of sha256")
                return null
            }
            return finalHash.lowercase()
        }
        return null
    }

    // Get hash of current date
    private fun generateKeyOne(): String? {
        val keyOne = EncodingUtils.hashToMD5(stringDate)

        if (TextUtils.isEmpty(keyOne)) {
            Log.e("GenerateKeyOne", "Error conversion during generation of key one")
            return null
        }
        return keyOne.uppercase()
    }

    // Get hash composed of generated keyOne , key0 and firebaseDeviceToken concatenated
    private fun generateKeyTwo(keyOne: String?): String? {

        if (TextUtils.isEmpty(keyOne)) {
            println("GenerateKeyTwo() :  KeyOne is empty or null")
        } else {
            // Keeps characters 4 to 29 of the uppercased keyOne, so keyOne must have at least 30
            // characters.
            val substract = keyOne!!.substring(4, 30)
            val keyTwo = EncodingUtils.toSha256("$KEY0${fireBaseDeviceToken}$substract")

            if (TextUtils.isEmpty(keyTwo)) {
                Log.e("GenerateKeyTwo", "Error during hashing keyTwo in SHA-256")
                return null
            }
            return keyTwo.lowercase()
        }
        return null
    }

}
