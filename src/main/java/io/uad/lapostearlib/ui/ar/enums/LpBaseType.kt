package io.uad.lapostearlib.ui.ar.enums

import io.uad.lapostearlib.ui.ar.node.base.LpBaseNode
import io.uad.lapostearlib.ui.ar.node.base.LpRectangleNode
import kotlin.reflect.KFunction

/**
 * Constructor reference used to build the base node for a construction type.
 */
enum class LpBaseType(val baseConstructor: KFunction<LpBaseNode>) {
    RECTANGLE(::LpRectangleNode);
}
