/*
 * Maps each base shape to a constructor that takes a Context and a ray supplier that may return
 * null.
 */
package io.uad.lapostearlib.ui.ar.enums

import io.uad.lapostearlib.ui.ar.node.base.LpBaseNode
import io.uad.lapostearlib.ui.ar.node.base.LpRectangleNode
import android.content.Context
import com.google.ar.sceneform.collision.Ray

enum class LpBaseType(val baseConstructor: (Context, () -> Ray?) -> LpBaseNode) {
    RECTANGLE(::LpRectangleNode);
}
