/*
 * Drives the payment step and exposes each outcome as LiveData for the screen to observe.
 * executePayment calls the payment library on an IO thread and posts back the response or the
 * error message. getPaypalRequest builds a PayPal checkout request whose shipping address comes
 * from the billing address. placeOrderPaypal and placeOrderSocle go through PaymentRepository and
 * map its three callback outcomes to success, to error, and to the shared sessionExpiredLiveData
 * when token refresh fails.
 */
package fr.mivaro.lapostemobile.features.payment

import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.braintreepayments.api.PayPalCheckoutRequest
import com.braintreepayments.api.PayPalRequest
import com.braintreepayments.api.PostalAddress
import fr.mivaro.lapostemobile.api.data.order.Order
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.remote.repository.cart.ICartManager
import fr.mivaro.lapostemobile.features.payment.data.PaypalResultModel
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.utils.address.AddressViewState
import fr.mivaro.mcommercelib.base.mngr.payment.LPPaymentManager
import fr.mivaro.mcommercelib.base.mngr.payment.domain.PaymentResponseDomain
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class PaymentViewModel(
    var repository: PaymentRepository
) :
    BaseViewModel() {

    var paymentErrorLiveData: MutableLiveData<String> = MutableLiveData()
    var paymentLiveData: MutableLiveData<PaymentResponseDomain> = MutableLiveData()
    val paypalExecuteLiveData: MutableLiveData<PaypalResultModel?> = MutableLiveData()
    val sessionExpiredLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var placeOrderLiveData: MutableLiveData<Order> = MutableLiveData()
    var placeOrderErrorLiveData: MutableLiveData<String> = MutableLiveData()

    val paymentRepo = LPPaymentManager()

    fun executePayment(url: String, securePath: Boolean, orderId: String) {
        val flowableExecutePayment = paymentRepo.executePayment(
            url, securePath, orderId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        flowableExecutePayment.subscribe({
            Log.i("", it.cartType.toString())
            // Success and failure go to separate LiveData, and on failure only the Throwable's
            // message, possibly null, is published.
            paymentLiveData.postValue(it)
        },
            { e: Throwable ->
                Log.i("", e.message.toString())
                paymentErrorLiveData.postValue(e.message)
            }
        )
    }

    fun getPaypalRequest(amount: String, billingAddress: AddressViewState?): PayPalRequest {
        val request = PayPalCheckoutRequest(amount)
        request.currencyCode = "EUR"
        // An authorize intent asks PayPal to authorize the amount rather than capture it
        // immediately.
        request.intent = "authorize"
        // The billing address doubles as the shipping address shown to the buyer.
        request.shippingAddressOverride = getShippingAddress(billingAddress)
        request.setCurrencyCode("EUR")

        return request
    }

    private fun getShippingAddress(billingAddress: AddressViewState?): PostalAddress {
        val address = PostalAddress()
        // Joins civility, first name and last name with single spaces, so Mr, A and B give Mr A B,
        // and null parts are printed as the word null.
        address.recipientName =
            "${billingAddress?.civility} ${billingAddress?.firstName} ${billingAddress?.lastName}"
        address.phoneNumber = billingAddress?.phoneNumber
        address.streetAddress = billingAddress?.streetNumber
        address.extendedAddress =
            "${billingAddress?.apartment}, ${billingAddress?.building}"
        address.locality = billingAddress?.locality
        address.region = billingAddress?.country
        address.postalCode = billingAddress?.postalCode
        // The country code is upper-cased, so fr becomes FR, the two-letter form this field takes.
        address.countryCodeAlpha2 =
            billingAddress?.countryIsoCode?.uppercase(Locale.getDefault())
        return address
    }

    fun placeOrderPaypal(nonce: String) {
        // The callbacks assign value directly, which LiveData allows only on the main thread.
        repository.placeOrderPaypal(nonce, object : ICartManager.AssignPaypalPaymentCallback {
            override fun onPaypalPaymentAssigned(order: String) {
                // Success publishes the nonce together with the returned order string, while
                // failure publishes null, so observers must treat null as an error.
                paypalExecuteLiveData.value = PaypalResultModel(nonce, order)
            }

            override fun onErrorAssigningPaypalPayment(error: ErrorResponse) {
                paypalExecuteLiveData.value = null
            }

            override fun onRefreshTokenFailed(error: ErrorModel) {
                sessionExpiredLiveData.value = true
            }
        })
    }

    fun placeOrderSocle(paymentId: String) {
        repository.placeOrder(paymentId, object : ICartManager.PlaceOrderCallback {
            override fun onOrderSuccessfullyPlaced(order: Order) {
                placeOrderLiveData.value = order
            }

            override fun onErrorPlacingOrder(error: ErrorResponse) {
                // Only the error's message is forwarded to the screen.
                placeOrderErrorLiveData.value = error!!.message
            }

            override fun onRefreshTokenFailed(error: ErrorModel) {
                sessionExpiredLiveData.value = true
            }
        })
    }
    /**
     * Reads the transaction_id query parameter, so a URL whose query is
     * transaction_id=42&status=ok yields 42, and a missing parameter gives null.
     */
    fun getTansactionIdFromUrl(url: String): String ? {
        val uri = Uri.parse(url)
        return uri.getQueryParameter("transaction_id")
    }
}
