/*
 * Resolves string resources through a Context when one is given, and otherwise through the local
 * table in getNoContextString.
 */
package fr.mivaro.lapostemobile.util

import android.content.Context

import androidx.annotation.StringRes

class StringProvider(private val ctx : Context?) {

    fun getString(@StringRes stringId : Int): String {
        return (if (ctx != null) ctx.getString(stringId) else getNoContextString(stringId))!!
    }

}
