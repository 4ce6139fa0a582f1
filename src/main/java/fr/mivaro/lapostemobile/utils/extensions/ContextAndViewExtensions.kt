@file:JvmName("ContextAndViewExtensionsKt")

package fr.mivaro.lapostemobile.utils.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/** Visibility GONE: the view takes no room in the layout. */
fun View.hide() {
    visibility = View.GONE
}

/** Visibility VISIBLE. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Visibility INVISIBLE: hidden but still taking its room in the layout. */
fun View.invisibilize() {
    visibility = View.INVISIBLE
}

fun View.showOrHide(show: Boolean) = if (show) show() else hide()

/** Non-receiver forms, for callers that write hide(view) / show(view). */
fun hide(vararg views: View?) = views.forEach { it?.hide() }

fun show(vararg views: View?) = views.forEach { it?.show() }

/** Sets the text, or hides the view when the text is null. */
fun TextView.setTextHideIfNull(value: CharSequence?) {
    if (value == null) {
        hide()
    } else {
        text = value
        show()
    }
}

/** Replaces any length filter with one of maxLength characters and keeps the other filters. */
fun TextView.setMaxLength(maxLength: Int) {
    val others = filters.filterNot { it is InputFilter.LengthFilter }
    filters = (others + InputFilter.LengthFilter(maxLength)).toTypedArray()
}

fun Context.toast(message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message ?: "", duration).show()
}

@JvmName("toastOn")
fun toast(context: Context, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) =
    context.toast(message, duration)

fun Context.getDrawableLegacy(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

@JvmName("getDrawableLegacyOf")
fun getDrawableLegacy(context: Context, @DrawableRes id: Int): Drawable? = context.getDrawableLegacy(id)

fun dpToPxFloat(dp: Float, context: Context): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

fun Context.pxToDp(px: Int): Int = (px / resources.displayMetrics.density).toInt()

@JvmName("pxToDpOf")
fun pxToDp(context: Context, px: Int): Int = context.pxToDp(px)

/**
 * Margins in dp for left, top, right and bottom. A null value keeps the current margin. Views
 * whose layout params carry no margins are left unchanged.
 */
fun View.margin(left: Float? = null, top: Float? = null, right: Float? = null, bottom: Float? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    left?.let { params.leftMargin = dpToPxFloat(it, context) }
    top?.let { params.topMargin = dpToPxFloat(it, context) }
    right?.let { params.rightMargin = dpToPxFloat(it, context) }
    bottom?.let { params.bottomMargin = dpToPxFloat(it, context) }
    layoutParams = params
}

/**
 * Same with start / end (relative) margins, for callers naming startDp, topDp, endDp, bottomDp.
 * The parameters are Numbers so that positional calls keep going to the left/right form above.
 */
fun View.margin(startDp: Number? = null, topDp: Number? = null, endDp: Number? = null, bottomDp: Number? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    startDp?.let { params.marginStart = dpToPxFloat(it.toFloat(), context) }
    topDp?.let { params.topMargin = dpToPxFloat(it.toFloat(), context) }
    endDp?.let { params.marginEnd = dpToPxFloat(it.toFloat(), context) }
    bottomDp?.let { params.bottomMargin = dpToPxFloat(it.toFloat(), context) }
    layoutParams = params
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}

fun View.showKeyboard() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Navigates only when the current destination knows the action, so a double tap or a late
 * callback does not crash with "action ... is unknown to this NavController".
 */
fun NavController.navigateSafely(directions: NavDirections) {
    val action = currentDestination?.getAction(directions.actionId) ?: graph.getAction(directions.actionId)
    if (action != null && currentDestination?.id != action.destinationId) {
        navigate(directions)
    }
}
