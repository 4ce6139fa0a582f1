package io.uad.lapostearlib.ui.ar.node.cylinder.measurement

import io.uad.lapostearlib.ui.ar.node.base.measurement.LPBaseMeasurement

/**
 * Measurement of a prism: its base measurement, its height and its volume (base area times height).
 */
class LpCylinderMeasurement(
    val volume: Float,
    val height: Float,
    baseMeasurement: LPBaseMeasurement
) {
    val lpBaseMeasurement: LPBaseMeasurement = baseMeasurement
}
