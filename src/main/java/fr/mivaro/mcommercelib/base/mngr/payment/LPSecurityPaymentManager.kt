/*
 * Implements IPaymentManager by delegating processPayment to LPBasePaymentManager and sending
 * payment confirmations through LPPaymentService once MainManager has had the chance to refresh
 * the token. The confirmation path depends on the catalog configured in commerceServiceHelper. The
 * user token is read from that helper only when the API call is finally invoked, after any
 * refresh.
 */
package fr.mivaro.mcommercelib.base.mngr.payment

import android.content.Context

import com.calvitro.mobile.lib.commerce.service.OCCServiceHelper

import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.mcommercelib.base.mngr.BaseApiCallback
import fr.mivaro.mcommercelib.base.mngr.BoutiqueBaseCallback
import fr.mivaro.mcommercelib.base.mngr.MainManager
import fr.mivaro.mcommercelib.base.mngr.payment.service.LPPaymentService

class LPSecurityPaymentManager(
    var context: Context,
    val commerceServiceHelper: OCCServiceHelper
) :
    IPaymentManager {

    override fun processPayment(url: String, callback: IPaymentManager.ProcessPaymentCallback) = LPBasePaymentManager().processPayment(url, callback)

    override fun executePayment(
        baseUrl: String,
        securePath: Boolean,
        orderId: String,
        callback: IPaymentManager.ExecutePaymentCallback
    ) {
        val path =
            if (securePath) "/post-payment/app/occ-confirmation" else "/post-payment/occ-confirmation"
        val currentCatalog = getCurrentCatalog()
        // For "eboutiquePro" the leading slash joins the prefix, giving
        // "professionnel/post-payment/occ-confirmation"; any other catalog gives
        // "post-payment/occ-confirmation" without the slash.
        val finalPath = if (currentCatalog == "eboutiquePro") "professionnel" + path else path.removePrefix("/")
        // The !! throws if MainManager.getInstance returns null, so a MainManager must be
        // obtainable from this context.
        MainManager.getInstance(context)!!.refreshTokenBeforeApiCall(object : BoutiqueBaseCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                callback.onRefreshTokenFailed(error)
            }
        }, object : BaseApiCallback {
            override fun invokeApiCall() {
                LPPaymentService().executeSecurityPaymentService(
                    baseUrl,
                    currentCatalog,
                    finalPath,
                    getUserToken(),
                    orderId,
                    callback
                )
            }

        })


    }

    internal fun getUserToken(): String {
        return commerceServiceHelper.userToken
    }

    private fun getCurrentCatalog():String{
        return commerceServiceHelper.configuration.catalog
    }

}
