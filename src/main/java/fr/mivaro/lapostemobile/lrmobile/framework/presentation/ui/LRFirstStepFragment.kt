/*
 * Runs the first step of a flow in which the user types or scans a code, the code is checked
 * against the server through the view model, and the app moves on to the next screen. Text typed
 * in the search field, or returned by the bottom-sheet scanner, sets the look of the validate
 * button, the cancel and close header buttons and an alert text. Validation picks a path from the
 * code's format and length, collects viewModel.getShipment as a flow in the view lifecycle scope,
 * and then either navigates or shows a mapped error message. The barcode, custom name and two
 * addresses read from the arguments are kept in fields and passed forward in every navigation
 * bundle. The setup order in onViewCreated matters because the text watcher must be registered
 * before the arguments fill the field.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.mivaro.lapostemobile.sercadia.domain.GenericAddressModel
import fr.mivaro.lapostemobile.lrmobile.R
import fr.mivaro.lapostemobile.lrmobile.databinding.FragmentLrFirstStepBinding
import fr.mivaro.lapostemobile.lrmobile.di.DaggerAppComponent
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.MainActivity
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.accessor.AppAccessorFromLR
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.BaseFragment
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.LRPreferences
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.gone
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.invisible
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.isVisible
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.visible
import fr.mivaro.lapostemobile.lrmobile.util.NameFromApp
import fr.mivaro.lapostemobile.ui.ICustomScanBarView
import fr.mivaro.lapostemobile.ui.custombasket.IBasketBottomViewCallBack
import fr.mivaro.lapostemobile.ui.edittext.FormValidatorHelper
import fr.mivaro.lapostemobile.ui.scanbarcode.BarCodeScannerImplView
import fr.mivaro.lapostemobile.ui.search.ICustomSearchViewCallBack
import fr.mivaro.lapostemobile.ui.utils.changeTextColorCursor
import fr.mivaro.lapostemobile.ui.utils.hideKeyboard
import fr.mivaro.lapostemobile.ui.utils.isEmpty
import fr.mivaro.lapostemobile.ui.utils.showKeyboard
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The view model factory arrives through the constructor, so whatever creates this fragment must
 * supply it. The three interfaces let the basket view, the search view and the scanner sheet call
 * back into the handlers below.
 */
