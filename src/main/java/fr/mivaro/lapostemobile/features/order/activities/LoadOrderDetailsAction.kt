/*
 * Provides one shared no-argument action, and calling it changes no state.
 */
package fr.mivaro.lapostemobile.features.order.activities

internal object LoadOrderDetailsAction : () -> Unit {
    override fun invoke() {
    }
}
