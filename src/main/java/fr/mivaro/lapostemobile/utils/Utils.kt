/*
 * Extracts URL-decoded data that follows the "code=%" or "key=" markers in a URL string.
 */
package fr.mivaro.lapostemobile.utils

import java.net.URLDecoder

fun checkUrlSuiviAllowFormatSmartData(str: String): Boolean =
    Regex("code=%").containsMatchIn(str)

fun getSmartDataFromUrl(str: String): String {
    var smartData = str.substring(str.indexOf("code=%") + 6)
    smartData = URLDecoder.decode(smartData, "UTF-8")
    return smartData
}

fun getKeyFromUrl(str: String): String? {
    val indexOfKey = str.indexOf("key=")
    if (indexOfKey == -1) {
        return null;
    }
    val keyUrlPart = str.substring(indexOfKey)
    // Decodes everything after the first "key=", so "?key=x%20y&b=1" yields "x y&b=1".
    return URLDecoder.decode(keyUrlPart.substringAfter("key="), "UTF-8")
}
