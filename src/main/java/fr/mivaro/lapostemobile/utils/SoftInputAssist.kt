/*
 * Finds an Activity's content view, falling back to a direct lookup, and queues work on
 * ContextHandler's handler.
 */
package fr.mivaro.lapostemobile.utils

import android.app.Activity
import android.view.View

val Activity.contentRootView: View?
    get() = window?.decorView?.findViewById(android.R.id.content)
        ?: findViewById(android.R.id.content)

fun runOnMainThread(action: () -> Unit) {
    ContextHandler.handler.post {
        action.invoke()
    }
}