class LRFirstStepFragment(
    private val viewModelFactory: ViewModelProvider.Factory
) : BaseFragment(),
    IBasketBottomViewCallBack, ICustomSearchViewCallBack, ICustomScanBarView {

    /**
     * Assigned in onCreateView. Any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentLrFirstStepBinding
    /**
     * Assigned only in navigateToScanActivity, and permissionCallback dismisses it, so a scan must
     * have been opened before a denied permission result arrives.
     */
    private lateinit var barCodeScannerImplView: BottomSheetDialogFragment

    /**
     * Starts empty, may be replaced by the "lrCustomName" argument, and is forwarded unchanged in
     * every navigation bundle.
     */
    private var lrCustomName = ""
    private var lrBarcode = ""

    /**
     * Both addresses start as empty models, are replaced by arguments when present, and are passed
     * on by navigateTo under the same keys.
     */
    private var addressExpeditor: GenericAddressModel = GenericAddressModel()
    private var addressDestination: GenericAddressModel = GenericAddressModel()

    /**
     * Created lazily on first access, scoped to this fragment, and built by the constructor's
     * factory.
     */
    val viewModel: LRFirstStepViewModel by viewModels {
        viewModelFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentLrFirstStepBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection runs here with the view context and also in onAttach, so it happens twice per
        // attach-and-create cycle.
        inject(view.context)
        initViews()
        customizeViewForApp()
        // The text watcher is registered here, before initUiArguments calls setText, so a barcode
        // restored from the arguments passes through the watcher and styles the validate button
        // for its length.
        initListener()
        initUiArguments()
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        onBackPressed(view.context)
        AppAccessorFromLR.appAccessor().trackHomeLr()
    }

    override fun inject(context: Context) {
        DaggerAppComponent.builder().applicationBind(context).build().inject(this)
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach so that dependencies are in place before the
        // base class runs its attach logic.
        inject(context)
        super.onAttach(context)
    }

    private fun initViews() = with(binding) {
        accessShopView.setBasketBottomViewCallbacks(this@LRFirstStepFragment)
        lrSearch.setCustomSearchViewCallBacks(this@LRFirstStepFragment)
        hideKeyboard(root)
        // Gaining focus switches the header to cancel mode and clears the hint. Losing focus runs
        // cancelInput, which restyles the button from the current text length.
        lrSearch.binding.tvSearchCode.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                showKeyboard(view, requireActivity())
                lrHeader.binding.btnCancel.visible()
                lrHeader.binding.btnClose.invisible()
                lrSearch.binding.tvSearchCode.hint = ""
            } else {
                hideKeyboard(view, requireActivity())
                cancelInput()
                lrHeader.binding.btnCancel.invisible()
                lrHeader.binding.btnClose.visible()
                if (lrSearch.binding.tvSearchCode.isEmpty()) {
                    lrSearch.binding.tvSearchCode.hint = getString(R.string.search_view_hint)
                }
            }
        }
        // No watcher exists yet at this point, so this setText does not restyle anything.
        // initUiArguments sets the same text again once the watcher is in place.
        getArgumentSerializable("lrBarcode")?.let {
            lrSearch.binding.tvSearchCode.setText(it as String)
        }
        // Applied even when text was just restored. Example: with a 15-character argument, INITIAL
        // shows the barcode icon first, then the watcher fired by initUiArguments hides it and
        // shows the validate button.
        updateSearchState(SearchState.INITIAL)
    }

    private fun customizeViewForApp() {
        // The PRO app uses a light background
        if (NameFromApp.nameFromApp() == "PRO")
            binding.root.background = ContextCompat.getDrawable(requireContext(), R.color.white_F9F9F9)
        // The app accessor builds the header, and its close action leaves the flow through
        // backToHome.
        AppAccessorFromLR.appAccessor().initializeFirstStepHeader(binding.lrHeader) {
            backToHome(requireContext())
        }
        customizeSearchView()
    }

    private fun customizeSearchView() = binding.lrSearch.apply {
        // The background and the cursor colour both come from the app accessor, so each app
        // variant can style the search field differently.
        changeBackground(AppAccessorFromLR.appAccessor().getBackgroundSearchView())
        changeTextColorCursor(
            binding.tvSearchCode,
            AppAccessorFromLR.appAccessor().textCursorColor
        )
    }

    private fun initListener() = with(binding) {
        lrHeader.binding.btnCancel.setOnClickListener {
            cancelInput()
        }
        // Registers a new TextWatcher each time it is called, so it is called once during setup.
        onSearchCodeTextChanged()
    }

    /**
     * Leaves edit mode. It tracks the event, hides the keyboard, puts the close button back and
     * restyles the validate button without changing its isActivated flag.
     */
    private fun cancelInput() = with(binding) {
        AppAccessorFromLR.appAccessor().trackClickCancelExitPopinLr()
        hideKeyboard(accessShopView)
        lrHeader.binding.btnCancel.invisible()
        lrHeader.binding.btnClose.visible()
        with(lrSearch.binding) {
            if (tvSearchCode.text.isNotEmpty()) {
                ivBarcode.invisible()
                // Example: 12 characters give the inactive grey button, and 13 or more give the
                // active style with the colour from the app accessor.
                if (tvSearchCode.text.length < 13) {
                    fillSearchValidationButton(
                        R.drawable.ic_shipment_search_inactif,
                        R.color.darkgrey
                    )
                } else {
                    fillSearchValidationButton(
                        R.drawable.ic_shipment_search_actif,
                        AppAccessorFromLR.appAccessor().textColorBtnValidateFromSearchView()
                    )
                }
                ibSearchValidate.visible()
            } else {
                // With an empty field the hint and barcode icon come back and the validate button
                // is hidden.
                tvSearchCode.hint = getString(R.string.search_view_hint)
                ibSearchValidate.invisible()
                ivBarcode.visible()
            }
        }
        // Any error shown from an earlier validation is cleared when input is cancelled.
        if (infoTextAlert.isVisible()) {
            infoTextAlert.gone()
        }
    }

    /**
     * Sets both the background drawable and the text colour, and returns the button itself through
     * let.
     */
    internal fun fillSearchValidationButton(drawableId: Int, colorId: Int) =
        binding.lrSearch.binding.ibSearchValidate.let {
            it.background =
                ContextCompat.getDrawable(
                    it.context,
                    drawableId
                )
            it.setTextColor(ContextCompat.getColor(it.context, colorId))
            it
        }

    /**
     * The two states are mirror images across four views: validate button, barcode icon, cancel
     * button and close button.
     */
    private fun updateSearchState(state: SearchState) = with(binding) {
        when (state) {
            SearchState.INITIAL -> {
                with(lrSearch.binding) {
                    ibSearchValidate.invisible()
                    ivBarcode.visible()
                    lrHeader.binding.btnCancel.invisible()
                    lrHeader.binding.btnClose.visible()
                }
            }
            SearchState.EDITION -> {
                with(lrSearch.binding) {
                    ibSearchValidate.visible()
                    ivBarcode.invisible()
                    lrHeader.binding.btnCancel.visible()
                    lrHeader.binding.btnClose.invisible()
                }
            }
        }
    }


    // ---------- SEARCH ----------

    /**
     * Event when user clic on search edittext.
     */
    override fun onSearchCodeClicked() = with(binding.lrSearch.binding) {
        // Focus is requested before the state change, so the focus listener in initViews also runs
        // its gain-focus branch.
        tvSearchCode.requestFocus()
        tvSearchCode.isCursorVisible = true
        updateSearchState(SearchState.EDITION)
        // Clearing the hint on an empty field leaves only the cursor visible at the start.
        if (tvSearchCode.text.isEmpty()) {
            tvSearchCode.hint = ""
            tvSearchCode.isCursorVisible = true
        }
    }

    /**
     * Event when text change inside edittext.
     */
    override fun onSearchCodeTextChanged() = with(binding) {
        // The watcher has three branches: non-empty text, empty text, and a null sequence. Only
        // onTextChanged does any work.
        lrSearch.binding.tvSearchCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any non-empty text hides the barcode icon and shows the validate button,
                // whatever its length.
                s?.takeIf { it.isNotEmpty() }?.toString()?.let { code ->
                    lrSearch.binding.ivBarcode.invisible()
                    lrSearch.binding.ibSearchValidate.visible()
                    // The isActivated flag set here is what onSearchValidateClicked checks.
                    // Example: 13 characters activate the button, while 12 deactivate it and hide
                    // any alert.
                    if (code.length >= 13) {
                        lrSearch.binding.ibSearchValidate.isActivated = true
                        fillSearchValidationButton(
                            R.drawable.ic_shipment_search_actif,
                            AppAccessorFromLR.appAccessor().textColorBtnValidateFromSearchView()
                        )
                        lrHeader.binding.btnCancel.invisible()
                        // For 13 or more characters the close button's visibility is handed to the
                        // app accessor.
                        AppAccessorFromLR.appAccessor()
                            .showButtonCloseFirstStep(lrHeader)
                    } else {
                        infoTextAlert.gone()
                        lrSearch.binding.ibSearchValidate.isActivated = false
                        lrSearch.binding.tvSearchCode.isCursorVisible = true
                        lrSearch.binding.tvSearchCode.requestFocus()
                        lrSearch.binding.ibSearchValidate.background =
                            ContextCompat.getDrawable(
                                lrSearch.binding.ibSearchValidate.context,
                                R.drawable.ic_shipment_search_inactif
                            )
                    }
                    // Only an exact length of 15 hides the keyboard and forces the close button
                    // visible. A 13- or 14-character code keeps the keyboard open.
                    if (code.length == 15) {
                        hideKeyboard(accessShopView)
                        lrSearch.binding.ibSearchValidate.isActivated = true
                        lrHeader.binding.btnCancel.invisible()
                        lrHeader.binding.btnClose.visible()
                    }
                } ?: if (s != null) {
                    lrSearch.binding.ivBarcode.invisible()
                    lrSearch.binding.ibSearchValidate.visible()

                    lrSearch.binding.ibSearchValidate.isActivated = false
                    lrSearch.binding.ibSearchValidate.background = ContextCompat.getDrawable(
                        lrSearch.binding.ibSearchValidate.context,
                        R.drawable.ic_shipment_search_inactif
                    )
                    lrSearch.binding.tvSearchCode.hint = ""
                    lrSearch.binding.tvSearchCode.requestFocus()
                    lrSearch.binding.tvSearchCode.isCursorVisible = true
                    AppAccessorFromLR.appAccessor()
                        .hideButtonCloseFirstStep(lrHeader)
                    binding.infoTextAlert.gone()
                    lrHeader.binding.btnClose.invisible()
                    lrHeader.binding.btnCancel.visible()
                } else {
                    lrSearch.binding.ibSearchValidate.isActivated = false
                    lrSearch.binding.ibSearchValidate.background = ContextCompat.getDrawable(
                        lrSearch.binding.ibSearchValidate.context,
                        R.drawable.ic_shipment_search_inactif
                    )
                    lrSearch.binding.ibSearchValidate.visible()
                    lrSearch.binding.ivBarcode.invisible()
                    lrSearch.binding.tvSearchCode.hint = ""
                    lrSearch.binding.tvSearchCode.requestFocus()
                    lrSearch.binding.tvSearchCode.isCursorVisible = true
                    infoTextAlert.gone()
                    AppAccessorFromLR.appAccessor()
                        .hideButtonCloseFirstStep(lrHeader)
                    lrHeader.binding.btnCancel.visible()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Validation is tracked on every click but acts only when the button is activated, which the
     * watcher does for 13 or more characters. It then needs a connection before the code format is
     * checked.
     */
    override fun onSearchValidateClicked(context: Context) {
        AppAccessorFromLR.appAccessor().trackClickValidLr()
        binding.lrSearch.binding.let { searchBinding ->
            if (searchBinding.ibSearchValidate.isActivated) {
                if (context.isInternetAvailable()) {
                    val code = searchBinding.tvSearchCode.text.toString()
                    Log.v("Manuel", "code = $code")
                    when {
                        // The LR check comes first, so a code accepted by both validators takes
                        // the LR path.
                        FormValidatorHelper.isValidLrCode(code) -> {
                            callShipmentWS(code)
                        }
                        FormValidatorHelper.isValidSdCode(code) -> {
                            // flowOn comes before onEach in this chain, so onEach runs in the
                            // collector's context, the view lifecycle scope. The error display is
                            // still posted with runOnUiThread, and navigateTo posts its navigation
                            // too.
                            showLoader()
                            // Unlike getShipment, this SD path navigates on any non-null data
                            // without reading a service status.
                            viewModel.getShipment(code)
                                .flowOn(Dispatchers.IO)
                                .onEach {
                                    hideLoader()
                                    it.data?.let {
                                        search(code)
                                    }
                                    // Data and error are checked independently, so one emission
                                    // carrying both would navigate and show an error.
                                    it.genericError?.let {
                                        requireActivity().runOnUiThread {
                                            requireActivity().runOnUiThread {
                                                displayErrorMsg(
                                                    when (it.errorMessage) {
                                                        "LR_NOT_FOUND_MSG" -> getString(R.string.lr_not_valid_server)
                                                        "LR_NOT_VALID" -> getString(R.string.lr_not_valid_server)
                                                        "LR_ALREADY_USED_FROM_OTHER_ACCOUNT" -> getString(
                                                            R.string.lr_already_used_from_other_account
                                                        )
                                                        else -> getString(R.string.lr_service_unavailable)
                                                    }
                                                )
                                            }
                                        }
                                    }
                                }
                                .launchIn(viewLifecycleOwner.lifecycleScope)
                        }
                        else -> {
                            // A code that fails both validators gets a format error, and the
                            // keyboard is hidden so the alert is visible.
                            displayErrorMsg(
                                getString(
                                    R.string.lr_valid_code_error
                                )
                            )
                            hideKeyboard(binding.accessShopView)
                        }
                    }
                } else {
                    // Without a connection no request is made and only the connection error is
                    // shown.
                    displayErrorMsg(
                        getString(
                            R.string.error_verify_connection_internet
                        )
                    )
                }
            }
        }
    }

    override fun onBasketBottomButtonClicked(context: Context) {
        AppAccessorFromLR.appAccessor().trackClickShopLr()
        AppAccessorFromLR.appAccessor().goToShopActivity(context, "132")
        // Applies a slide-down exit animation to the shop screen launch.
        requireActivity().overridePendingTransition(R.anim.no_change, R.anim.slide_out_down)
    }

    /**
     * Shows the loader before collecting, and every emission hides it again in getShipment.
     */
    private fun callShipmentWS(providedShipmentId: String) {
        showLoader()
        getShipment(providedShipmentId)
    }

    /**
     * flowOn sits before onEach here, so onEach and its error handling run in the collector's
     * context, the view lifecycle scope, rather than on Dispatchers.IO.
     */
    private fun getShipment(providedShipmentId: String) {
        // Only the first service's status is read, so services must hold at least one entry, since
        // an empty list throws IndexOutOfBoundsException at it[0].
        viewModel.getShipment(providedShipmentId).flowOn(Dispatchers.IO).onEach {
            hideLoader()
            it.data?.let {
                it.services?.let {
                    // Statuses other than ACTIVABLE and ACTIVE show nothing. The loader is already
                    // hidden, so the screen stays as it was.
                    when (it[0].status) {

                        "ACTIVABLE" -> {
                            // Called without an argument, so the code is read back from the search
                            // field's text.
                            search()
                        }
                        "ACTIVE" -> {
                            displayErrorMsg(getString(R.string.lr_already_used))
                        }
                    }
                }
            }
            it.genericError?.let {
                // The loader is hidden again here, after the hideLoader at the start of this
                // emission.
                hideLoader()
                requireActivity().runOnUiThread {
                    displayErrorMsg(
                        when (it.errorMessage) {
                            "LR_NOT_FOUND_MSG" -> getString(R.string.lr_not_valid_server)
                            "LR_NOT_VALID" -> getString(R.string.lr_not_valid_server)
                            "LR_ALREADY_USED_FROM_OTHER_ACCOUNT" -> getString(R.string.lr_already_used_from_other_account)
                            else -> getString(R.string.lr_service_unavailable)
                        }
                    )
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }


    /**
     * Shows the alert and sets its text, and returns the binding through apply.
     */
    private fun displayErrorMsg(errorMessage: String): FragmentLrFirstStepBinding =
        binding.apply {
            infoTextAlert.visible()
            binding.infoTextAlert.text = errorMessage
        }

    /**
     * An explicit code wins over the field's text. The summary flag decides whether to return to
     * the fourth step or go forward to the second.
     */
    private fun search(shipment: String? = null) {
        binding.lrSearch.binding.tvSearchCode.let {
            val code = shipment ?: it.text.toString()
            if (isBackFromSummary())
                navigateTo(R.id.back_firstStepFragment_to_fourthStepFragment, code)
            else {
                navigateTo(
                    R.id.action_firstStepFragment_to_secondStepFragment, code
                )
            }
        }
    }

    private fun navigateTo(actionId: Int, lrBarcode: String) {
        // Navigation is always posted to the UI thread.
        requireActivity().runOnUiThread {
            // The bundle uses the same keys that initUiArguments reads, and carries the code given
            // to this method along with the stored name and addresses.
            findNavController().navigate(
                actionId,
                bundleOf(
                    "addressDestination" to addressDestination,
                    "addressExpeditor" to addressExpeditor,
                    "lrBarcode" to lrBarcode,
                    "lrCustomName" to lrCustomName
                )
            )
        }
    }

    // ---------- BARCODE ----------
    override fun onBarcodeClicked() {
        AppAccessorFromLR.appAccessor().trackClickBarcodeLr()
        navigateToScanActivity()
    }

    private fun navigateToScanActivity() {
        // A new scanner sheet is built on every click, with this fragment as its
        // ICustomScanBarView so results arrive in onBarcodeResult. It is shown only while an
        // activity is attached.
        barCodeScannerImplView = BarCodeScannerImplView(this)
        activity?.let { barCodeScannerImplView.show(it.supportFragmentManager, "LRFirstStepFragment") }
    }

    private fun permissionCallback() {
        // Closes the scanner sheet, which requires it to have been created first.
        barCodeScannerImplView.dismiss()
    }

    override fun onBarcodeResult(text: String) = with(binding) {
        // The emptiness check happens before trim, so the code used below is the trimmed text.
        if (text.isNotEmpty()) {
            text.trim().let { code ->
                lrSearch.binding.ivBarcode.invisible()
                lrSearch.binding.ibSearchValidate.visible()
                // setText fires the watcher, which styles and activates the button for this length
                // before the branches below run.
                lrSearch.binding.tvSearchCode.setText(code)
                // Example: a valid 13-character code queries the server and hides the keyboard,
                // while a 10-character code shows the invalid-barcode message. Codes longer than
                // 15 characters only fill the field.
                if (code.length < 14) {
                    if (FormValidatorHelper.isValidLrCode(code)) {
                        callShipmentWS(code)
                    } else {
                        lrSearch.binding.ivBarcode.invisible()
                        lrSearch.binding.ibSearchValidate.isActivated = false
                        lrSearch.binding.ibSearchValidate.background =
                            ContextCompat.getDrawable(
                                lrSearch.binding.ibSearchValidate.context,
                                R.drawable.ic_shipment_search_inactif
                            )
                        lrSearch.binding.ibSearchValidate.visible()
                    }

                    // Inside the under-14 branch, this is true only for exactly 13 characters.
                    if (code.length > 12) {
                        hideKeyboard(accessShopView)
                        lrSearch.binding.tvSearchCode.isCursorVisible = false
                        root.let {
                            lrHeader.binding.btnCancel.invisible()
                            lrHeader.binding.btnClose.visible()
                        }
                    } else {
                        lrSearch.binding.tvSearchCode.requestFocus()
                        lrSearch.binding.tvSearchCode.isCursorVisible = false
                        // The alert is hidden and then shown again at once by displayErrorMsg with
                        // the invalid-barcode text.
                        infoTextAlert.gone()
                        displayErrorMsg(getString(R.string.invalid_barcode_message))
                    }
                } else if (code.length in 14..15) {
                    showLoader()
                    viewModel.getShipment(code)
                        .flowOn(Dispatchers.IO)
                        .onEach {
                            hideLoader()
                            it.data?.let {
                                it.services?.let {
                                    when (it[0].status) {

                                        "ACTIVABLE" -> {
                                            search(code)
                                        }
                                        "ACTIVE" -> {
                                            displayErrorMsg(getString(R.string.lr_already_used))
                                        }
                                    }
                                }
                            }
                            it.genericError?.let {
                                requireActivity().runOnUiThread {
                                    requireActivity().runOnUiThread {
                                        displayErrorMsg(
                                            when (it.errorMessage) {
                                                "LR_NOT_FOUND_MSG" -> getString(R.string.lr_not_valid_server)
                                                "LR_NOT_VALID" -> getString(R.string.lr_not_valid_server)
                                                "LR_ALREADY_USED_FROM_OTHER_ACCOUNT" -> getString(
                                                    R.string.lr_already_used_from_other_account
                                                )
                                                else -> getString(R.string.lr_service_unavailable)
                                            }
                                        )
                                    }
                                }
                            }
                        }
                        .launchIn(viewLifecycleOwner.lifecycleScope)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        // Only request code 250 is handled. A denial in the first result entry dismisses the
        // scanner sheet, and an empty result array is ignored.
        when (requestCode) {
            250 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    permissionCallback()
                }
            }
        }
    }

    // ---------- PRE SETUP ADDRESS ----------

    private fun initUiArguments() = with(binding) {
        // Each argument is cast directly, so a value of the wrong type throws ClassCastException.
        // Absent keys keep the field defaults.
        getArgumentSerializable("lrBarcode")?.let {
            lrBarcode = it as String
            lrSearch.binding.tvSearchCode.setText(lrBarcode)
        }
        getArgumentSerializable("lrCustomName")?.let {
            lrCustomName = it as String
        }
        getArgumentSerializable("addressDestination")?.let {
            addressDestination = it as GenericAddressModel
        }
        getArgumentSerializable("addressExpeditor")?.let {
            addressExpeditor = it as GenericAddressModel
        }
    }

    /**
     * A missing "lrBackModify" argument counts as not coming back from the summary.
     */
    private fun isBackFromSummary() =
        (getArgumentSerializable("lrBackModify") as Boolean?) ?: false

    private fun onBackPressed(context: Context) {
        // Back always leaves the whole flow through backToHome rather than popping the navigation
        // stack.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    backToHome(context)
                }
            })
    }

    private fun backToHome(context: Context) {
        // The expeditor-step flag is reset to false before the activity finishes.
        LRPreferences().editIsValidExpeditorStep(context, false)
        activity?.finish()
    }

    fun showLoader() {
        (activity as MainActivity).showLoader()
    }

    fun hideLoader() {
        (activity as MainActivity).hideLoader()
    }

    override fun onStart() {
        // Tracking runs on each start, before the base class handles onStart.
        AppAccessorFromLR.appAccessor().trackAirshipFirstStep()
        super.onStart()
    }

    override fun onScanViewDismiss() {
    }

    enum class SearchState {
        INITIAL,
        EDITION
    }
}
