/*
 * Shows one order that arrives as a serialized OrderViewState in the launching Intent: its header
 * fields, totals, delivery and billing addresses, a list of its entries and a button to download
 * the invoice. initUi runs the setup in a fixed order, and gettingExtras has to fill the lateinit
 * order before initViews reads it. Tapping an entry opens a details popin chosen by product type.
 * The Colissimo popin is kept in a field so that the storage-permission paths can call
 * downloadSlip on it once access is granted. The invoice request goes through OrderViewModel, and
 * its two LiveData streams either open the file or show an error.
 */
package fr.mivaro.lapostemobile.features.order.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.ViewStub
import android.widget.EdgeEffect
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.product.ProductRange
import fr.mivaro.lapostemobile.databinding.ActivityOrderDetailBinding
import fr.mivaro.lapostemobile.features.colissimo.ColissimoDetailsView
import fr.mivaro.lapostemobile.features.custom.CustomPopinBelowHeader
import fr.mivaro.lapostemobile.features.noglue.views.NoGlueDetailsView
import fr.mivaro.lapostemobile.features.order.adapters.OrderEntriesAdapter
import fr.mivaro.lapostemobile.features.order.domain.models.OrderErrorWS
import fr.mivaro.lapostemobile.features.order.domain.models.OrderStatus
import fr.mivaro.lapostemobile.features.order.domain.models.OrderViewState
import fr.mivaro.lapostemobile.features.order.fragments.PhysicalProductDetailsView
import fr.mivaro.lapostemobile.features.order.viewmodels.OrderViewModel
import fr.mivaro.lapostemobile.features.shoppage.domain.mapper.LegacyCartMapper
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductType
import fr.mivaro.lapostemobile.features.shoppage.fragments.ReexDetailsView
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import java.text.SimpleDateFormat
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Activity that displays data for a single order
 *
 * @see ActivityOrderDetailBinding
 */

class OrderDetailActivity : BaseActivity(), OrderEntriesAdapter.IOrderListener {

    // Attributes

    // -----------------------------------------------------------------------------
    override fun getLayoutResource(): Int = R.layout.activity_order_detail
    /**
     * Assigned only in onChildInflated, so every view access assumes that callback has already
     * run.
     */
    private lateinit var binder: ActivityOrderDetailBinding
    /**
     * Assigned only in openColissimoDetails, and every storage path casts it to
     * ColissimoDetailsView, so those paths assume a Colissimo popin was opened first.
     */
    private lateinit var colissimoDetailsView: CustomPopinBelowHeader
    private val orderVm: OrderViewModel by viewModel()

