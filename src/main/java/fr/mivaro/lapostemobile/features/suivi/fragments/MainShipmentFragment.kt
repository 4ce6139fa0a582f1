/*
 * Drives the shipment-tracking home screen. It inflates the layout and builds a SuiviViewModel
 * from two use cases. It wires the search block, header and connection view back to this fragment,
 * and renders the view model's state as a short list of at most two shipment cards. Setup in
 * onActivityCreated runs first because listeners, deep-link prefill and observers all read the
 * binding and view model created there. Shipments are fetched on resume and after a login result,
 * and the comingBackFromMv3 flag stops a second fetch right after that result. Camera access for
 * the barcode scanner is gated by a stored denial count, which switches to a settings dialog after
 * repeated refusals.
 */
package fr.mivaro.lapostemobile.features.suivi.fragments

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.coroutineScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.FragmentMainSuiviBinding
import fr.mivaro.lapostemobile.features.custom.IBasketBottomCallBack
import fr.mivaro.lapostemobile.features.suivi.BarCodeScannerImplView
import fr.mivaro.lapostemobile.features.suivi.MainSuiviViewState
import fr.mivaro.lapostemobile.features.suivi.SuiviRouterSchemeImpl
import fr.mivaro.lapostemobile.features.suivi.UserInfoProviderImpl
import fr.mivaro.lapostemobile.features.suivi.activities.SuiviActivity
import fr.mivaro.lapostemobile.features.suivi.adapters.IShipmentClickCallback
import fr.mivaro.lapostemobile.features.suivi.binder.ShipmentItemBinder
import fr.mivaro.lapostemobile.features.suivi.custom.CustomSearchView
import fr.mivaro.lapostemobile.features.suivi.custom.SearchViewCallBack
import fr.mivaro.lapostemobile.features.suivi.custom.ShipmentPostalCodeView
import fr.mivaro.lapostemobile.features.suivi.viewmodel.SuiviViewModel
import fr.mivaro.lapostemobile.globals.AppModuleViewProvider
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.globals.BaseFragment
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.interactor.GetAndRegisterShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.GetNotifiedShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.UseCasesFactory
import fr.mivaro.lapostemobile.newsuivi.ui.base.SuiviRouter
import fr.mivaro.lapostemobile.newsuivi.ui.customs.LoaderCallbacks
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.DataStoreManager
import fr.mivaro.lapostemobile.utils.SharedPrefManager
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.hideKeyboard
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import kotlinx.coroutines.launch

/**
 * Implements the basket-bottom, loader and search-view callbacks so the connection view and the
 * scan/search block can call back into this fragment; each one is registered in initListeners or
 * initViews.
 */
