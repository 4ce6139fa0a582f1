/*
 * Runs a PayPal checkout through Braintree for a cart summary passed in the intent extras. initUi
 * reads the token, summary and delivery mode, then builds the Braintree and PayPal clients and
 * starts tokenization, which leaves the app for a browser. When the activity resumes, the
 * browser-switch result yields a nonce, and the view model uses it to place the order. The view
 * model's result then opens order confirmation, or the failure screen when it is null. A user
 * cancel only closes the activity, while other PayPal errors open the failure screen.
 */
package fr.mivaro.lapostemobile.features.payment

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.ViewStub
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.BrowserSwitchResult
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.UserCanceledException
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.ActivityPaypalPaymentBinding
import fr.mivaro.lapostemobile.features.order.activities.OrderConfirmationActivity
import fr.mivaro.lapostemobile.features.payment.data.PaypalResultModel
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.mcommercelib.base.mngr.payment.domain.PaymentResponseDomain
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaypalPaymentActivity : BaseActivity() {

    companion object {

        const val TAG = "PaypalPaymentActivity"
        const val BRAINTREE_TOKEN: String = "braintreeToken"
        const val DELIVERY_MODE: String = "deliveryMode"
        const val RecapDataSerializable = "recapDataSerializable"

        /**
         * Passes the token, summary and delivery mode as extras, then plays a slide transition;
         * context must be a BaseActivity, because it is cast to one for that transition.
         */
        fun open(
            context: Context,
            braintreeToken: String,
            recapData: RecapViewState?,
            deliveryMode: String?
        ) {
            val intent = Intent(context, PaypalPaymentActivity::class.java)
            intent.putExtra(BRAINTREE_TOKEN, braintreeToken)
            intent.putExtra(RecapDataSerializable, recapData)
            intent.putExtra(DELIVERY_MODE, deliveryMode)
            context.startActivity(intent)
            (context as BaseActivity).overridePendingTransition(
                R.anim.slide_in_from_right,
                R.anim.no_change
            )
        }
    }

    private lateinit var binder: ActivityPaypalPaymentBinding
    private val paymentViewModel: PaymentViewModel by viewModel<PaymentViewModel>()
    private lateinit var braintreeToken: String
    /**
     * Cart summary from the intent; when it is null, tokenizePayPalAccount starts nothing and no
     * PayPal flow begins.
     */
    var recapViewState: RecapViewState? = null
    private var deliveryMode: String? = null
    /**
     * Built only in executePaypal when the token is non-empty, which is why onResume checks
     * isInitialized before using it.
     */
    private lateinit var braintreeClient: BraintreeClient
    private lateinit var payPalClient: PayPalClient

    override fun getLayoutResource(): Int {
        return R.layout.activity_paypal_payment
    }

    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        binder = ActivityPaypalPaymentBinding.bind(view.inflate())
    }

    override fun onResume() {
        super.onResume()

        // Delivers the PayPal result when the user returns from the browser. Nothing is delivered
        // when executePaypal has not built braintreeClient.
        if (!::braintreeClient.isInitialized) return
        val request = braintreeClient.deliverBrowserSwitchResult(this)
        handleBrowserSwitchResult(request)
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        // Replaces the stored intent so that later reads of intent see the newest extras.
        intent = newIntent
    }

    /**
     * getDataFromIntent must run before executePaypal, because it sets the lateinit braintreeToken
     * that executePaypal reads.
     */
    override fun initUi() {
        settingHeader()
        hideBottomNavigationBar()
        initViewModelObservers()
        initListeners()
        getDataFromIntent()
        executePaypal(braintreeToken)
        showLoader()
    }

    private fun settingHeader() {
        hideActionBar()
        // Hiding the action bar lets the header reach the screen top, so its top padding becomes
        // the status bar height and keeps the content below it.
        binder.paymentHeader.root.setPadding(
            binder.paymentHeader.root.paddingLeft,
            getStatusBarHeight(),
            binder.paymentHeader.root.paddingRight,
            binder.paymentHeader.root.paddingBottom
        )
        binder.paymentHeader.productsTitle.text = getString(R.string.payment)
        binder.paymentHeader.productsCartHeader.hide()
        binder.paymentHeader.btnBack.show()
    }

    private fun initViewModelObservers() {
        // A non-null execute result opens order confirmation; a null one opens the failure screen
        // with the hybris error text.
        paymentViewModel.paypalExecuteLiveData.observe(this) { result ->

            result?.let {
                goToOrderConfirmationActivity(it)
            } ?: run {
                goToEchecPaymentActivity(getString(R.string.paypal_hybris_error))
            }
        }
        paymentViewModel.sessionExpiredLiveData.observe(this) {
            if (it) {
                disconnectedUser()
            }
        }
    }

    private fun initListeners() {
        binder.paymentHeader.btnBack.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.no_change, R.anim.slide_out_from_left)
        }
    }


    private fun executePaypal(braintreeToken: String) {
        // An empty token, which is also the default when the extra is missing, opens the failure
        // screen without building the clients, so onResume returns early afterwards.
        if (braintreeToken.isNotEmpty()) {
            braintreeClient = BraintreeClient(this, braintreeToken)
            payPalClient = PayPalClient(braintreeClient)
            tokenizePayPalAccount()
        } else {
            goToEchecPaymentActivity(getString(R.string.paypal_hybris_error))
        }
    }

    private fun getDataFromIntent() {
        intent.extras?.let {
            // A missing extra yields an empty string, so deliveryMode becomes "" rather than null.
            braintreeToken = it.getString(BRAINTREE_TOKEN, "")
            deliveryMode = it.getString(DELIVERY_MODE, "")
            try {
                // The safe cast gives null for a value of another type, and the catch logs a cast
                // failure instead of crashing.
                recapViewState = it.getSerializable(RecapDataSerializable) as? RecapViewState
            } catch (e: ClassCastException) {
                Log.d("SummaryActivity", "Getting Recap Data Class cast exception")
            }
        }
    }

    private fun goToOrderConfirmationActivity(resultData: PaypalResultModel) {
        // Builds a successful response from the invoice id and payment id; the cart quantity and
        // the distinct product quantity both take totalItems.
        val paymentResponseDomain = PaymentResponseDomain(
            cartType = "PAYPAL",
            commandNumber = resultData.invoiceId,
            totalAmount = recapViewState?.totalPriceWithTaxFormatted,
            success = true,
            cartQuantity = recapViewState!!.totalItems,
            cartDistinctProductQuantity =recapViewState!!.totalItems,
            transactionId = resultData.paymentId,
            nombreTotalTimbres = 0, paymentMeans = null, status = null, errorMessage = null, etiquettes = null,
            productsForOrder = emptyList()
        )
        OrderConfirmationActivity.open(
            this,
            paymentResponseDomain,
            recapViewState?.entries,
            deliveryMode,
            recapViewState?.deliveryCost,
            recapViewState!!.voucher
        )
    }

    private fun goToEchecPaymentActivity(error: String) {
        EchecPayment.open(this, error)
    }

    private fun disconnectedUser() {
        paymentViewModel.disconnectUser(this)
    }

    private fun tokenizePayPalAccount() {
        recapViewState?.let { cart ->
            // Turn the displayed price (e.g. "12,50 €") into a plain decimal amount
            val price = cart.priceCart.replace("\u20ac", "")
                .replace(",", ".").trim()
            // The view model builds the PayPal request from the cleaned amount string and the
            // cart's billing address.
            val paypalRequest = paymentViewModel.getPaypalRequest(
                price,
                cart.billingAddress
            )
            // The callback only reports a failure to start; the outcome comes back through the
            // browser switch handled in onResume.
            payPalClient.tokenizePayPalAccount(
                this, paypalRequest
            ) { error -> if (error != null) onPayPalFailure(error) }
        }
    }

    private fun handleBrowserSwitchResult(browserSwitchResult: BrowserSwitchResult?) {
        // Null means no browser switch is pending, for example when the activity resumes without
        // coming back from PayPal.
        if (browserSwitchResult == null) {
            return
        }

        when (browserSwitchResult.requestCode) {

            // Braintree request code of the PayPal flow
            13591 -> {
                // A non-null nonce counts as success; otherwise the error, which may itself be
                // null, goes to the failure handler.
                payPalClient.onBrowserSwitchResult(browserSwitchResult) { payPalAccountNonce: PayPalAccountNonce?, error: java.lang.Exception? ->
                    if (payPalAccountNonce != null) {
                        onPayPalSuccess(payPalAccountNonce)
                    } else {
                        onPayPalFailure(error)
                    }
                }
            }
        }
    }

    private fun onPayPalSuccess(payPalAccountNonce: PayPalAccountNonce) {
        // The nonce string goes to placeOrderPaypal, and the order result comes back through the
        // paypalExecuteLiveData observer.
        val nonce = payPalAccountNonce.string
        paymentViewModel.placeOrderPaypal(nonce)
    }

    private fun onPayPalFailure(error: java.lang.Exception?) {
        // A cancel closes the screen with the back animation and shows no error; any other error,
        // null included, hides the loader and shows the SDK error.
        if (error is UserCanceledException) {
            finish()
            overridePendingTransition(R.anim.no_change, R.anim.slide_out_from_left)
        } else {
            hideLoader()
            goToEchecPaymentActivity(getString(R.string.paypal_sdk_error))
        }

    }
}
