/*
 * Base for these AR nodes: a Sceneform Node that keeps its Context and declares hooks for
 * validated and unvalidated construction.
 */
package io.uad.lapostearlib.ui.ar.node

import android.content.Context

import com.google.ar.sceneform.Node

abstract class LpNode(val context: Context) : Node() {
    /**
     * Removes the node from its parent
     */
    open fun clear() {
        parent = null
    }

    abstract fun validateConstruction()
    abstract fun invalidateConstruction()
}
