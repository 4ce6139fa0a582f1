/*
 * Extension shortcuts for setting and checking View visibility and for showing short toasts from
 * an Activity.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.common

import android.app.Activity
import android.view.View
import android.widget.Toast

fun View.visible() {
    this.visibility = View.VISIBLE
}

/**
 * Hides the view but keeps its layout space, unlike gone.
 */
fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

/**
 * The Int is a string resource id.
 */
fun Activity.displayToast(message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Activity.displayToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Gives false for both INVISIBLE and GONE.
 */
fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}
