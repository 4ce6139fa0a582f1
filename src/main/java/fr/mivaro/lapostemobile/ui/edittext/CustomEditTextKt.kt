/*
 * Reads a styleable int as an enum ordinal, using the default when the attribute is absent.
 */
package fr.mivaro.lapostemobile.ui.edittext

import android.content.res.TypedArray

inline fun <reified T : Enum<T>> TypedArray.getEnum(index: Int, default: T) =
    getInt(index, -1).let {
        if (it >= 0) enumValues<T>()[it] else default
    }
