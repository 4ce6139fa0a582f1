/*
 * Extends Sceneform and Android types with three helpers: reading or writing one Vector3 component
 * chosen by LpVectorAxis, resizing a node's collision box and rebuilding its cube renderable with
 * the same material, and running a callback once after the next layout pass.
 */
package io.uad.lapostearlib.utils

import android.view.View
import android.view.ViewTreeObserver
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.collision.Box
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ShapeFactory
import io.uad.lapostearlib.ui.ar.enums.LpVectorAxis
import io.uad.lapostearlib.ui.ar.enums.LpVectorAxis.X
import io.uad.lapostearlib.ui.ar.enums.LpVectorAxis.Y
import io.uad.lapostearlib.ui.ar.enums.LpVectorAxis.Z

operator fun Vector3.get(axe: LpVectorAxis) = when (axe) {
    X -> x
    Y -> y
    Z -> z
}

/**
 * Mutates the receiver and returns it, so calls can be chained.
 */
operator fun Vector3.set(axis: LpVectorAxis, newValue: Float) = this.apply {
    when (axis) {
        X -> x = newValue
        Y -> y = newValue
        Z -> z = newValue
    }
}

fun Node.setSizeAndPosition(size: Vector3, center: Vector3) {
    collisionShape = Box(size, center)
    renderable?.material?.let {
        // This only runs when the node already has a renderable with a material.
        renderable = ShapeFactory.makeCube(size, center, it)
    }
}

inline fun View.waitForLayout(crossinline f: () -> Unit) = with(viewTreeObserver) {
    addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself before calling f, so f runs only once.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            f()
        }
    })
}