class MainShipmentFragment:
    BaseFragment(),
    IBasketBottomCallBack,
    LoaderCallbacks,
    SearchViewCallBack
{
    // Used for both navigations on this screen: the all-shipments button passes 2 with an empty
    // bundle, and a shipment card passes 0 with the shipment in the bundle.
    private val router = SuiviRouter(
        SuiviRouterSchemeImpl()
    )

    private lateinit var customPopinDialog: CustomDialog
    // Assigned only in navigateToScanActivity, a new sheet each time; onRequestPermissionsResult
    // reads it to dismiss the sheet when the camera is refused.
    private lateinit var barCodeScannerImplView: BottomSheetDialogFragment
    // Created in onActivityCreated rather than at construction, so the listeners, onResume and
    // onActivityResult all depend on that callback having run first.
    private lateinit var shipmentViewModel: SuiviViewModel
    // Lazy so requireContext is only called on first use, once the fragment is attached.
    private val appSharedPref: SharedPrefManager by lazy {
        SharedPrefManager(requireContext())
    }

    // Created in onActivityCreated; its stored denied-camera counter is what onScanCodeClicked and
    // onRequestPermissionsResult read and update.
    var dataStoreManager: DataStoreManager? = null
    private lateinit var binder: FragmentMainSuiviBinding
    var cameraPermissionDialog: CustomDialog? = null
    var comingFromDeepLink = false
    // Set when a login result triggers a fetch in onActivityResult; the onResume that follows
    // skips its own fetch while this is true and then clears it, so a login return fetches once.
    var comingBackFromMv3: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keeps the binding in binder before returning the root; every later method reaches its
        // views through it.
        return FragmentMainSuiviBinding
            .inflate(inflater, container, false)
            .apply {
            binder = this
        }.root
    }

    // Builds the view model and wires the screen in an order that matters: initListeners and
    // checkDeepLink read binder and the view model, and observers are tied to viewLifecycleOwner
    // so updates stop once the view is destroyed.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val context = requireContext()
        val getAndRegisterShipmentUseCase = buildGetShipmentUseCase()
        val getNotifiedShipmentUseCase = buildGetNotifiedShipmentUseCase()
        shipmentViewModel = SuiviViewModel(
            applicationContext = context,
            getAndRegisterShipmentUseCase = getAndRegisterShipmentUseCase,
            getNotifiedShipmentUseCase = getNotifiedShipmentUseCase
        )

        dataStoreManager = DataStoreManager(requireContext())

        shouldHideActionBar(binder.suiviHeader.root)
        initListeners()
        checkDeepLink()
        initViewModelObservers()
        initViews()
    }

    private fun initViews() {
        binder.connectionView.setBasketBottomViewCallbacks(this@MainShipmentFragment)
        showTutoIfEligible()
    }

    private fun initListeners() {
        binder.scanShipmentBlock.searchViewCallBack = this@MainShipmentFragment
        binder.scanShipmentBlock.loaderCallbacks = this@MainShipmentFragment
        // Undoes what onTextClicked and onShowErrorMessage hid: it resets the search block,
        // restores the service and footer sections, and reloads shipments only for a connected
        // user.
        binder.suiviHeader.btnCancel.setOnClickListener {
            binder.suiviHeader.btnCancel.visibility = View.INVISIBLE
            binder.scanShipmentBlock.updateState(
                CustomSearchView.SearchState.INITIAL
            )

            binder.scanShipmentBlock.hideKeyboard()
            binder.newService.visibility = View.VISIBLE
            binder.layoutSearchFooter.visibility = View.VISIBLE
            binder.otherTransporter.visibility = View.VISIBLE

            if (shipmentViewModel.isUserConnected(requireContext())) {
                context?.let { shipmentViewModel.getShipments(it) }
            }
        }

        // Setting the tutorial flag here makes showTutoIfEligible hide the block's title and
        // description from then on.
        binder.blockSuiviShortList.allShipments.setOnClickListener {
            appSharedPref.setSuiviTutoEnabled(true)
            router.navigateTo(requireContext(), 2, Bundle())
        }
    }

    private fun initViewModelObservers() {
        // Every emission, including null, hides the loader started by showLoader or
        // onActivityResult; only non-null states are rendered.
        shipmentViewModel.mainShipmentViewStateLiveData.observe(viewLifecycleOwner) {
            hideLoader()
            it?.let(::render)
        }
        // Any error swaps the short list for the error block; the error value itself is not read.
        shipmentViewModel.mainShipmentErrorViewStateLiveData.observe(viewLifecycleOwner) {
            binder.blockSuiviErrorLoad.root.show()
            binder.blockSuiviShortList.root.hide()
            hideLoader()
        }
    }

    private fun render(data: MainSuiviViewState) {
        showBlockSuivi(data)
    }

    // Requires the host to be a SuiviActivity; a non-empty currentShipmentId pre-fills the search
    // field, and an empty one leaves it untouched.
    private fun checkDeepLink() {
        val suiviActivity = requireActivity() as SuiviActivity
        if (suiviActivity.currentShipmentId.isNotEmpty())
            binder.scanShipmentBlock.setSuiviNumber(suiviActivity.currentShipmentId)
    }

    // Picks the filled or empty state from totalShipmentNumber, not from the list size. For
    // example, a total of 5 with two shipments shows two cards, expands the block and keeps the
    // all-shipments button. The filled branch needs shipments to be non-null and non-empty
    // whenever the total is positive.
    private fun showBlockSuivi(data: MainSuiviViewState) {
        val size = data.totalShipmentNumber

        if (size > 0) {
            binder.blockSuiviShortList.blockListShipments.show()
            binder.blockSuiviShortList.allShipments.show()
            layoutShipments(data.shipments!!)

            binder.blockSuiviShortList.descriptionShipment.text =
                resources.getString(R.string.find_all_your_shipment)

            binder.blockSuiviShortList.expandableBlockSuivi.expand()
        } else {
            binder.blockSuiviShortList.descriptionShipment.text =
                resources.getString(R.string.find_in_this_space_last_shipments)
            binder.blockSuiviShortList.expandableBlockSuivi.collapse()
            binder.blockSuiviShortList.allShipments.hide()
        }
    }

    // Shows at most two cards. The first is always bound, and the list must not be empty because
    // first() throws on an empty list. The second is bound only for two or more entries and is
    // otherwise hidden, so a card from an earlier render does not linger.
    private fun layoutShipments(shipmentList: List<Shipment>) {
        binder.blockSuiviShortList.shipmentDashboardFirst.root.visibility = View.VISIBLE
        binder.blockSuiviShortList.loaderCellSuiviFirst.visibility = View.GONE
        binder.blockSuiviShortList.expandableCellSuivi.expand()

        ShipmentItemBinder(binder.blockSuiviShortList.shipmentDashboardFirst.root).bind(
            shipmentList.first(),
            getShipmentCallback()
        )

        if (shipmentList.size > 1) {
            ShipmentItemBinder(binder.blockSuiviShortList.shipmentDashboardSecond.root).bind(
                shipmentList[1],
                getShipmentCallback()
            )
            binder.blockSuiviShortList.shipmentDashboardSecond.root.show()
        } else {
            binder.blockSuiviShortList.shipmentDashboardSecond.root.hide()
        }
    }

    // Does nothing for a connected user. Otherwise the ConnectionConfig entry decides: when
    // enabled, it starts the login flow with REQUEST_CODE_SUIVI_ACTIVITY, whose result lands in
    // onActivityResult, and records a tag. When disabled or missing, it shows the configured
    // message, possibly null, in a dialog.
    override fun onBasketBottomButtonClicked() {
        if (!shipmentViewModel.isUserConnected(requireContext())) {
            val connectionConfig = AppModuleViewProvider.obtainConfig(requireContext(), "ConnectionConfig")

            if (connectionConfig?.enable == true) {
                    (activity as SuiviActivity).openConnectionMcv3(SuiviActivity.REQUEST_CODE_SUIVI_ACTIVITY)
                    NgTagsRepository.trackClickConnectionFromSearchShipment()
            } else {
                (activity as SuiviActivity).showDialogDisable(connectionConfig?.message)
            }
        }
    }

    // Both loader callbacks delegate to the host, which must be a BaseActivity; the search block
    // calls them through LoaderCallbacks.
    override fun showLoader() {
        (activity as BaseActivity).showLoader()
    }

    override fun hideLoader() {
        (activity as BaseActivity).hideLoader()
    }

    // Runs when the search field is tapped: it clears the alert and scrolled content and shows
    // Cancel, whose listener restores them.
    override fun onTextClicked() {
        binder.infoAlertView.hide()
        binder.suiviHeader.btnCancel.visibility = View.VISIBLE
        binder.scrolledContent.hide()
    }

    // Asks for a postal code in a sheet and passes it back to the search block to run the search
    // again; the cast requires the context to be an AppCompatActivity.
    override fun onPostalCodeRequired() {
        ShipmentPostalCodeView.newInstance(
            { postalCode ->
                binder.scanShipmentBlock.searchShipmentWithPostalCode(postalCode)
            },
        ).also {
            it.show((context as AppCompatActivity).supportFragmentManager, "ask_for_postal_code_fragment")
        }
    }

    // Shows the message and returns the search block to its initial, empty state with the keyboard
    // closed; the footer and service sections stay hidden until Cancel restores them.
    override fun onShowErrorMessage(messageError: String) {
        binder.infoAlertView.visibility = View.VISIBLE
        binder.infoTextAlert.text = messageError
        binder.suiviHeader.btnCancel.visibility = View.INVISIBLE
        binder.scrolledContent.visibility = View.VISIBLE

        binder.layoutSearchFooter.visibility = View.GONE
        binder.newService.visibility = View.GONE
        binder.layoutSearchFooter.visibility = View.GONE
        binder.otherTransporter.visibility = View.GONE
        binder.scanShipmentBlock.updateState(
            CustomSearchView.SearchState.INITIAL
        )
        binder.scanShipmentBlock.hideKeyboard()
        binder.scanShipmentBlock.clearText()
    }

    override fun showBlockSuiviHome() {
        binder.scrolledContent.visibility = View.VISIBLE
    }

    // With the permission granted, the denial counter is reset to 0 and the scanner opens at once.
    // Otherwise the stored count decides: more than 1 earlier denial, for example 2, shows the
    // settings dialog, while 0 or 1 opens the scanner sheet anyway.
    override fun onScanCodeClicked() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            lifecycle.coroutineScope.launch {
                dataStoreManager?.saveDeniedCameraPermissionNb(0)
            }
            navigateToScanActivity()
            return
        }

        lifecycle.coroutineScope.launch {
            val deniedPermissionNb = dataStoreManager?.getDeniedCameraPermissionNb()

            if (deniedPermissionNb!! > 1 &&  ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                showPermissionSettingDialog()
            } else {
                navigateToScanActivity()
            }
        }
    }

    // Acts only when the first result is DENIED; an empty results array is ignored. Request code
    // 250 also closes the scanner sheet. The counter is incremented in a coroutine, so a stored 1
    // becomes 2 and the next scan tap shows the settings dialog.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_DENIED) {
            if (requestCode == 250 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // Permission refused: close the scanner dialog
                barCodeScannerImplView.dismiss()
            }

            context?.let {
                lifecycle.coroutineScope.launch {
                    dataStoreManager?.saveDeniedCameraPermissionNb(dataStoreManager?.getDeniedCameraPermissionNb()?.plus(1) ?: 0)
                }
            }
        }
    }
    // Dismisses any earlier instance first so repeated taps do not stack dialogs. OK opens this
    // app's system details screen, where the camera permission can be granted; Refuse only closes
    // the dialog.
    private fun showPermissionSettingDialog(){
        cameraPermissionDialog?.dismiss()
        cameraPermissionDialog = CustomDialog.Companion.newInstance(
            getString(R.string.access_camera),
            message = getString(R.string.access_camera_instruction),
            firstButtonTitle = getString(R.string.ok),
            secondButtonTitle = getString(R.string.refuse),
            showCloseButton = false,
            isCancelable = true,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", requireActivity().packageName, null)
                    }.also { requireActivity().startActivity(it) }
                    cameraPermissionDialog?.dismiss()
                }

                override fun onClickSecondButton() {
                    cameraPermissionDialog?.dismiss()
                }

                override fun onDismiss() {}
            }
        )

        cameraPermissionDialog?.show(parentFragmentManager, "SuiviActivity")
    }

    // Each call creates a new factory and user-info provider, and the debug flag is fixed to
    // false.
    private fun buildGetShipmentUseCase(): GetAndRegisterShipmentUseCase {
        return UseCasesFactory().makeGetAndRegisterShipmentUseCase(
            isDebug = false,
            userInfoProvider = UserInfoProviderImpl(requireContext()),
            context = requireContext(),
        )
    }

    // Built like the shipment use case, with the same kind of user-info provider and context.
    private fun buildGetNotifiedShipmentUseCase(): GetNotifiedShipmentUseCase {
        return UseCasesFactory().makeGetNotfiedShipmentUseCase(
            userInfoProvider = UserInfoProviderImpl(requireContext()),
            context = requireContext(),
        )
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // REQUEST_CODE_SUIVI_ACTIVITY is the request code passed to openConnectionMcv3 in
            // onBasketBottomButtonClicked.
            // The loader shown here is hidden when the view-model observers fire.
            requestCode == SuiviActivity.REQUEST_CODE_SUIVI_ACTIVITY && resultCode == AppCompatActivity.RESULT_OK -> {
                showLoader()
                comingBackFromMv3 = true
                context?.let { shipmentViewModel.getShipments(it) }
            }
        }
    }

    // Fetches on each resume for a connected user with network, unless a login result has just
    // fetched. The same two conditions pick the layout: both true shows the short list, otherwise
    // the connection prompt, so a connected user who is offline also sees the prompt.
    override fun onResume() {
        super.onResume()
        if (!comingBackFromMv3 && shipmentViewModel.isUserConnected(requireContext()) && isInternetAvailable(requireContext())) {
            context?.let { shipmentViewModel.getShipments(it) }
        }
        // Cleared whether or not the fetch was skipped, so only the resume right after a login
        // result is affected.
        comingBackFromMv3 = false
        when {
            shipmentViewModel.isUserConnected(requireContext()) && isInternetAvailable(requireContext()) -> {
                binder.connectionView.hide()
                binder.blockSuiviShortList.root.show()
                showTutoIfEligible()
            }
            else -> {
                binder.connectionView.show()
                binder.blockSuiviShortList.root.hide()
                showTutoIfEligible()
            }
        }
    }

    // Creates a fresh scanner sheet bound to the search block on each call, replaces the earlier
    // reference, and shows it on the activity's fragment manager, which requires a SuiviActivity
    // host.
    private fun navigateToScanActivity(){
        barCodeScannerImplView = BarCodeScannerImplView(binder.scanShipmentBlock)
        barCodeScannerImplView.show((context as SuiviActivity).supportFragmentManager, "CustomSearchView")
    }

    // Each bound card gets its own callback. A tap records a tag and navigates to destination 0
    // with the shipment serialized under extra_shipment_detail.
    private fun getShipmentCallback(): IShipmentClickCallback {
        return object : IShipmentClickCallback {
            override fun onShipmentClicked(shipment: Shipment) {
                NgTagsRepository.trackClickShipmentRecordedFromSearchShipment()
                val bundle = Bundle()
                bundle.putSerializable("extra_shipment_detail", shipment)
                router.navigateTo(requireContext(), 0, bundle)
            }
        }
    }

    private fun errorWsDialog() {
        customPopinDialog =
            CustomDialog.Companion.newInstance(
                getString(R.string.service_indisponible),
                message = getString(R.string.service_indisponible_description),
                firstButtonTitle = getString(R.string.close),
                showCloseButton = false,
                listener =
                object : CustomDialog.CustomDialogListener {
                    override fun onClickFirstButton() {
                        customPopinDialog.dismiss()
                    }

                    override fun onClickSecondButton() {
                        customPopinDialog.dismiss()
                    }

                    override fun onDismiss() {}
                },
            )

        customPopinDialog.show(
            (activity as SuiviActivity).supportFragmentManager,
            "CustomDialogFragment",
        )
    }

    // The stored flag only ever hides the title and description; when it is false, nothing here
    // changes their visibility.
    private fun showTutoIfEligible() {
        val suiviTutoEnabled = appSharedPref.isSuiviTutoEnabled()

        if (suiviTutoEnabled) {
            binder.blockSuiviShortList.titleBlockSuivi.hide()
            binder.blockSuiviShortList.descriptionShipment.hide()
        }
    }
}
