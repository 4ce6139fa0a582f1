/*
 * Shows the confirmation screen after payment, for an order whose payment data and cart entries
 * arrive as intent extras. During initUi the extras are read, each entry type found in the cart
 * gets a loader, and one order-state polling loop starts per type, no-glue and colissimo. Each
 * loop's observer settles its type as success, delayed or error and lowers a shared counter; when
 * the counter reaches zero the order details are fetched, merged into one accumulated state and
 * rendered block by block. Slip downloads run through a storage permission check, and the reorder
 * button runs a cart check that ends by opening the cart screen.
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
import android.speech.tts.UtteranceProgressListener
import android.text.Html
import android.util.Log
import android.view.ViewStub
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.order.ConfirmationOrderState
import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.lapostemobile.databinding.ActivityOrderConfirmationBinding
import fr.mivaro.lapostemobile.features.cart.CartActivity
import fr.mivaro.lapostemobile.features.cart.CartViewModel
import fr.mivaro.lapostemobile.features.codeSpelling.TextToSpeechManager
import fr.mivaro.lapostemobile.features.homepage.HomePageActivity
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DepositModeColis
import fr.mivaro.lapostemobile.features.noglue.NoGlueViewModel
import fr.mivaro.lapostemobile.features.noglue.NoGlueViewState
import fr.mivaro.lapostemobile.features.noglue.dialogs.TutoCommandConfirmationDialog
import fr.mivaro.lapostemobile.features.noglue.presentation.adapters.NoGlueCodeMainAdapter
import fr.mivaro.lapostemobile.features.order.adapters.OrderCodeMainAdapter
import fr.mivaro.lapostemobile.features.order.adapters.OrderSlipMainAdapter
import fr.mivaro.lapostemobile.features.order.adapters.PickingDateMainAdapter
import fr.mivaro.lapostemobile.features.order.controller.OrderStateLoopController
import fr.mivaro.lapostemobile.features.order.domain.models.CartEntriesHolder
import fr.mivaro.lapostemobile.features.order.domain.models.ColissimoConfirmationViewState
import fr.mivaro.lapostemobile.features.order.domain.models.NoGlueConfirmationViewState
import fr.mivaro.lapostemobile.features.order.domain.models.OrderConfirmationDataState
import fr.mivaro.lapostemobile.features.order.domain.models.OrderConfirmationViewState
import fr.mivaro.lapostemobile.features.order.domain.models.OrderErrorWS
import fr.mivaro.lapostemobile.features.order.domain.models.ReexConfirmationViewState
import fr.mivaro.lapostemobile.features.order.domain.models.SlipViewState
import fr.mivaro.lapostemobile.features.order.fragments.PlaceLabelView
import fr.mivaro.lapostemobile.features.order.viewmodels.OrderConfirmationViewModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.features.suivi.UserInfoProviderImpl
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.globals.airship.AirshipHelper
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.accessor.AppAccessorFromLR
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.gone
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.visible
import fr.mivaro.lapostemobile.tags.AdjustManager
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import fr.mivaro.mcommercelib.base.mngr.payment.domain.PaymentResponseDomain
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Random

class OrderConfirmationActivity: BaseActivity() {
    /**
     * View models come from the Koin viewModel delegate; the no-glue one has its own order-state
     * loop controller, separate from the one on orderConfirmationVM.
     */
    private val orderConfirmationVM: OrderConfirmationViewModel by viewModel()
    private val noGlueVM: NoGlueViewModel by viewModel()
    /**
     * Counts order-state polling loops not yet settled, one per entry type in the cart, so 0 to 2.
     * loadOrderStates adds 1 before each launch, and a SUCCESS, DELAYED or failed state takes 1 off. Order
     * details load, and the merged content renders, only once it is back at 0.
     */
    private var numberOfLoopsRunning = 0
    /** Set when that type's order state comes back DELAYED: its deferred card stays in place of the code. */
    private var isNoGlueDelayed = false
    /**
     * Colissimo counterpart of isNoGlueDelayed, set in observeColissimoLiveData and read by
     * renderContent.
     */
    private var isColissimoDelayed = false
    /**
     * Its cart state emission is the last step of the reorder flow and opens the cart screen.
     */
    private val cartVM: CartViewModel by viewModel()
    /**
     * Assigned in onChildInflated; every view access below needs that callback to have run first,
     * as the property is lateinit.
     */
    private lateinit var binder: ActivityOrderConfirmationBinding
    /**
     * Assigned only when the intent carries the payment extra; onStart,
     * initUserDataForPresentation, loadOrderStates and downloadingSlip all read it, so that extra
     * must be present.
     */
    private lateinit var paymentDomain: PaymentResponseDomain
    /**
     * Stays null when the intent had no entries, and then every per-type step (loaders, polling
     * loops, content rendering) is skipped.
     */
    private var cartData: CartEntriesHolder? = null
    /**
     * All dialogs are built once in initErrorDialogs, before any observer or listener can show
     * them.
     */
    private lateinit var errorInternetDialog: CustomDialog
    private lateinit var errorInternetDialogDownloadSlip: CustomDialog
    private lateinit var errorDownloadingSlip: CustomDialog
    private lateinit var errorTimeOutDownloadingSlip: CustomDialog
    private lateinit var genericErrorDialog: CustomDialog
    private lateinit var errorCartDialog: CustomDialog
    /**
     * Tracking strings filled from optional extras; they stay empty when open left them out.
     */
    private  var voucher_data = ""
    private  var delivery_cost_data = ""
    private var delivery_mode_data = ""
    /**
     * Shown from the speech error callback, after it has switched to the UI thread.
     */
    lateinit var spellingErrorDialog: CustomDialog
    // In order to be available at the appropriate moment, create at the beginning of our activity lifecycle:
    private val storageActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+: Check if all files access has been granted
            if (Environment.isExternalStorageManager()) {
                //All file access permission has been granted
                downloadingSlip()
            } else {
                // On denial nothing is downloaded. Below API 30 this callback does nothing, since
                // only the settings page for API 30 and up is launched through it.
                Log.e("RESULT LAUNCHER R", "PERMISSIONS NOT GRANTED")
            }
        }
    }

    /**
     * Accumulates the order details across Content emissions: a field is overwritten only by a
     * non-null value and showPhysicalProduct only ever turns true, so an emission that lacks one
     * type keeps the earlier value.
     */
    private val gConfirmationDataState = OrderConfirmationDataState()

    companion object {
        // Also used as the tag of the tutorial dialog.
        const val TAG = "OrderConfirmationActivity"
        // Starts this screen. The caller context must be a BaseActivity, because it is cast to
        // apply the slide-up transition.
        fun open(
            context: Context,
            paymentData: PaymentResponseDomain,
            cartEntries: ArrayList<CartItemModel>?,
            deliveryMode: String?,
            deliveryCost: String?,
            voucher: String
        ) {
            val intent = Intent(
                context,
                OrderConfirmationActivity::class.java
            )
            // These extra keys must match the ones read in retrieveArgumentsData.
            intent.putExtra("paymentDomainSerializable", paymentData)
            intent.putExtra("entries", cartEntries)
            // Null delivery values and an empty voucher are not put at all, so the receiving
            // fields keep their empty-string defaults.
            deliveryMode?.let {
                intent.putExtra("delivery_mode", it)
            }
            deliveryCost?.let {
                intent.putExtra("delivery_cost", it)
            }
            voucher.let {
                if (it.isNotEmpty()) {
                    intent.putExtra("voucher", it)
                }
            }
            context.startActivity(intent)
            (context as BaseActivity).overridePendingTransition(R.anim.slide_in_up, R.anim.no_change)
        }
    }

    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        // Binds the generated view binding to the inflated stub content; all later view access
        // goes through it.
        binder = ActivityOrderConfirmationBinding.bind(view.inflate())
    }
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 3 is the request code passed in requestStoragePermissionsReadWrite; an empty result
        // array, as Android delivers when the request is interrupted, is ignored.
        if (requestCode == 3) grantResults.takeIf { it.isNotEmpty() }?.run {
            if (checkBothReadWriteGranted(grantResults)) {
                downloadingSlip()
            }
        }
    }

    // helper method to check if the permissions have been granted for API lvl < 30
    private fun checkBothReadWriteGranted(permissionsArray: IntArray): Boolean {
        // Indexes 0 and 1 follow the order of the array in requestStoragePermissionsReadWrite:
        // write first, then read.
        val writePermissionGranted =
            permissionsArray[0] == PackageManager.PERMISSION_GRANTED
        val accessPermissionGranted =
            permissionsArray[1] == PackageManager.PERMISSION_GRANTED
        return writePermissionGranted && accessPermissionGranted
    }
    /**
     * Every slip download starts here, from the button and from each retry dialog. If storage
     * access is already held it downloads at once. On API 30 and up it opens the all-files-access
     * settings page, whose result comes back through storageActivityResultLauncher; below that it
     * asks for the two runtime permissions, answered in onRequestPermissionsResult.
     */
    private fun checkPermissionsAndDownloadSlips() {
        if (isExternalStorageAvailable()) {
            downloadingSlip()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            storageActivityResultLauncher.launch(
                Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.fromParts("package", packageName, null))
            )
        } else {
            requestStoragePermissionsReadWrite()
        }
    }
    /**
     * True when the storage access that matches the running API level is already held.
     */
    private fun isExternalStorageAvailable(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            checkSelfStoragePermissions()
        }
    }
    // Check if we have both read and write permissions for API < 30
    private fun checkSelfStoragePermissions(): Boolean {
        return ContextCompat.checkSelfPermission(
            this, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            this, Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestStoragePermissionsReadWrite() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            3
        )
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the order event is sent again each time the user comes back to
        // this screen.
        AdjustManager().adjustEventOrder()
    }
    override fun onStart() {

        // Reads paymentDomain and the extra strings, so retrieveArgumentsData must already have
        // run when onStart is first called.
        NgTagsRepository.trackScreenColisStep6CheckoutConfirmation(
            paymentDomain,
            this.cartData?.entries,
            delivery_mode_data,
            delivery_cost_data,
            voucher_data
        )
        super.onStart()
    }

    override fun getLayoutResource(): Int = R.layout.activity_order_confirmation
    /**
     * Order matters: the dialogs exist before anything can show them, and the extras are read
     * before the loaders, observers and loops use cartData and paymentDomain.
     */
    override fun initUi() {
        initErrorDialogs()
        removeAppBars()
        initPageData()
        initObservers()
        initInteractionListeners()
        loadOrderStates()
    }

    private fun initPageData() {
        // Must come first, because the steps after it read paymentDomain and cartData.
        retrieveArgumentsData()
        initUserDataForPresentation()
        manageOrderBlocksVisibility()
        manageGoodToKnowVisibility()
        AirshipHelper.removePushCartAbandoned(this)
        initReexBlock()
    }

    private fun initObservers() {
        observeCartLiveData()
        observeOrderConfirmationLiveData()
        observeNoGlueLiveData()
        observeColissimoLiveData()
    }

    private fun initInteractionListeners() {
        setupBackToHomeInteractions()
        setupExpandableLayouts()
        setupNoGlueOrderAgainButton()
        setupColissimoDownloadSlipButton()
        setupColissimoGetContactPointsButton()
        setupColissimoPlaceSlipHelp()
    }

    private fun observeOrderConfirmationLiveData() {
        orderConfirmationVM.slipViewState.observe(this) {
            renderSlip(it)
        }
        orderConfirmationVM.confirmationViewState.observe(this) {
            renderConfirmation(it)
        }
    }

    private fun observeCartLiveData() {
        // Once the cart is loaded, the loader shown by renderNoGlue is hidden and the cart screen
        // opens with that state.
        cartVM.cartViewStateLiveData.observe(this) {
            hideLoader()
            CartActivity.open(this, it)
        }
    }

    private fun observeNoGlueLiveData() {
        // False means the cart has no no-glue product yet, so one is added; true ends the flow
        // here.
        noGlueVM.hasCartNoGlueLiveData.observe(this) {
            if (!it) {
                noGlueVM.addingNoGlueProduct()
            }
        }
        // A failure stops this type's polling and shows the no-glue error block. The loop count is
        // taken down by 1, so the last settled loop still loads the order details.
        noGlueVM.noGlueOrderStateErrorLiveData.observe(this) {
            noGlueVM.orderStateLoopController.cancelLoop()
            displayNoGlueError()
            numberOfLoopsRunning -= 1
            if (numberOfLoopsRunning == 0) {
                loadOrderDetails()
            }
        }
        // Per-type state machine: SUCCESS and DELAYED each settle this loop once, and any other
        // status keeps the loader up. Example with both types in the cart: the counter starts at
        // 2, no-glue SUCCESS makes it 1 and nothing loads, then colissimo DELAYED makes it 0 and
        // that observer loads the details.
        noGlueVM.noGlueOrderStateLiveData.observe(this) {
            when (it) {
                ConfirmationOrderState.OrderStatus.SUCCESS -> {
                    numberOfLoopsRunning -= 1
                    noGlueVM.orderStateLoopController.cancelLoop()
                    if (numberOfLoopsRunning == 0) {
                        // With no command number the details cannot be fetched, so the no-glue
                        // block shows its error instead.
                        loadOrderDetails { displayNoGlueError() }
                    }
                }
                ConfirmationOrderState.OrderStatus.DELAYED -> {
                    numberOfLoopsRunning -= 1
                    noGlueVM.orderStateLoopController.cancelLoop()
                    isNoGlueDelayed = true
                    // Shows the awaiting-payment text right away, before any details arrive.
                    displayPaymentStatus(true, false)
                    displayNoGlueDelayed()
                    if (numberOfLoopsRunning == 0) {
                        loadOrderDetails()
                    }
                }
                else -> displayNoGlueLoader()
            }
        }
        // Cart additions started by the reorder button: loading, success or failure.
        noGlueVM.addNoGlueLiveData.observe(this) {
            renderNoGlue(it)
        }
    }

    private fun observeColissimoLiveData() {
        orderConfirmationVM.run {
            // Same settling rules as the no-glue observers, applied to the colissimo loop on
            // orderConfirmationVM.
            colissimoOrderErrorLiveData.observe(this@OrderConfirmationActivity) {
                displayColissimoError()
                orderStateLoopController.cancelLoop()
                numberOfLoopsRunning -= 1
                if (numberOfLoopsRunning == 0) {
                    loadOrderDetails()
                }
            }
            colissimoOrderStateLiveData.observe(this@OrderConfirmationActivity) {
                when (it) {
                    ConfirmationOrderState.OrderStatus.SUCCESS -> {
                        numberOfLoopsRunning -= 1
                        orderStateLoopController.cancelLoop()
                        if (numberOfLoopsRunning == 0) {
                            loadOrderDetails()
                        }
                    }
                    ConfirmationOrderState.OrderStatus.DELAYED -> {
                        numberOfLoopsRunning -= 1
                        orderStateLoopController.cancelLoop()
                        isColissimoDelayed = true
                        displayPaymentStatus(true, false)
                        displayColissimoDelayed()
                        if (numberOfLoopsRunning == 0) {
                            loadOrderDetails { displayColissimoError() }
                        }
                    }
                    else -> displayColissimoLoader()
                }
            }
        }
    }

    /**
     * Reached when the token refresh fails while the order is loading.
     */
    private fun disconnectedUser() {
        orderConfirmationVM.disconnectUser(this)
    }

    /**
     * The reorder flow needs a network and a connected account; otherwise the internet dialog or
     * the home page comes up. The cart check continues in observeNoGlueLiveData.
     */
    private fun addNoGlueToCart() {
        if (isInternetAvailable(this)) {
            if (isUserConnected()) {
                noGlueVM.hasCartNoGlue(this)
            } else {
                HomePageActivity.open(this, null, true)
            }
        } else {
            errorInternetDialog.show(supportFragmentManager, "CustomDialogFragment")
        }
    }

    /**
     * Requests the details for the payment's command number; the answer arrives as
     * confirmationViewState in renderConfirmation. Without a command number only errorBlock runs,
     * which by default does nothing.
     */
    private fun loadOrderDetails(errorBlock: () -> Unit = {}) {
        paymentDomain.commandNumber?.let { commandNumber ->
            orderConfirmationVM.loadingOrderDetails(commandNumber)
        } ?: errorBlock()
    }

    /**
     * Does nothing when the intent carried no entries. The colissimo block renders only for a
     * non-empty entry list, so renderColissimoBlock can read the first entry. A block whose order
     * was delayed keeps its deferred card, and the payment then stays awaiting.
     */
    private fun renderContent(content: OrderConfirmationDataState) {
        cartData?.let {
            // Example: no-glue delayed and colissimo settled gives isSuccess false, so the
            // awaiting text shows and only the colissimo block is filled.
            displayPaymentStatus(true, !isNoGlueDelayed && !isColissimoDelayed)
            content.noGlueEntry?.takeUnless { isNoGlueDelayed }?.let {
                renderNoGlueBlock(it)
            }
            content.colissimoEntry?.takeUnless { isColissimoDelayed }?.let { colissimoEntry ->
                colissimoEntry.entries?.takeIf { it.isNotEmpty() }?.let {
                    renderColissimoBlock(colissimoEntry)
                }
            }

            initReviews()
        }
    }

    /**
     * Runs at start, before any state arrives: physical products show their block at once and each
     * other entry type gets its loader. A null list from an accessor skips that type.
     */
    private fun manageOrderBlocksVisibility() {
        cartData?.let { cart ->
            cart.physicalEntries()?.run {
                renderPhysicalProductBlock()
            }
            cart.noGlueEntries()?.run {
                displayNoGlueLoader()
            }
            cart.colissimoEntries()?.run {
                displayColissimoLoader()
            }
        }
    }

    /**
     * Render Functions after ViewModel states
     */

    private fun renderConfirmation(orderConfirmationViewState: OrderConfirmationViewState) {
        // Loading needs nothing here, because the per-type loaders are already showing.
        when (orderConfirmationViewState) {
            OrderConfirmationViewState.Loading -> Unit
            is OrderConfirmationViewState.Content -> {
                hideLoader()
                val content = orderConfirmationViewState.content
                // Merges into gConfirmationDataState instead of replacing it; see that field.
                content.colissimoEntry?.run {
                    gConfirmationDataState.colissimoEntry = this
                }
                content.noGlueEntry?.run {
                    gConfirmationDataState.noGlueEntry = this
                }
                if (content.showPhysicalProduct == true) {
                    gConfirmationDataState.showPhysicalProduct = true
                }

                // Renders only once every loop has settled; until then the merged data just waits.
                if (numberOfLoopsRunning == 0)
                    renderContent(gConfirmationDataState)
                return
            }
            is OrderConfirmationViewState.ErrorGettingOrder -> {
                when (orderConfirmationViewState.error) {
                    // Shows an error block only for the types the cart actually holds.
                    OrderErrorWS.OnErrorLoadingOrder -> {
                        this.cartData?.colissimoEntries()?.run {
                            displayColissimoError()
                        }
                        this.cartData?.noGlueEntries()?.run {
                            displayNoGlueError()
                        }
                        hideLoader()
                        return
                    }
                    OrderErrorWS.OnRefreshTokenFailed -> {
                        disconnectedUser()
                        return
                    }
                    else -> {}
                }
            }
        }
        return
    }

    /**
     * Loading shows the loader, which is hidden again by the cart observer or by Error.
     */
    private fun renderNoGlue(noGlueViewState: NoGlueViewState) {
        when (noGlueViewState) {
            NoGlueViewState.Loading -> showLoader()
            is NoGlueViewState.Content -> {
                // Success vibrates and reloads the cart; the cart observer then opens the cart
                // screen.
                ViewUtils.vibratePhone(this)
                cartVM.loadingCart()
            }
            is NoGlueViewState.Error -> {
                hideLoader()
                errorCartDialog.show(supportFragmentManager, "CustomDialogFragment")
            }
            else -> {}
        }
    }

    /**
     * An empty stamp number counts as a failure: the loop is cancelled, the error block shown and
     * nothing else rendered. A null stamp number still renders the description, but without the
     * code grid and the speech button.
     */
    private fun renderNoGlueBlock(noGlueEntry: NoGlueConfirmationViewState) {
        if (noGlueEntry.showBlockNoGlue) {
            binder.noglueBlock.apply {
                noGlueEntry.digitalStampNumber?.run {
                    if (this.isEmpty()) {
                        noGlueVM.orderStateLoopController.cancelLoop()
                        displayNoGlueError()
                        return
                    }
                }
                descriptionCodeOrderDate.text = Html.fromHtml(
                    getString(
                        R.string.noGlue_confirmation_description_code_order,
                        noGlueEntry.namedDeliveryDate
                    ), Html.FROM_HTML_MODE_LEGACY
                )
                noGlueEntry.digitalStampNumber?.run {
                    val groupedGrid = codeGrid
                    groupedGrid.layoutManager =
                        LinearLayoutManager(groupedGrid.context, LinearLayoutManager.HORIZONTAL, false)
                    // The code shows two characters per cell, e.g. "AB12CD" gives ["AB", "12",
                    // "CD"]; an odd length leaves a last cell of one character.
                    groupedGrid.adapter = NoGlueCodeMainAdapter(this.chunked(2))
                    binder.noglueBlock.codeLectureBtn.setOnClickListener {
                        // Speaks the stamp code one character at a time; the button is disabled
                        // while speaking and enabled again on done or error.
                        TextToSpeechManager.speakCharByChar(this, object : UtteranceProgressListener() {
                            // Speech callbacks arrive off the main thread
                            override fun onStart(utteranceId: String?) {
                                runOnUiThread { setCodeLectureButton(false) }
                            }

                            override fun onDone(utteranceId: String?) {
                                runOnUiThread { setCodeLectureButton(true) }
                            }

                            @Deprecated("Deprecated in Java")
                            override fun onError(utteranceId: String?) {
                                runOnUiThread {
                                    setCodeLectureButton(true)
                                    spellingErrorDialog.show(supportFragmentManager, "CustomDialogFragment")
                                }
                            }
                        })
                    }
                }

                codeTutoAction.setOnClickListener {
                    TutoCommandConfirmationDialog().show(supportFragmentManager, TAG)
                }
                displayNoGlueResult()
            }
        } else {
            binder.noglueBlock.root.gone()
        }
    }

    /**
     * Needs a non-empty entries list, as renderContent ensures, because the validity and picking
     * dates come from the first entry. A null list shows the error block.
     */
    private fun renderColissimoBlock(viewState: ColissimoConfirmationViewState) {
        binder.colissimoBlock.run {
            viewState.entries?.let {
                // Sizes 0 and 1 use the singular wording; 3 entries give the plural text with 3
                // inserted.
                tvTrackingIdsQuantity.text = if (it.size in 0..1) {
                    getString(R.string.slips_quantity_singular)
                } else {
                    getString(R.string.slips_quantity_plural, it.size)
                }
                btnDownload.text = if (it.size in 0..1) {
                    getString(R.string.download_bordereau)
                } else {
                    getString(R.string.download_bordereau_plural)
                }
                tvDateDownloadMax.text = getString(R.string.label_to_download, it[0].maxValidityDate)
                val trackingIdsItems = it.map { item ->
                    getString(R.string.slip_recycler_item, item.trackingId)
                }
                val pickingDateItem = getString(R.string.picking_date_formatted, it[0].pickingDate, it[0].maxPickingHour)
                // A present withdrawal code fills the first section grid; a null one hides the
                // grid and shows the default post-office text.
                viewState.withdrawalCode?.let { code ->
                    setColissimoFirstSectionCodeGrid(code) ?: setDefaultWithdrawalText()
                } ?: setDefaultWithdrawalText()
                // Must run before the deposit mode setters, because they overwrite tvDepositTitle
                // and views this call sets. Example: one entry in withdrawal-point mode,
                // setSingleShipment writes the single mailbox text and hides the help link, then
                // setColissimoDepositModeWithdrawalPoint replaces the text and shows the link.
                setColissimoThirdSectionCodeGrids(trackingIdsItems, pickingDateItem)
                // A single entry in that deposit mode is enough to switch the whole block to the
                // withdrawal-point layout.
                if (it.any { entry ->
                        entry.isDepositMode(DepositModeColis.D_BP.value)
                }) {
                    setColissimoDepositModeWithdrawalPoint()
                } else {
                    setColissimoDepositModeMailbox()
                }

                displayColissimoResult()
            } ?: run {
                displayColissimoError()
            }
        }
    }

    /**
     * Fills title, beneficiaries, duration and date and shows the block only when showBlock is
     * set; otherwise hides it.
     */
    private fun renderReexBlock(reexEntry: ReexConfirmationViewState) {
        binder.reexBlock.run {
            reexEntry.takeIf { it.showBlock }?.let {
                root.show()
                tvReexTitleConfirmation.text = reexEntry.reexContractName
                setReexName(it.reexBeneficiaries)
                setReexDuration(it.reexDuration)
                confirmReexFirstSection.tvDateReexConfirmation.text = reexEntry.reexEntryDate
            } ?: run {
                root.hide()
            }
        }
    }

    /**
     * Slip download states from orderConfirmationVM; ErrorPermission leaves the screen unchanged.
     */
    private fun renderSlip(slipViewState: SlipViewState) {
        when (slipViewState) {
            SlipViewState.LoadingState -> showLoader()
            is SlipViewState.Content -> {
                hideLoader()
                // The downloaded response is handed back to the view model to be saved under the
                // order id.
                orderConfirmationVM.savingSlipColissimo(this, slipViewState.orderId, slipViewState.response)
            }
            is SlipViewState.CheckInternet -> downloadingSlip()
            is SlipViewState.ErrorGeneric -> renderError(viewState = slipViewState)
            is SlipViewState.ErrorTimeOutException -> renderError(viewState = slipViewState)
            SlipViewState.ErrorPermission -> Unit
        }
    }
    /**
     * Requires a non-null command number, since it is asserted here. Without a network the retry
     * dialog comes up, and its retry goes back through the permission check.
     */
    private fun downloadingSlip() {
        if (isInternetAvailable(this)) {
            orderConfirmationVM.downloadingSlip(paymentDomain.commandNumber!!)
        } else {
            errorInternetDialogDownloadSlip.show(supportFragmentManager, "CustomDialogFragment")
        }
    }
    /**
     * A missing network wins over the error type; a timeout keeps the download button usable,
     * while any other error disables it after the dialog.
     */
    private fun renderError(viewState: SlipViewState) {
        hideLoader()
        if (!isInternetAvailable(this)) {
            errorInternetDialogDownloadSlip.show(supportFragmentManager, "CustomDialogFragment")
        } else if (viewState is SlipViewState.ErrorTimeOutException) {
            onErrorTimeOutDownloadingSlip()
        } else {
            onErrorDownloadingSlip()
        }
    }

    private fun onErrorDownloadingSlip() {
        errorDownloadingSlip.show(supportFragmentManager, "CustomDialogFragment")
        disableDownloadSlipColissimoButton()
    }

    private fun onErrorTimeOutDownloadingSlip() {
        errorTimeOutDownloadingSlip.show(supportFragmentManager, "CustomDialogFragment")
    }

    /**
     * Adds one to the counter for each entry type present before starting its loop, so the counter
     * is 0, 1 or 2. With no cart data nothing starts, and the details are never loaded.
     */
    private fun loadOrderStates() {
        cartData?.let { data ->
            data.noGlueEntries()?.also {
                numberOfLoopsRunning += 1
                // The type string goes to the controller together with the command number; results
                // arrive on the matching view model's state LiveData.
                launchLoadOrderStateLoop(noGlueVM.orderStateLoopController, "digital-stamp") {
                    displayNoGlueError()
                }
            }
            data.colissimoEntries()?.also {
                numberOfLoopsRunning += 1
                launchLoadOrderStateLoop(orderConfirmationVM.orderStateLoopController, "colis") {
                    displayColissimoError()
                }
            }
        }
    }

    /**
     * Without a command number the loop is not started, and errorBlock shows that type's error.
     */
    private fun launchLoadOrderStateLoop(controller: OrderStateLoopController, orderType: String, errorBlock: () -> Unit) {
        paymentDomain.commandNumber?.let { commandNumber ->
            controller.launchLoop(commandNumber, orderType)
        } ?: run {
            controller.cancelLoop()
            errorBlock()
        }
    }

    /**
     * Expects the manager singleton to exist already, as it is asserted non-null.
     */
    private fun isUserConnected(): Boolean {
        return Mcv3Manager.getInstance()!!.isConnected
    }

    /**
     * Each listener closes its own dialog before acting; the three slip dialogs retry through
     * checkPermissionsAndDownloadSlips.
     */
    @Suppress("NestedBlockDepth")
    private fun initErrorDialogs() {
        errorInternetDialog = CustomDialog.newInstance(
            getString(R.string.connection_internet),
            description = getString(R.string.error_verify_connection_internet),
            titleFirstButton = getString(R.string.ok),
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    errorInternetDialog.dismiss()
                    HomePageActivity.open(this@OrderConfirmationActivity, null, true)
                    // Clears this task's activities after opening home, so going back does not
                    // return to the confirmation.
                    finishAffinity()
                }

                override fun onClickSecondButton() {}
                override fun onDismiss() {}
            })
        errorInternetDialogDownloadSlip = CustomDialog.newInstance(
            getString(R.string.dialog_error_connection_title),
            description = getString(R.string.dialog_error_connection_description),
            titleFirstButton = getString(R.string.retry),
            titleSecondButton = getString(R.string.cancel),
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    errorInternetDialogDownloadSlip.dismiss()
                    checkPermissionsAndDownloadSlips()
                }

                override fun onClickSecondButton() {
                    errorInternetDialogDownloadSlip.dismiss()
                }

                override fun onDismiss() {}
            })
        errorDownloadingSlip = CustomDialog.newInstance(
            getString(R.string.error),
            description = getString(R.string.error_downloading_slip),
            titleFirstButton = getString(R.string.retry),
            titleSecondButton = getString(R.string.cancel),
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    errorDownloadingSlip.dismiss()
                    checkPermissionsAndDownloadSlips()
                }

                override fun onClickSecondButton() {
                    errorDownloadingSlip.dismiss()
                }

                override fun onDismiss() {}
            })
        errorTimeOutDownloadingSlip = CustomDialog.newInstance(
            getString(R.string.service_indisponible),
            description = getString(R.string.error_delete_product_time_out),
            titleFirstButton = getString(R.string.retry),
            titleSecondButton = getString(R.string.cancel),
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    errorTimeOutDownloadingSlip.dismiss()
                    checkPermissionsAndDownloadSlips()
                }

                override fun onClickSecondButton() {
                    errorTimeOutDownloadingSlip.dismiss()
                }

                override fun onDismiss() {}
            })
        genericErrorDialog = CustomDialog.newInstance(
            getString(R.string.cart_title),
            description = getString(R.string.error_delete_product_time_out),
            titleFirstButton = getString(R.string.ok),
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    genericErrorDialog.dismiss()
                }

                override fun onClickSecondButton() {}
                override fun onDismiss() {}
            })
        errorCartDialog = CustomDialog.newInstance(
            getString(R.string.cart_title),
            description = getString(R.string.voucher_error_adding_retry),
            titleFirstButton = getString(R.string.ok),
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    errorCartDialog.dismiss()
                }

                override fun onClickSecondButton() {}
                override fun onDismiss() {}
            })
        // Styled with the shared exit-button background and text colour from the app accessor.
        spellingErrorDialog = CustomDialog.newInstance(
            getString(R.string.error),
            description = getString(R.string.noGlue_cannot_read_code),
            titleFirstButton = getString(R.string.ok),
            firstButtonBackground = AppAccessorFromLR.appAccessor().configButtonDialogExit.backgroundDrawable,
            firstButtonTextColor = AppAccessorFromLR.appAccessor().configButtonDialogExit.textColor,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    spellingErrorDialog.dismiss()
                }

                override fun onClickSecondButton() {}
                override fun onDismiss() {}
            })
    }

    /**
     * Picks one tip uniformly at random; the string array must not be empty, because nextInt(0)
     * throws.
     */
    private fun getRandomTextGoodToKnow() {
        val texts = resources.getStringArray(R.array.order_confirmation_texts)
        val randomText = texts[Random().nextInt(texts.size)]
        binder.apply {
            tvGoodToKnow.show()
            tvDescription.show()
            tvDescription.text = randomText
        }
    }

    /**
     * Uses the typed getSerializableExtra from TIRAMISU on and the older untyped one with a cast
     * before that. Missing extras leave the fields at their defaults.
     */
    private fun retrieveArgumentsData() {
        val paymentData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("paymentDomainSerializable", PaymentResponseDomain::class.java)
        } else {
            intent.getSerializableExtra("paymentDomainSerializable") as PaymentResponseDomain?
        }
        paymentData?.let {
            paymentDomain = it
        }

        // The cast to a list of CartItemModel is unchecked, so the element types are not verified
        // here.
        @Suppress("UNCHECKED_CAST")
        val entries = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("entries", ArrayList::class.java)
        } else {
            intent.getSerializableExtra("entries")
        } as ArrayList<CartItemModel>?
        entries?.let {
            cartData = CartEntriesHolder(it)
        }

        intent.getStringExtra("delivery_mode")?.let {
            delivery_mode_data = it
        }
        intent.getStringExtra("delivery_cost")?.let {
            delivery_cost_data = it
        }
        intent.getStringExtra("voucher")?.let {
            voucher_data = it
        }
    }

    private fun removeAppBars() {
        hideBottomNavigationBar()
        hideActionBar()
        changeStatusBarColor(getColor(R.color.yellow_FFE70C))
    }

    /**
     * Both buttons open the home page; only btnHome is tracked.
     */
    private fun setupBackToHomeInteractions() {
        binder.btnHome.setOnClickListener {
            NgTagsRepository.trackClickColisStep6BackHome()
            HomePageActivity.open(this, null, true)
        }
        binder.ivClose.setOnClickListener {
            HomePageActivity.open(this, null, true)
        }
    }

    /**
     * The command number field keeps its layout text when the payment has no number.
     */
    private fun initUserDataForPresentation() {
        initEmailConfirmationAddressField()
        initUserFirstNameField()
        paymentDomain.commandNumber?.let {
            populateCommandNumberField(it)
        }
    }

    private fun initEmailConfirmationAddressField() {
        // Without a stored user id the mail line keeps its layout text.
        UserInfoProviderImpl(this).userIdColissimo()?.let {
            val commandEmailConfirmation = getString(R.string.command_email_confirmation, it)
            binder.tvMailInfo.text = commandEmailConfirmation
        }
    }

    /**
     * If the user has a first name, we display it
     * Otherwise, we use the classic thanks message
     */
    private fun initUserFirstNameField() {
        val firstName = UserSetting.getInstance().userInfo?.firstName
        if (!firstName.isNullOrEmpty()) {
            val commandUserName = getString(R.string.order_user_name, firstName)
            binder.tvUserName.text = commandUserName
        } else {
            // The name view is hidden, so only the thanks text remains.
            val thanksCommand = getString(R.string.thanks_command) + " !"
            binder.tvThanks.text = thanksCommand
            binder.tvUserName.hide()
        }
    }

    private fun setupExpandableLayouts() {
        binder.colissimoBlock.firstSectionHeader.setOnClickListener {
            toggleColissimoFirstSectionExpansion()
        }
        binder.colissimoBlock.secondSectionHeader.setOnClickListener {
            toggleColissimoSecondSectionExpansion()
        }
        binder.colissimoBlock.thirdSectionHeader.setOnClickListener {
            toggleColissimoThirdSectionExpansion()
        }
        binder.reexBlock.firstSectionBlockReex.setOnClickListener {
            toggleReexRecapSectionExpansion()
        }
    }

    private fun renderPhysicalProductBlock() {
        binder.productBlock.root.show()
    }

    /**
     * Each of the four no-glue display methods shows exactly one of result, error block, deferred
     * card or loader, and hides the other three.
     */
    private fun displayNoGlueResult() {
        binder.noglueBlock.apply {
            root.show()
            noGlueResult.show()
            orderConfirmationLoadingBlock.hide()
            noGlueOrderStateBlock.hide()
            includeDeferredConfirmationLayout.cardviewDeferredConfirmation.hide()
        }
    }

    @VisibleForTesting
    fun displayNoGlueError() {
        binder.noglueBlock.apply {
            root.show()
            noGlueResult.hide()
            orderConfirmationLoadingBlock.hide()
            noGlueOrderStateBlock.show()
            includeDeferredConfirmationLayout.cardviewDeferredConfirmation.hide()
        }
    }

    private fun displayNoGlueDelayed() {
        binder.noglueBlock.apply {
            root.show()
            orderConfirmationLoadingBlock.hide()
            noGlueOrderStateBlock.hide()
            noGlueResult.hide()
            includeDeferredConfirmationLayout.cardviewDeferredConfirmation.show()
        }
    }

    private fun displayNoGlueLoader() {
        binder.noglueBlock.apply {
            root.show()
            orderConfirmationLoadingBlock.show()
            noGlueOrderStateBlock.hide()
            noGlueResult.hide()
            includeDeferredConfirmationLayout.cardviewDeferredConfirmation.hide()
        }
    }

    // Enables or disables the code reading button
    fun setCodeLectureButton(value: Boolean) {
        binder.noglueBlock.codeLectureBtn.isEnabled = value
    }

    private fun setupNoGlueOrderAgainButton() {
        binder.noglueBlock.btnOrderIdentically.setOnClickListener {
            NgTagsRepository.trackAddToCartNoGlue()
            addNoGlueToCart()
        }
    }

    /**
     * The button is looked up by id rather than through the binding.
     */
    private fun setupColissimoDownloadSlipButton() {
        binder.colissimoBlock.root.findViewById<TextView>(R.id.btn_download).setOnClickListener {
            NgTagsRepository.trackClickColisStep6DownloadLabel()
            checkPermissionsAndDownloadSlips()
        }
    }

    /**
     * Disables and greys out the download button after a failure other than a timeout.
     */
    private fun disableDownloadSlipColissimoButton(): TextView {
        return binder.colissimoBlock.root.findViewById<TextView>(R.id.btn_download)
            .apply {
                isEnabled = false
                setBackgroundResource(R.drawable.bg_button_disabled)
                setTextColor(ContextCompat.getColor(this@OrderConfirmationActivity, R.color.black_80))
            }
    }

    private fun setupColissimoGetContactPointsButton() {
        binder.colissimoBlock.confirmColissimoThirdSection.tvContactPointsHelp.setOnClickListener {
            ViewUtils.openInAppBrowser(this, "https://contact-points.example")
        }
    }

    private fun setupColissimoPlaceSlipHelp() {
        binder.colissimoBlock.confirmColissimoSecondSection.tvPlaceSlipHelp.setOnClickListener {
            PlaceLabelView.newInstance().show(supportFragmentManager, "PlaceLabelView")
        }
    }

    /**
     * Each tap turns the arrow by another 180 degrees, so it alternates between two orientations,
     * and flips the section.
     */
    private fun toggleColissimoFirstSectionExpansion() {
        binder.colissimoBlock.run {
            btnToggleSection.rotation += 180
            if (this.firstSectionBlock.isExpanded) this.firstSectionBlock.collapse() else this.firstSectionBlock.expand()
        }
    }

    private fun toggleColissimoSecondSectionExpansion() {
        binder.colissimoBlock.run {
            btnToggleSecondSection.rotation += 180
            if (this.secondSectionBlock.isExpanded) this.secondSectionBlock.collapse() else this.secondSectionBlock.expand()
        }
    }

    private fun toggleColissimoThirdSectionExpansion() {
        binder.colissimoBlock.run {
            btnToggleThirdSection.rotation += 180
            if (this.thirdSectionBlock.isExpanded) this.thirdSectionBlock.collapse() else this.thirdSectionBlock.expand()
        }
    }

    /**
     * Shows the colissimo loader and hides the result, the deferred card and the error message.
     */
    private fun displayColissimoLoader() {
        binder.colissimoBlock.run {
            root.show()
            layoutResult.hide()
            colissimoDeferredConfirmationLayout.cardviewDeferredConfirmation.hide()
            messageError.hide()
            orderConfirmationColisLoadingBlock.show()
        }
    }

    private fun displayColissimoResult() {
        binder.colissimoBlock.run {
            root.show()
            colissimoDeferredConfirmationLayout.cardviewDeferredConfirmation.hide()
            messageError.hide()
            orderConfirmationColisLoadingBlock.hide()
            layoutResult.show()
        }
    }

    /**
     * Shows layoutErrorColissimo in place of the result, the loader or the deferred card.
     */
    @VisibleForTesting
    fun displayColissimoError() {
        binder.colissimoBlock.run {
            root.show()
            layoutResult.hide()
            orderConfirmationColisLoadingBlock.hide()
            colissimoDeferredConfirmationLayout.cardviewDeferredConfirmation.hide()
            layoutErrorColissimo.show()
        }
    }

    private fun displayColissimoDelayed() {
        binder.colissimoBlock.run {
            root.show()
            orderConfirmationColisLoadingBlock.hide()
            messageError.hide()
            layoutResult.hide()
            colissimoDeferredConfirmationLayout.cardviewDeferredConfirmation.show()
        }
    }

    /**
     * Starts the recap collapsed with its arrow already turned 180 degrees;
     * toggleReexRecapSectionExpansion then keeps both in step.
     */
    private fun initReexBlock() {
        binder.reexBlock.firstSectionBlockReex.collapse()
        binder.reexBlock.btnToggleSectionReex.rotation += 180
    }

    /**
     * Hides the line when the value is null or empty.
     */
    private fun setReexName(name: String?) {
        binder.reexBlock.confirmReexFirstSection.tvNameReexConfirmation.run {
            if (!name.isNullOrEmpty()) {
                text = name
                this.show()
            } else {
                this.hide()
            }
        }
    }

    private fun setReexDuration(duration: String?) {
        binder.reexBlock.confirmReexFirstSection.tvDurationReexConfirmation.apply {
            if (!duration.isNullOrEmpty()) {
                show()
                text = duration
            } else {
                hide()
            }
        }
    }

    private fun toggleReexRecapSectionExpansion() {
        binder.reexBlock.run {
            btnToggleSectionReex.rotation += 180
            if (this.firstSectionBlockReex.isExpanded) this.firstSectionBlockReex.collapse() else this.firstSectionBlockReex.expand()
        }
    }

    private fun populateCommandNumberField(commandNumber: String) {
        binder.tvCommandNumber.text = getString(R.string.command_number, commandNumber)
    }

    /**
     * Only ever shows a view and never hides one; shouldShow false does nothing.
     */
    private fun displayPaymentStatus(shouldShow: Boolean, isSuccess: Boolean) {
        if (shouldShow) {
            (if (isSuccess) binder.tvPaymentSuccess else binder.tvPaymentAwaiting).show()
        }
    }

    /**
     * Exactly one no-glue entry hides the tips, while zero, several or no cart data shows a random
     * one. Example: with a null cart the size is null, not 1, so a random tip appears.
     */
    private fun manageGoodToKnowVisibility() {
        val hasOneDigitalStamp = this.cartData?.noGlueEntries()?.size == 1
        if (hasOneDigitalStamp)
            binder.run {
                tvDescription.gone()
                tvGoodToKnow.gone()
            }
        else
            getRandomTextGoodToKnow()
    }

    /**
     * A one-cell horizontal grid holds the whole withdrawal code; it returns the grid, which is
     * never null.
     */
    private fun setColissimoFirstSectionCodeGrid(withdrawalCode: String): RecyclerView {
        return binder.colissimoBlock.confirmColissimoFirstSection.colissimoCodeGrid.apply {
            layoutManager = LinearLayoutManager(this@OrderConfirmationActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = OrderCodeMainAdapter(listOf(withdrawalCode))
        }
    }

    private fun setDefaultWithdrawalText() {
        binder.colissimoBlock.run {
            val colissimoCodeGrid = confirmColissimoFirstSection.colissimoCodeGrid
            colissimoCodeGrid.hide()
            confirmColissimoFirstSection.tvFromPostOfficeDesc.text = getString(R.string.from_post_office_desc_ice)
        }
    }

    /**
     * One tracking id hides the list and switches to the single-shipment texts; two or more fill a
     * vertical list, e.g. 3 ids give 3 rows. The picking date always goes in a one-cell horizontal
     * grid.
     */
    private fun setColissimoThirdSectionCodeGrids(trackingIds: List<String>, pickingDate: String): RecyclerView {
        return binder.colissimoBlock.confirmColissimoThirdSection.run {
            if (trackingIds.size == 1) {
                trackingIdsCodeGrid.gone()
                setSingleShipment()
            } else {
                trackingIdsCodeGrid.layoutManager = LinearLayoutManager(this@OrderConfirmationActivity, LinearLayoutManager.VERTICAL, false)
                trackingIdsCodeGrid.adapter = OrderSlipMainAdapter(trackingIds)
            }
            pickingDateCodeGrid.layoutManager =
                LinearLayoutManager(this@OrderConfirmationActivity, LinearLayoutManager.HORIZONTAL, false)
            pickingDateCodeGrid.adapter = PickingDateMainAdapter(listOf(pickingDate))
            pickingDateCodeGrid
        }
    }

    private fun setSingleShipment() {
        binder.colissimoBlock.confirmColissimoThirdSection.run {
            tvOtherShipments.gone()
            tvDepositTitle.text = getString(R.string.deposit_in_mailbox_desc_single)
            tvContactPointsHelp.gone()
        }
    }

    /**
     * Mailbox mode only hides the contact points help link.
     */
    private fun setColissimoDepositModeMailbox() {
        binder.colissimoBlock.confirmColissimoThirdSection.tvContactPointsHelp.gone()
    }

    /**
     * Retitles the third section and swaps the mailbox details for withdrawal-point ones, hiding
     * the picking date grid filled earlier.
     */
    private fun setColissimoDepositModeWithdrawalPoint() {
        binder.colissimoBlock.run {
            thirdSectionHeader.findViewById<TextView>(R.id.label_third_header).text = getString(R.string.deposit_in_withdrawal_point_title)
            confirmColissimoThirdSection.run {
                pickingDateCodeGrid.gone()
                tvDepositTitle.text = getString(R.string.deposit_in_withdrawal_point_desc)
                tvPickInfoMailman.gone()
                tvPickInfoIce.gone()
                tvOtherShipments.gone()
                tvContactPointsHelp.visible()
            }
        }
    }
}
