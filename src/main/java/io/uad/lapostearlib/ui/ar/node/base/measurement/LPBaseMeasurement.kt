/*
 * Holds a shape's perimeter and area; subclasses add shape-specific measurements.
 */
package io.uad.lapostearlib.ui.ar.node.base.measurement

open class LPBaseMeasurement(val perimeter: Float, val area: Float)
