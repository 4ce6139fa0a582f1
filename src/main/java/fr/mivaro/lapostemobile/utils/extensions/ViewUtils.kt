/*
 * Extension functions that convert dp to pixels using the screen density and write the result into
 * a view's size or margins. The ConstraintLayout variants cast the layout params, which throws if
 * the parent uses another params type. They then reassign the params so the view is laid out
 * again. The MarginLayoutParams variants do nothing for other params types and call requestLayout
 * themselves.
 */
package fr.mivaro.lapostemobile.utils.extensions

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

fun View.setTopMarginInDpWhenParentConstraintLayout(marginDp: Int) {
    val param = this.layoutParams as ConstraintLayout.LayoutParams
    param.topMargin = dpToPx(marginDp, context)
    this.layoutParams = param
}

fun View.setBottomMarginInDpWhenParentConstraintLayout(marginDp: Int) {
    val param = this.layoutParams as ConstraintLayout.LayoutParams
    param.bottomMargin = dpToPx(marginDp, context)
    this.layoutParams = param
}

fun View.setLeftMarginInDpWhenParentConstraintLayout(marginDp: Int) {
    val param = this.layoutParams as ConstraintLayout.LayoutParams
    param.leftMargin = dpToPx(marginDp, context)
    // Both the left margin and the start margin are set, so the value applies whether margins are
    // resolved as left/right or as start/end.
    param.marginStart = dpToPx(marginDp, context)
    this.layoutParams = param
}

fun View.setRightMarginInDpWhenParentConstraintLayout(marginDp: Int) {
    val param = this.layoutParams as ConstraintLayout.LayoutParams
    param.rightMargin = dpToPx(marginDp, context)
    param.marginEnd = dpToPx(marginDp, context)
    this.layoutParams = param
}

inline fun View.setMarginGoneTopInDpWhenParentConstraintLayout(marginDp: Int) {
    val param = this.layoutParams as ConstraintLayout.LayoutParams
    // ConstraintLayout uses goneTopMargin only while the view that this view's top is constrained
    // to is GONE.
    param.goneTopMargin = dpToPx(marginDp, context)
    this.layoutParams = param
}

fun dpToPx(dp: Int, ctx: Context): Int {
    val density = ctx.resources.displayMetrics.density
    // The product is truncated toward zero: 3 dp at density 2.625 gives 7.875, which becomes 7 px.
    return (dp.toFloat() * density).toInt()
}

fun View.setWidthDp(width: Int) {
    val params = layoutParams
    // The view must already have layout params, for example from being inflated into a parent.
    params.width = dpToPx(width, context)
    layoutParams = params
}

fun View.setHeightDp(height: Int) {
    val params = layoutParams
    params.height = dpToPx(height, context)
    layoutParams = params
}

fun View.setMarginLeftDp(margin: Int) {
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val p = layoutParams as ViewGroup.MarginLayoutParams
        // setMargins rewrites all four margins, so the other three are passed back unchanged;
        // start and end margins are left as they were.
        p.setMargins(
            dpToPx(margin, context),
            p.topMargin,
            p.rightMargin,
            p.bottomMargin
        )
        requestLayout()
    }
}

fun View.setMarginRightDp(margin: Int) {
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val p = layoutParams as ViewGroup.MarginLayoutParams
        p.setMargins(
            p.leftMargin,
            p.topMargin,
            dpToPx(margin, context),
            p.bottomMargin
        )
        requestLayout()
    }
}

fun View.setMarginTopDp(margin: Int) {
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val p = layoutParams as ViewGroup.MarginLayoutParams
        p.setMargins(
            p.leftMargin,
            dpToPx(margin, context),
            p.rightMargin,
            p.bottomMargin
        )
        requestLayout()
    }
}

fun View.setMarginBottomDp(margin: Int) {
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val p = layoutParams as ViewGroup.MarginLayoutParams
        p.setMargins(
            p.leftMargin,
            p.topMargin,
            p.rightMargin,
            dpToPx(margin, context)
        )
        requestLayout()
    }
}
