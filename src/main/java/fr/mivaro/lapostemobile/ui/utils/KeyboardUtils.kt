/*
 * Hides or shows the soft keyboard through InputMethodManager for an activity, a fragment or a
 * view. The Fragment form goes through its activity and falls back to its own view when detached.
 * The functions that take the activity, fragment or view as an argument serve callers without
 * extension syntax.
 */
package fr.mivaro.lapostemobile.ui.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

private fun View.inputMethodManager() =
    context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

/** Closes the soft keyboard of the activity, whichever view has the focus. */
fun Activity.hideSoftKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    // Falls back to the decor view so the keyboard still closes when nothing holds focus;
    // clearFocus then removes the cursor from the focused field.
    val view = currentFocus ?: window?.decorView ?: return
    imm.hideSoftInputFromWindow(view.windowToken, 0)
    view.clearFocus()
}

@JvmName("hideSoftKeyboardOf")
fun hideSoftKeyboard(activity: Activity) = activity.hideSoftKeyboard()

fun Fragment.hideSoftKeyboard() {
    val host = activity
    if (host != null) host.hideSoftKeyboard() else view?.hideKeyboard()
}

@JvmName("hideSoftKeyboardOf")
fun hideSoftKeyboard(fragment: Fragment) = fragment.hideSoftKeyboard()

fun View.hideKeyboard() {
    inputMethodManager()?.hideSoftInputFromWindow(windowToken, 0)
}

/** Closes the keyboard opened for [view]; [activity] is used when the view is not attached. */
fun hideKeyboard(view: View, activity: Activity? = null) {
    // Tries the view's token, then the activity's focused view, then its decor view, since a view
    // that is not attached has no window token.
    val token = view.windowToken ?: activity?.currentFocus?.windowToken ?: activity?.window?.decorView?.windowToken
    val imm = (activity ?: view.context).getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(token, 0)
}

fun View.showKeyboard() {
    // Focus comes first so the keyboard has a target; SHOW_IMPLICIT is a soft request the system
    // may decline.
    requestFocus()
    inputMethodManager()?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun showKeyboard(view: View, activity: Activity? = null) {
    view.requestFocus()
    val imm = (activity ?: view.context).getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
