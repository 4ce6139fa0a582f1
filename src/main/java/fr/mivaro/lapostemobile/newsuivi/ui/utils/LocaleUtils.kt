package fr.mivaro.lapostemobile.newsuivi.ui.utils

import java.util.Locale

fun getCountryNameByUnicode(isoCode: String): String {
    // The name comes in the device display language; the FR language part is not used.
    return Locale("FR", isoCode).displayCountry
}
