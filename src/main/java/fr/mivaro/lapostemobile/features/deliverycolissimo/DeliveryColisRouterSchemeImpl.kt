/*
 * Tells the delivery-point module which concrete activity to launch.
 */
package fr.mivaro.lapostemobile.features.deliverycolissimo

import fr.mivaro.lapostemobile.deliverycolissimo.ui.activities.DClocatorActivity
import fr.mivaro.lapostemobile.deliverycolissimo.ui.base.IDeliveryColisRouterSchemeClass

class DeliveryColisRouterSchemeImpl(): IDeliveryColisRouterSchemeClass {
    /**
     * The unchecked cast holds because DeliveryColisPageImplActivity extends DClocatorActivity.
     * Kotlin's Class type is invariant, so the cast is required.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getDeliveryColisActivityClass(): Class<DClocatorActivity> {
        return DeliveryColisPageImplActivity::class.java as Class<DClocatorActivity>
    }
}
