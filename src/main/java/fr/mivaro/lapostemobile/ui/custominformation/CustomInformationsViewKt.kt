/*
 * Reads an enum XML attribute by ordinal, returning default when it is absent or negative.
 */
@file:JvmName("CustomInformationsViewKt")

package fr.mivaro.lapostemobile.ui.custominformation

import android.content.res.TypedArray

inline fun <reified T: Enum<T>> TypedArray.getEnum(index: Int, default: T) =
    getInt(index, -1).let { if (it >= 0) enumValues<T>()[it] else default }
