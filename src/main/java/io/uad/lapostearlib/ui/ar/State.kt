/*
 * Process-wide mutable holder for the current AR step, starting at CALIBRATION.
 */
package io.uad.lapostearlib.ui.ar

import io.uad.lapostearlib.ui.ar.enums.ARStep

object State {
    var step: ARStep = ARStep.CALIBRATION
}
