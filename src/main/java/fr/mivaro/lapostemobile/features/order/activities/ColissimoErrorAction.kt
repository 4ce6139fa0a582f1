/*
 * Wraps the confirmation activity so that calling it shows the Colissimo error.
 */
package fr.mivaro.lapostemobile.features.order.activities

internal class ColissimoErrorAction(private val activity: OrderConfirmationActivity) :
    () -> Unit {
    override fun invoke() {
        activity.displayColissimoError()
    }
}
