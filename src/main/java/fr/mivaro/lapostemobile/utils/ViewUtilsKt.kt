/*
 * Top-level view helpers for underlining text, setting a view's width and clamping a downward
 * move.
 */
@file:JvmName("ViewUtilsKt")

package fr.mivaro.lapostemobile.utils

import android.graphics.Paint
import android.view.View
import android.widget.TextView

fun TextView.underline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

fun setViewWidth(view: View, width: Int) {
    val layoutParams = view.layoutParams
    layoutParams.width = width
    view.layoutParams = layoutParams
}

fun calculateYToMoveViewDown(pixelsDown: Int, currentViewY: Int, viewHeight: Int, screenSize: Int, minimumDownMargin: Int): Int {
    // Clamps Y so the view's bottom stays minimumDownMargin above screenSize: Y 800, down 100,
    // height 200, screen 1000, margin 50 gives 750.
    if (currentViewY + pixelsDown > screenSize - minimumDownMargin - viewHeight) return screenSize - minimumDownMargin - viewHeight
    else return currentViewY + pixelsDown

}
