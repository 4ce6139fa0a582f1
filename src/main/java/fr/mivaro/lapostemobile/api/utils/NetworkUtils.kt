/*
 * Makes a bearer value: "abc" gives "Bearer abc", and null or "" gives "".
 */
package fr.mivaro.lapostemobile.api.utils

fun buildTokenHeader(ccuToken: String?) =
    if(ccuToken != null && ccuToken.isNotEmpty()) "Bearer $ccuToken" else ""
