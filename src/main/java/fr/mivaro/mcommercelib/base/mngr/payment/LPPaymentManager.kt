/*
 * Builds the post-payment confirmation path for an order and passes it, with the current user
 * token, to a new LPPaymentService. executePayment returns the service's Single to the caller,
 * while executePaymentPro delivers the result to the supplied observer instead.
 */
package fr.mivaro.mcommercelib.base.mngr.payment

import fr.mivaro.mcommercelib.BoutiqueMainManager
import fr.mivaro.mcommercelib.base.mngr.payment.domain.PaymentResponseDomain
import fr.mivaro.mcommercelib.base.mngr.payment.service.LPPaymentService

import io.reactivex.Single
import io.reactivex.SingleObserver

/**
 * Remove LPPaymentManager after merge 1.6.1 AppPro , 3.1.1 YOUPIX  ,7.5.4 AppPart in Origin/Develop
 */
@Deprecated(message = "Remove LPPaymentManager after merge 1.6.1 AppPro , 3.1.1 YOUPIX  ,7.5.4 AppPart in Origin/Develop")
class LPPaymentManager {

    fun executePayment(
        baseUrl: String,
        securePath: Boolean,
        orderId: String
    ) : Single<PaymentResponseDomain> {

        // Paths have no leading slash; for example, securePath true gives
        // "post-payment/app/occ-confirmation".
        val path =
            if (securePath) "post-payment/app/occ-confirmation" else "post-payment/occ-confirmation"
        return LPPaymentService().executePaymentService(
            baseUrl,
            path,
            getToken(),
            orderId
        )
    }

    fun executePaymentPro(
        baseUrl: String,
        siteId: String,
        securePath: Boolean,
        orderId: String,
        observer: SingleObserver<PaymentResponseDomain>
    ) {
        val path = if (securePath) "professionnel/post-payment/app/occ-confirmation" else "professionnel/post-payment/occ-confirmation"
        LPPaymentService().executePaymentServicePro(
            baseUrl,
            siteId,
            path,
            getToken(),
            orderId,
            observer
        )
    }

    /**
     * Read from the BoutiqueMainManager singleton on every call, so each payment uses the token
     * stored there at that moment.
     */
    private fun getToken(): String = BoutiqueMainManager.getInstance().commerceServiceHelper.userToken

}
