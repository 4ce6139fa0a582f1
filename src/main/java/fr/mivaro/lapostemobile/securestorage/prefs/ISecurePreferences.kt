/*
 * Declares saving and reading of string, int, long and boolean values by key. Every method takes a
 * nullable Context, and each getter takes a default value supplied by the caller.
 */
package fr.mivaro.lapostemobile.securestorage.prefs

import android.content.Context

interface ISecurePreferences {
    fun saveString(context: Context?, key: String, value: String)
    fun getString(context: Context?, key: String, defValue: String): String
    fun getInt(context: Context?, key: String, defValue: Int): Int
    fun saveInt(context: Context?, key: String, value: Int)
    fun saveLong(context: Context?, key: String, value: Long)
    fun saveBoolean(context: Context?, key: String, value: Boolean)
    fun getBoolean(context: Context?, key: String, defValue: Boolean): Boolean
}