    // Date format
    private var dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE)
    /**
     * Set only by gettingExtras, and only when the extra is present; initViews and the click
     * handlers read it without checking.
     */
    private lateinit var order: OrderViewState
    private lateinit var consignementsAdapter: OrderEntriesAdapter
    /**
     * Built once in initErrorDialog and shown again each time a loading error arrives.
     */
    private lateinit var errorInternetDialog: CustomDialog

    /**
     * Link with the activity result for storage
     */
    private val storageActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The launcher ignores the returned result code and checks all-files access again;
            // this launcher is only started on Android 11 and above, so older versions never reach
            // this block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    (colissimoDetailsView as ColissimoDetailsView).downloadSlip()
                } else {
                    Log.e("RESULT LAUNCHER FOR STORAGE", "PERMISSIONS NOT GRANTED")
                }
            }
        }


    // Lifecycle

    override fun initUi() {
        // Order matters here, because initViews needs both the order from gettingExtras and the
        // inflated binder.
        setUpHeader()
        hideBottomNavigationBar()
        gettingExtras()
        initErrorDialog()
        initObserveViewModel()
        initViews()
        initListeners()
    }

    /**
     * Allows us to access the binding object after the ViewStub has been inflated
     */
    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        binder = ActivityOrderDetailBinding.bind(view.inflate())
    }

    // Methods

    private fun setUpHeader() {
        hideActionBar()
        changeStatusBarColor(this.getColor(R.color.yellow_FFE70C))
    }

    /**
     * From API 33 the typed getSerializableExtra is used, and older versions use the deprecated
     * overload with a nullable cast; a missing extra is only logged.
     */
    private fun gettingExtras() = intent?.let { intent ->
        val orderSerializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(ORDER_SERIALIZABLE, OrderViewState::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(ORDER_SERIALIZABLE) as OrderViewState?
        }

        orderSerializable?.let {
            order = it
        } ?: run {
            Log.e(TAG, "Order is null")
        }
    }

    /**
     * Check if storage permissions are granted and download slips
     */
    fun checkPermissionsAndDownloadSlips() {
        // There are three paths: download now if access is already held, open the all-files
        // settings screen on Android 11 and above, or request the legacy runtime permissions
        // otherwise.
        if (isExternalStorageAvailable()) {
            (colissimoDetailsView as ColissimoDetailsView).downloadSlip()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            createStoragePermissionIntent()
        } else {
            requestStoragePermissionsReadWrite()
        }
    }

    /**
     * On Android 11 and above this means all-files access, and below that both legacy read and
     * write permissions must be granted.
     */
    private fun isExternalStorageAvailable(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            checkSelfStoragePermissions()
        }

    private fun checkSelfStoragePermissions(): Boolean =
        ContextCompat.checkSelfPermission(
            this, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    this, Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED

    /**
     * Request code 3 is the value that onRequestPermissionsResult matches before it retries the
     * download.
     */
    private fun requestStoragePermissionsReadWrite() {
        ActivityCompat.requestPermissions(
            this, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ), 3
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permissions are checked again instead of reading grantResults, so if only one of the
        // two is granted, no download starts.
        if (requestCode == 3 && checkSelfStoragePermissions()) {
            (colissimoDetailsView as ColissimoDetailsView).downloadSlip()
        }
    }

    /**
     * runCatching swallows any exception thrown while building or launching the intent, so if no
     * settings screen handles the action, nothing happens.
     */
    private fun createStoragePermissionIntent() = runCatching {
        Intent().apply {
            action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
            // A package URI points the settings screen at this app's own entry.
            data = Uri.fromParts("package", this@OrderDetailActivity.packageName, null)
            storageActivityResultLauncher.launch(this)
        }
    }

    private fun initErrorDialog() {
        // The dialog has a single OK button that only dismisses it; the second-button and dismiss
        // callbacks do nothing.
        errorInternetDialog = CustomDialog.newInstance(
            title = getString(R.string.service_indisponible),
            content = getString(R.string.generic_service_error),
            btnTxt1 = getString(R.string.ok),
            customDialogListener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    errorInternetDialog.dismiss()
                }

                override fun onClickSecondButton() {}
                override fun onDismiss() {}
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked on every resume, not just on creation.
        NgTagsRepository.trackScreenOrderDetails()
    }

    private fun initViews() {
        // The invoice button is shown only when an invoice ID exists, because the download needs
        // it.
        order.invoiceID.let { invoiceID ->
            if (invoiceID.isNullOrEmpty()) binder.buttonShowInvoice.hide()
            else binder.buttonShowInvoice.show()
        }
        binder.orderHeaderCode.text = order.numberOrder
        binder.dateOrder.text = dateFormat.format(order.dateOrder)
        binder.orderNumber.text = order.numberOrder

        binder.statusOrder.text = OrderStatus.toText(order.statusOrder)
        binder.tvTotalTTCValue.text = order.totalPriceWithTax

        binder.articlePrice.text = order.subTotal
        binder.tvaPrice.text = order.totalTax

        // This count uses the larger of the two lists, but initRecyclerView then overwrites
        // totalsOrders with the size of the list it actually shows. For example, with 2 entries
        // and 5 legacy entries this line writes 5, and the list then writes 2.
        val ordersCount = maxOf(order.entries.size, order.legacyEntries.size)
        binder.totalsOrders.text = getString(R.string.numberProduct, ordersCount)

        initRecyclerView(order)

        // A null delivery cost hides the whole delivery-price row instead of showing an empty
        // value.
        order.deliveryCost?.let {
            binder.deliveryPrice.text = it
        } ?: run {
            binder.containerDeliveryPrice.isVisible = false
        }
        binder.totalPrice.text = order.totalPrice

        showDeliveryAddress()
        showBillingAddress()
    }

    private fun showBillingAddress() {
        // With no billing address, both the text and its divider are hidden.
        if (order.billingAddress != null) {
            binder.billingAddress.text = orderVm.getFormatAddress(order.billingAddress)
        } else {
            binder.billingAddress.hide()
            binder.billingDivider.hide()
        }
    }

    private fun initRecyclerView(orderViewState: OrderViewState) {
        // The entries are copied into a mutable list that the adapter receives.
        val orderEntries = setupEntries(orderViewState).toMutableList()
        binder.totalsOrders.text = getString(R.string.numberProduct, orderEntries.count())
        consignementsAdapter = OrderEntriesAdapter(this, orderEntries, this)
        val recyclerView = binder.ordersEntries
        recyclerView.adapter = consignementsAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayout.VERTICAL, false)
        // Each overscroll edge effect gets a white glow taken from the current theme.
        recyclerView.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                return EdgeEffect(view.context).apply {
                    color = recyclerView.resources.getColor(R.color.white, recyclerView.context.theme)
                }
            }
        }
    }

    /**
     * When the order has entries, they are returned as-is, except that each digital-stamp item is
     * modified in place and receives the stamp number and named delivery date of the first
     * consignment whose stamp number is not blank. Every digital-stamp item therefore gets that
     * same consignment. When entries is empty, the legacy entries are mapped instead, and if both
     * lists are empty the result is empty.
     */
    private fun setupEntries(orderViewState: OrderViewState): List<CartItemModel> = orderViewState.entries.takeIf { it.isNotEmpty() }
        ?.onEach { item ->
            if (item.productRange == ProductRange.TimbreDigital.value) {
                orderViewState.consignments.find { !it.digitalStampNumber.isNullOrBlank() }
                    ?.let { consignment ->
                        item.digitalStampNumber = consignment.digitalStampNumber
                        item.namedDeliveryDate = consignment.namedDeliveryDate
                    }
            }
        }
        ?: orderViewState.legacyEntries.map { LegacyCartMapper.mapLegacyOrderEntryToCartItemModel(it) }

    /**
     * Method that displays delivery address info
     */
    private fun showDeliveryAddress() {
        // The delivery block is shown only when the order has a physical product; otherwise the
        // block and its divider are hidden.
        if (order.productPhysicalExist) {
            binder.deliveryAddress.text = orderVm.getFormatAddress(order.deliveryAddress)
        } else {
            binder.blockAdresseDelivery.hide()
            binder.deliveryDivider.hide()
        }
    }

    private fun initListeners() {
        binder.btnBack.setOnClickListener { finish() }
        // The tap is tracked before connectivity is checked, so offline taps are counted too.
        // Online, the loader stays up until one of the invoice LiveData observers hides it.
        binder.buttonShowInvoice.setOnClickListener {
            NgTagsRepository.trackClickBillFromOrderDetails()
            if (this.isInternetAvailable()) {
                showLoader()
                orderVm.downloadInvoice(order.isEboutiquePhoenix, order.numberOrder, order.invoiceID)
            } else {
                showErrorInternet()
            }
        }
    }

    private fun initObserveViewModel() {
        // On success the loader is hidden and the view model opens the invoice with this activity
        // as context.
        orderVm.invoiceOrderLiveData.observe(this) {
            hideLoader()
            orderVm.openInvoice(this, it)
        }
        orderVm.invoiceOrderErrorLiveData.observe(this) {
            renderInvoiceError(it)
        }
    }

    /**
     * Function to handle views to be rendered on error view state
     */
    private fun renderInvoiceError(error: OrderErrorWS) {
        hideLoader()
        // Connectivity is checked again when the error arrives, so a dropped connection shows the
        // inline connection message instead of the dialog.
        if (this.isInternetAvailable()) {
            when (error) {
                OrderErrorWS.OnErrorLoadingOrder ->
                    errorInternetDialog.show(supportFragmentManager, "CustomDialogFragment")

                // A refresh-token failure only hides the loader and shows nothing.
                OrderErrorWS.OnRefreshTokenFailed -> {}
            }
        } else {
            showErrorInternet()
        }
    }

    private fun showErrorInternet() {
        // The connection error is shown inline in the errorOrderDetail view with an alert icon and
        // ERROR status, not as a dialog.
        binder.errorOrderDetail.showInfo(
            resources.getString(R.string.error_verify_connection_internet),
            "",
            R.drawable.ic_alert_error,
            true,
            null,
            CustomInformationsView.InfoStatus.ERROR
        )
    }

    /**
     * Each product type opens its own details popin, and any other type does nothing. The status
     * bar is set back to yellow after every tap, whatever the type.
     */
    override fun onClickProduct(item: CartItemModel, imageCorrectlyLoaded: Boolean) {
        when (item.type) {
            is ProductType.PhysicalProduct -> openPhysicalProductDetails(item, imageCorrectlyLoaded)
            is ProductType.ColissimoService -> openColissimoDetails(item)
            is ProductType.ReexService -> openReexDetails(item)
            is ProductType.NoGlueService -> openNoGlueDetails(item)
            else -> {}
        }
        changeStatusBarColor(this.getColor(R.color.yellow_FFE70C))
    }

    private fun openReexDetails(reexItem: CartItemModel) {
        // Each popin's offset is the header height minus the status bar height; for example, a 200
        // px header with a 60 px status bar gives 140f.
        val heightHeader = binder.headerOrder.height
        ReexDetailsView.newInstance(
            (heightHeader - getStatusBarHeight()).toFloat(),
            reexItem
        ).show(supportFragmentManager, "reex_details_fragment")
    }

    /**
     * To open the physical product details fragment
     *
     * @param item to be opened
     */
    private fun openPhysicalProductDetails(item: CartItemModel, imageCorrectlyLoaded: Boolean) {
        val heightHeader = binder.headerOrder.height
        PhysicalProductDetailsView.newInstance(
            (heightHeader - getStatusBarHeight()).toFloat(),
            imageCorrectlyLoaded,
            item
        ).show(supportFragmentManager, "physical_product_details_fragment")
    }

    private fun openColissimoDetails(item: CartItemModel) {
        val heightHeader = binder.headerOrder.height
        // The popin is stored in the field so that checkPermissionsAndDownloadSlips and the
        // permission callbacks can call downloadSlip on it later.
        colissimoDetailsView = ColissimoDetailsView.newInstance(
            (heightHeader - getStatusBarHeight()).toFloat(), item, order.numberOrder
        )
        colissimoDetailsView.show(supportFragmentManager, "colissimo_details_fragment")
    }

    /**
     * Open NoGlue Details View Method
     *
     * @param noGlueItem [CartItemModel]
     */
    private fun openNoGlueDetails(noGlueItem: CartItemModel) {
        val heightHeader = binder.headerOrder.height
        NoGlueDetailsView.newInstance(
            (heightHeader - getStatusBarHeight()).toFloat(),
            noGlueItem,
            "from_order"
        ).show(supportFragmentManager, "NoGlueDetailsView")
    }

    /**
     * finish is overridden so that every exit, including the back button, uses the slide-out
     * transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_from_left)
    }

    companion object {
        const val TAG: String = "OrderDetailActivity"
        const val CONFIGURABLEBUNDLE_COLIS: String = "CONFIGURABLEBUNDLE_COLIS"
        const val CONFIGURABLEBUNDLE_COLIS_POSTAGE: String = "CONFIGURABLEBUNDLE_COLIS_POSTAGE"
        const val ORDER_SERIALIZABLE = "ORDER_SERIALIZABLE"

        // Open Order details
        fun open(
            context: Context,
            orderSerializable: OrderViewState
        ) {
            // The order travels as a Serializable extra under ORDER_SERIALIZABLE, the key that
            // gettingExtras reads. The cast below requires the caller's context to be a
            // BaseActivity, and it runs after startActivity has already been called.
            val nextScreenIntent = Intent(context, OrderDetailActivity::class.java)
            nextScreenIntent.putExtra(ORDER_SERIALIZABLE, orderSerializable)
            context.startActivity(nextScreenIntent)
            (context as BaseActivity).overridePendingTransition(
                R.anim.slide_in_from_right,
                R.anim.no_change
            )
        }
    }

}
