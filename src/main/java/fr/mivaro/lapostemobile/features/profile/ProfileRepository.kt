/*
 * Passes the request for Colissimo labels on to the order manager of the shared
 * BoutiqueMainManager instance, along with the caller's callback.
 */
package fr.mivaro.lapostemobile.features.profile

import fr.mivaro.mcommercelib.BoutiqueMainManager
import fr.mivaro.mcommercelib.base.mngr.order.IOrderManager

class ProfileRepository {
    fun getLabelsColissimo(callback: IOrderManager.GetLabelsCallback) {
        BoutiqueMainManager.getInstance().orderManager.getLabelsColissimoTimeout(callback)
    }
}
