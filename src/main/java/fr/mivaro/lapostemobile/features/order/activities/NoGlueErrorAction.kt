/*
 * Wraps the confirmation activity so that calling it shows the no-glue error.
 */
package fr.mivaro.lapostemobile.features.order.activities

internal class NoGlueErrorAction(private val activity: OrderConfirmationActivity) :
    () -> Unit {
    override fun invoke() {
        activity.displayNoGlueError()
    }
}
