/*
 * Extends the base measurement with a polygon's side lengths, exposed as lengths, and its angles.
 */
package io.uad.lapostearlib.ui.ar.node.base.measurement

class LpPolygonMeasurement(
    perimeter: Float,
    area: Float,
    sides: List<Float>,
    val angles: List<Float>
) :
    LPBaseMeasurement(perimeter = perimeter, area = area) {
    val lengths: List<Float> = sides
}
