package fr.mivaro.lapostemobile.newsuivi.ui.utils

import java.util.Locale

/** Same as getCountryNameByUnicode(isoCode), in the extension form some screens call. */
@JvmName("countryNameOf")
fun String.getCountryNameByUnicode(): String = getCountryNameByUnicode(this)

fun getCountryNameByUnicode(isoCode: String): String {
    // The name comes in the device display language; the FR language part is not used.
    return Locale("FR", isoCode).displayCountry
}
