package io.uad.lapostearlib.utils

import android.util.Log

/**
 * Debug log of the AR module.
 */
object UALog {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
