package io.uad.lapostearlib.ui.ar.enums

enum class ARStep {
    STOPPED,
    CALIBRATION,
    SELECT_PLANE,
    WAITING_FIRST_POINT,
    DRAWING,
    FINISHED,
    VALIDATED;

    /*
     * Return the next step in the order of the enum declaration.
     *
     * If the current step is the last step, return FINISHED, otherwise return the next step.
     */
    val next: ARStep get() {
        // Declaration order is the flow order: STOPPED leads to CALIBRATION, and VALIDATED falls
        // back to FINISHED.
        val steps = ARStep.values()
        val nextIndex = ordinal + 1

        return if (nextIndex in steps.indices)
            steps[nextIndex]
        else
            valueOf(FINISHED.name)
    }
}
