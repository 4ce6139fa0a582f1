package fr.mivaro.lapostemobile.lrmobile.util

import android.util.Log

/**
 * Set this to true in JVM unit tests so messages go to stdout instead of android.util.Log.
 */
var isUnitTest: Boolean = false

/**
 * Fun to Log a debug message, printed to the console in unit tests
 *
 * @param className The Class Name to log: Ex: MainActivity.class =&gt; MainActivity
 * @param message The message to log
 */
fun printLogD(className: String?, message: String) {
    if (!isUnitTest) {
        Log.d(Constants.TAG, "$className: $message")
    } else if (isUnitTest) {
        println("$className: $message")
    }
}

/**
 * Does nothing
 */
fun cLog(msg: String?) {}
