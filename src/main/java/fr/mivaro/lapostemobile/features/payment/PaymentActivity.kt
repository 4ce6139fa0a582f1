/*
 * Runs a checkout payment inside a JavaScript-enabled WebView and turns what the pages report into
 * a confirmation or failure screen. Checkout data comes in through intent extras set by the
 * companion open method. The configured payment URL is loaded with an Authorization header. The
 * WebView client watches page URLs: a cancel URL, or a second error URL, opens the failure screen.
 * A URL containing "success" yields a transaction id that the view model uses to place the order.
 * View-model LiveData results then expire the cart cookie and open the order confirmation, or open
 * the failure screen.
 */
package fr.mivaro.lapostemobile.features.payment

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.ViewStub
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.payment.PaymentMode
import fr.mivaro.lapostemobile.api.utils.buildTokenHeader
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.databinding.PaymentActivityBinding
import fr.mivaro.lapostemobile.features.order.activities.OrderConfirmationActivity
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.features.suivi.UserInfoProviderImpl
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.mcommercelib.base.mngr.payment.domain.PaymentResponseDomain
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.Serializable
import java.util.HashMap
import java.util.Locale

class PaymentActivity : BaseActivity() {

    private lateinit var binder: PaymentActivityBinding
    private lateinit var paymentForm: PaymentMode
    private lateinit var errorDialog: CustomDialog
    private var voucher="";
    private var deliveryCost="";
    private var deliveryMode="";
    private var transactionId : String?="";
    /**
     * Stays null when the entries extra is absent; it is passed unchanged to the confirmation
     * screen.
     */
    private var cartEntries: ArrayList<CartItemModel>? = null
    private var doProcessPayment = false
    private var cardType = ""
    private val SUCCESS_URL_PATTERN = "/post-payment/occ-confirmation"
    private val SUCCESS_APP_URL_PATTERN = "/post-payment/app/occ-confirmation"
    private val SUCCESS_PAYLIB_URL_PATTERN = "/post-payment/occ-confirmation"
    /**
     * Matched as a substring anywhere in the URL, and tested before PAYMENT_URL_ERROR.
     */
    private val FAILURE_URL_PATTERN = "/post-payment/cancel"
    private val PAYMENT_URL_ERROR = "error"
    private var TAG = "PaymentActivity"
    /**
     * Every other method reads binder, so this binding has to exist before initUi runs.
     */
    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        binder = PaymentActivityBinding.bind(view.inflate())
    }

    /**
     * initWebView comes before loadData so the first page load already goes through webViewClient
     * and its redirect checks.
     */
    override fun initUi() {
        settingHeader()
        hideBottomNavigationBar()
        initWebView()
        observeViewModel()
        initListeners()
        getDataFromIntent()
        loadData()
        initErrorDialog()
    }

    /**
     * cardType is uppercased first, so "paypal" tracks the PayPal screen; any other value,
     * including the initial empty string, tracks nothing.
     */
    private fun tagScreen() {
        when (cardType.uppercase(Locale.getDefault())) {
            "CB" -> NgTagsRepository.trackScelliusV3Screen()
            "PAYPAL" -> NgTagsRepository.trackPaypalScreen()
            "PAYLIB" -> NgTagsRepository.trackPaylibScreen()
        }
    }
    override fun onResume() {
        super.onResume()
        tagScreen()
    }

    /**
     * The dialog cannot be cancelled by tapping outside; its only button dismisses it and
     * navigates back.
     */
    private fun initErrorDialog() {
        errorDialog =
            CustomDialog.newInstance(
                title = getString(R.string.payment_error_title),
                message = getString(R.string.payment_error_desc),
                btnLabel1 = getString(R.string.ok),
                isCancelable = false,
                listener = object : CustomDialog.CustomDialogListener {
                    override fun onClickFirstButton() {
                        errorDialog.dismiss()
                        onBackPressed()
                    }

                    override fun onClickSecondButton() = Unit

                    override fun onDismiss() {}
                },
            )
    }

    private fun observeViewModel() {
        // The view model's error payload is forwarded as the failure screen's message.
        paymentViewModel.paymentErrorLiveData.observe(this) {
            hideLoader()
            EchecPayment.open(this, it)
        }
        paymentViewModel.paymentLiveData.observe(this) {
            hideLoader()
            OrderConfirmationActivity.open(
                this,
                it,
                cartEntries,
                deliveryMode,
                deliveryCost,
                voucher,
            )
        }
        // The web view is made fully transparent, the cart cookie is expired, and a card response
        // typed "CB" is built from the order code, the formatted total with tax and the
        // transaction id. It expects cartEntries, transactionId and totalPriceWithTax to be
        // non-null, as the !! assertions require; the entry count fills both count fields.
        paymentViewModel.placeOrderLiveData.observe(this) {
            binder.paymentWebView.alpha = 0F
            clearLpelCartCookie()
            OrderConfirmationActivity.open(
                context = this,
                paymentData = PaymentResponseDomain(
                    "CB",
                    null,
                    0,
                    it.code,
                    null,
                    it.totalPriceWithTax!!.formattedValue,
                    true,
                    null,
                    null,
                    null,
                    cartEntries!!.size,
                    cartEntries!!.size,
                    transactionId!!,
                    emptyList(),
                ),
                cartEntries = cartEntries,
                deliveryMode = deliveryMode,
                deliveryCost = deliveryCost,
                voucher = voucher,
            )
        }
        // The placeOrder error payload is ignored, and a fixed localized description is shown
        // instead.
        paymentViewModel.placeOrderErrorLiveData.observe(this) {
            val errorMessage = getString(R.string.payment_error_desc)
            EchecPayment.open(this, errorMessage)
        }

    }

    private fun initListeners() {
        // Closes with a slide-out-to-the-left animation instead of the default transition.
        binder.headerPayment.binding.btnBack.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.no_change, R.anim.slide_out_from_left)
        }
    }

    private val paymentViewModel: PaymentViewModel by viewModel()

    /**
     * The loader shown here is hidden by onPageFinished or by a failure branch in onPageStarted.
     * The error branch calls this again to restart from the payment URL.
     */
    private fun loadData() {
        showLoader()
        binder.paymentWebView.loadUrl(
            getUrl(),
            getHeaders(),
        )
    }

    private val webViewClient = object : WebViewClient() {
        // Ensures the order is placed only once, even if a success page is loaded again
        var stopRedirect = false
        // Ensures an error page restarts the flow only once
        var errorReloaded = false
        override fun onPageStarted(
            view: WebView,
            url: String,
            favicon: Bitmap?,
        ) {
            super.onPageStarted(view, url, favicon)
            // Because the cancel test comes first, a URL such as ".../post-payment/cancel?error=1"
            // counts as a cancel and never triggers the one-time reload.
            when {
                url.contains(FAILURE_URL_PATTERN) -> {
                    hideLoader()
                    finish()
                    EchecPayment.open(this@PaymentActivity, "")
                }

                // The first other URL containing "error" restarts the flow with a fresh load of the
                // payment URL and the auth header; a later one closes the screen as a failure.
                url.contains(PAYMENT_URL_ERROR) -> {
                    if (!errorReloaded) {
                        errorReloaded = true
                        loadData()
                    } else {
                        hideLoader()
                        finish()
                        EchecPayment.open(this@PaymentActivity, "")
                    }
                }
            }
        }

        // The loader is hidden after every page. With a success URL, stopRedirect is set even when
        // no transaction id could be extracted, so a later success page never places the order
        // again.
        override fun onPageFinished(view: WebView, url: String) {
            hideLoader()
            if (url.contains("success") && !stopRedirect) {
                transactionId = paymentViewModel.getTansactionIdFromUrl(url)
                transactionId?.let{
                    paymentViewModel.placeOrderSocle(it)
                }
                stopRedirect = true
            }
        }
    }

    /**
     * The top padding becomes the status bar height so the header sits below it, while the other
     * paddings are kept.
     */
    private fun settingHeader() {
        hideActionBar()
        with(binder.headerPayment.binding) {
            root.setPadding(
                binder.headerPayment.binding.root.paddingLeft,
                getStatusBarHeight(),
                binder.headerPayment.binding.root.paddingRight,
                binder.headerPayment.binding.root.paddingBottom,
            )
            productsTitle.text = getString(R.string.payment)
            productsCartHeader.hide()
            btnBack.show()
        }
    }

    /**
     * SITE and CARD_TYPE must be present and non-null because their casts are non-nullable. The
     * three optional values keep their empty-string defaults when absent, for example when open
     * skipped an empty delivery cost.
     */
    private fun getDataFromIntent() {
        paymentForm = intent.extras?.get(SITE) as PaymentMode
        cardType = intent.extras?.get(CARD_TYPE) as String
        cartEntries = intent.extras?.get(ENTRIES) as ArrayList<CartItemModel>?
        val deliveryModeObj  = intent.extras?.get(DELIVERY_MODE)
        val deliveryCostObj = intent.extras?.get(DELIVERY_COST)
        val voucherObj = intent.extras?.get(VOUCHER)
        if(deliveryModeObj != null)deliveryMode = deliveryModeObj as String
        if(deliveryCostObj != null)deliveryCost = deliveryCostObj as String
        if(voucherObj != null)voucher = voucherObj as String
    }

    private fun initWebView() {
        // The client is one shared instance, so its stopRedirect and errorReloaded flags persist
        // across reloads for the life of this activity.
        binder.paymentWebView.webViewClient = webViewClient
        binder.paymentWebView.settings.javaScriptEnabled = true
    }

    /**
     * The token is read each time, so the restart after an error page sends the current token.
     */
    private fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        val token = UserInfoProviderImpl(this).userToken()
        headers["Authorization"] = buildTokenHeader(token)
        return headers
    }

    private fun getUrl(): String {
        return LPConfigProvider.get().getpaymentUrl()
    }

    companion object {
        const val SITE = "site"
        const val CARD_TYPE = "cardType"
        const val ENTRIES = "entries"
        const val DELIVERY_MODE = "delivery_mode"
        const val DELIVERY_COST= "delivery_cost"
        const val VOUCHER = "voucher"

        /**
         * Optional extras are added only when non-null or non-empty, so a voucher of "" is never
         * stored. The context must be a BaseActivity because of the cast used for the transition
         * animation.
         */
        fun open(context: Context,
                 paymentForm: PaymentMode?,
                 cardType: String,
                 entries : ArrayList<CartItemModel>?,
                 deliveryMode : String?,
                 deliveryCost : String?,
                 voucher : String) {
            val intent = Intent(context, PaymentActivity::class.java).apply {
                putExtra(SITE, paymentForm as Serializable?)
                putExtra(CARD_TYPE, cardType)
                putExtra(ENTRIES, entries)
                if(deliveryMode != null)putExtra(DELIVERY_MODE, deliveryMode)
                if(deliveryCost!=null && deliveryCost.isNotEmpty())putExtra(DELIVERY_COST, deliveryCost)
                if(voucher.isNotEmpty())putExtra(VOUCHER, voucher)
            }
            context.startActivity(intent)
            (context as BaseActivity).overridePendingTransition(
                R.anim.slide_in_from_right,
                R.anim.no_change,
            )
        }

        /**
         * Kept beside the extras keys so other screens share the same names.
         */
        const val PAYMENT_DOMAIN_SERIALIZABLE = "paymentDomainSerializable"
        const val COOKIE_LPEL_CART = "lpel_cart"
    }

    override fun getLayoutResource() = R.layout.payment_activity

    // Expires the cart cookie once the order has been placed
    private fun clearLpelCartCookie() {
        val cookieManager = CookieManager.getInstance()
        // An empty value with Max-Age=0 expires the cookie for the same payment URL that loadData
        // opens in the WebView.
        cookieManager.setCookie(getUrl(), "$COOKIE_LPEL_CART=; Max-Age=0")
    }
}
