/*
 * Holds the completed and already-selected flags for each step, which the adapter reads and also
 * updates.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.activities

class StepperManager(itemCountStepper: Int) {

    val steps: List<Step> = List(itemCountStepper) { Step(false, false) }

    /**
     * currentPosition is 1-based, so moveToCurrentStep(3) completes steps[2] and flags steps[1].
     */
    fun moveToCurrentStep(currentPosition: Int) {
        if(currentPosition <= steps.size){
            steps[currentPosition - 1].isCompleted = true
            if(currentPosition > 1){
                steps[currentPosition - 2].isAlreadySelected = true
            }

        }
    }

    fun moveToPreviousStep(currentPosition: Int) {
        // This also takes a 1-based position and only clears the completed flag.
        steps[currentPosition-1].isCompleted = false
    }

    data class Step(var isCompleted: Boolean, var isAlreadySelected: Boolean)
}
