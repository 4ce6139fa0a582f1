/*
 * Lets a host supply the locator activity class so it can be launched.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.base

import fr.mivaro.lapostemobile.deliverycolissimo.ui.activities.DClocatorActivity

interface IDeliveryColisRouterSchemeClass {

    fun getDeliveryColisActivityClass(): Class<DClocatorActivity>

}
