/*
 * Runs the delivery-mode step of a multi-step shipping flow. It shows the modes passed in as a
 * navigation argument in a RecyclerView and reacts to adapter callbacks when the user picks a mode
 * or changes a value. It then asks Step4ViewModel for pickup stores, insurance and price. Results
 * come back through LiveData observers, which write into the currently selected DeliveryMode of
 * receivedDeliveryModeList and redraw the adapter. The next-step button saves the chosen mode's
 * data in the view model, then routes to the return-instruction step, the customs step or straight
 * to adding the shipment to the cart; a successful add loads the cart, and that result opens the
 * cart screen.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step4

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.urbanairship.UAirship
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.FragmentColiFourthStepDeliveryModeBinding
import fr.mivaro.lapostemobile.deliverycolissimo.ui.model.DeliveryAddress
import fr.mivaro.lapostemobile.features.cart.CartActivity
import fr.mivaro.lapostemobile.features.cart.CartViewModel
import fr.mivaro.lapostemobile.features.deliverycolissimo.DeliveryColisPageImplActivity
import fr.mivaro.lapostemobile.features.newcolissimo.ColissimoManager
import fr.mivaro.lapostemobile.features.newcolissimo.activities.ColissimoMainActivity
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.AlertValueShipment
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DeliveryMode
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DeliveryModeColis
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DeliveryModePickupStore
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.InsuranceDomain
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The adapter calls back into this fragment through the overrides below, for mode selection,
 * shipment value validation, pickup store availability and opening the delivery point map.
 */
class ColiFourthStepDeliveryModeFragment : Fragment(), DeliveryModeAdapter.OnModeDeliveryCallback {

    private lateinit var binding: FragmentColiFourthStepDeliveryModeBinding
    /**
     * Set only when the host is that activity; reading it under any other host throws, because the
     * lateinit stays unset.
     */
    private lateinit var colissimoMainActivity: ColissimoMainActivity
    /**
     * Holds the button's original text colours, captured the first time it is greyed, so that
     * enabling it can restore them.
     */
    private var nextStepTextColors: ColorStateList? = null
    private val step4VM by viewModel<Step4ViewModel>()
    private lateinit var startForResult: ActivityResultLauncher<Intent>
    private val args by navArgs<ColiFourthStepDeliveryModeFragmentArgs>()
    /**
     * This is the working list built from the navigation argument. Its elements are mutated in
     * place by the result handlers, and the first element with isSelected counts as the current
     * mode everywhere in this fragment.
     */
    private var receivedDeliveryModeList: List<DeliveryMode>? = null
    var deliveryModeAdapter: DeliveryModeAdapter? = null
    /**
     * The last delivery point returned by the map screen, or null when an OK result carried none.
     */
    private var deliveryAddressPostSelected: DeliveryAddress? = null
    private val cartViewModel: CartViewModel by viewModel()
    private lateinit var customPopinDialog: CustomDialog
    private lateinit var coliNotifyYourRecipient: ColiNotifyYourRecipientsBottomSheetDialog

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ColissimoMainActivity) {
            colissimoMainActivity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentColiFourthStepDeliveryModeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    private fun initUi() {
        initTextButtonValid()
        initHeaderHome()
        // The listener is set first: setting it makes the button clickable, which initData undoes.
        initListener()
        initData()
        initActivityResult()
        observeViewModel()
    }

    private fun initTextButtonValid() {
        binding.nextStep.text = step4VM.getTextButton(requireContext(), true)
    }

    private fun initHeaderHome() {
        val title = getString(R.string.send_colissimo)
        val subtitle = getString(
            R.string.colis_title_step3,
            ColissimoManager.colissimo.stepNumber
        )
        colissimoMainActivity.initHeaderHome(title, subtitle, 0, 0, false)
    }

    /**
     * The navigation argument must be non-null or this throws. If the preselected mode already
     * shows higher compensation, its price is requested again so the total can be filled in. The
     * button starts inactive; only onPickupStoreUnavailable(false) enables it again.
     */
    private fun initData() {
        receivedDeliveryModeList = args.receivedDeliveryMode!!.toList()
        receivedDeliveryModeList!!.let { deliveryModeList ->
            deliveryModeList.firstOrNull { it.isSelected }?.let { selectedDeliveryMode ->
                if (selectedDeliveryMode.showHigherCompensation) {
                    // When showHigherCompensation is true, insuranceDomain must be non-null here.
                    step4VM.getTotalPriceModeLcs(selectedDeliveryMode.insuranceDomain!!)
                }
            }
        }
        showListDeliveryMode(receivedDeliveryModeList)
        validateButton(true)
    }

    /**
     * Handles the delivery point picked on the map opened by goToLibDeliveryColissimo. On
     * RESULT_OK the returned address becomes the pickup store of the selected mode and the list is
     * redrawn. A cancelled result changes nothing. An OK result without an address still sets
     * deliveryAddressPostSelected to null.
     */
    private fun initActivityResult() {
        startForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val receiveDeliveryAddressPostSelected = getDeliveryAddressPostSelected(result.data)
                    deliveryAddressPostSelected = receiveDeliveryAddressPostSelected
                    if (receiveDeliveryAddressPostSelected != null) {
                        receivedDeliveryModeList!!.firstOrNull { it.isSelected }?.deliveryModePickupStore =
                            step4VM.getDeliveryModePickupStore(receiveDeliveryAddressPostSelected)
                        deliveryModeAdapter?.refreshList()
                    }
                }
            }
    }

    /**
     * Uses the typed getSerializableExtra on API 33 and above, and the deprecated untyped form
     * with a safe cast below that. A null intent or a missing extra gives null in both branches.
     */
    private fun getDeliveryAddressPostSelected(it: Intent?) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            it?.getSerializableExtra(
                "address_delivery_point",
                DeliveryAddress::class.java,
            )
        } else {
            @Suppress("DEPRECATION")
            it?.getSerializableExtra(
                "address_delivery_point",
            ) as? DeliveryAddress
        }

    /**
     * Each cart view state first clears the shared shipment state in the manager, then opens the
     * cart screen. Of the error values, only the string onErrorLoadingCart shows the popup; any
     * other value is ignored.
     */
    private fun cartObserversViewModel() {
        cartViewModel.cartViewStateLiveData.observe(viewLifecycleOwner) {
            cartViewModel.clearColissimoManager()
            CartActivity.open(requireContext(), it!!)
        }
        cartViewModel.cartErrorLiveData.observe(viewLifecycleOwner) { errorBack ->
            when (errorBack) {
                "onErrorLoadingCart" -> {
                    showPopinErrorCart()
                }
            }
        }
    }

    /**
     * When insurance is emitted, it triggers a price request. The price result lands in the L_CS
     * branch of updateListDeliveryMode, and pickup stores land in the L_PR branch.
     */
    private fun observeViewModel() {
        step4VM.insuranceLiveData.observe(viewLifecycleOwner) { insurance ->
            insurance?.let {
                step4VM.getTotalPriceModeLcs(it)
            }
        }

        step4VM.totalPriceLiveData.observe(viewLifecycleOwner) { insurance ->
            updateListDeliveryMode(insurance, null, DeliveryModeColis.L_CS)
        }

        step4VM.pickupStoreListLiveData.observe(viewLifecycleOwner) { pickupStore ->
            updateListDeliveryMode(null, pickupStore, DeliveryModeColis.L_PR)
        }

        step4VM.pickupStoresListErrorLiveData.observe(viewLifecycleOwner) {
            (requireActivity() as ColissimoMainActivity).hideLoader()
            showingErrorDeliveryMode()
        }

        step4VM.insuranceLiveDataErrorLiveData.observe(viewLifecycleOwner) {
            (requireActivity() as ColissimoMainActivity).hideLoader()
        }
        // A null or false value counts as a failure and shows the error popup. On success the
        // phone vibrates before the cart starts loading.
        step4VM.addColissimoToCartLiveData.observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess == true) {
                (requireActivity() as ColissimoMainActivity).hideLoader()
                ViewUtils.vibratePhone(context as ColissimoMainActivity)
                navigateToCart()
            } else {
                (requireActivity() as ColissimoMainActivity).hideLoader()
                showPopinErrorCart()
            }
        }

    }

    /**
     * Writes a result into whichever mode is selected now, not the mode that started the request.
     * In the L_PR branch a null store keeps the old one. In the L_CS branch a null insurance
     * overwrites the old one, so the list must be non-empty for the write to happen. Any other
     * mode code only redraws the list.
     */
    private fun updateListDeliveryMode(
        _insurance: InsuranceDomain?,
        pickupStore: DeliveryModePickupStore?,
        modeDelivery: DeliveryModeColis
    ) {
        (requireActivity() as ColissimoMainActivity).hideLoader()
        val selectedDeliveryMode = receivedDeliveryModeList!!.firstOrNull { it.isSelected }
        when (modeDelivery) {

            DeliveryModeColis.L_PR -> {
                pickupStore?.let {
                    selectedDeliveryMode?.deliveryModePickupStore = it
                }
            }

            DeliveryModeColis.L_CS -> {
                (requireActivity() as ColissimoMainActivity).hideLoader()
                if (!receivedDeliveryModeList.isNullOrEmpty()) {
                    selectedDeliveryMode?.insuranceDomain = _insurance
                }
            }

            else -> {}
        }
        // The change was made on the list's elements rather than through the adapter, so the list
        // is redrawn here.
        deliveryModeAdapter?.refreshList()
    }

    private fun initListener() {
        binding.llConsultFaq.setOnClickListener {
            ViewUtils.openInAppBrowser(requireActivity(), "https://help.example/")
        }
        // Two view model flag methods run before the selection is handled. A click with no
        // selected mode takes the else branch of selectDeliveryMode.
        binding.nextStep.setOnClickListener {
            step4VM.isFromPickUpReturn(false)
            step4VM.isFromDouane()
            selectDeliveryMode(receivedDeliveryModeList?.firstOrNull { it.isSelected })
        }
        initBackPressedCallback()
    }

    /**
     * Reached only for the L_PR mode. The flow pauses here until the user taps the sheet, whose
     * click continues through navigateToNextStep. A new sheet instance is built on every call.
     */
    private fun showBlockNotifyYourRecipient() {
        coliNotifyYourRecipient = ColiNotifyYourRecipientsBottomSheetDialog()
        coliNotifyYourRecipient.show(childFragmentManager, coliNotifyYourRecipient.tag)
        coliNotifyYourRecipient.setColiNotifyClickListener(object :
            ColiNotifyYourRecipientsBottomSheetDialog.ColiNotifyClickListener {
            override fun onColiNotifyClick() {
                navigateToNextStep()
            }
        })
        NgTagsRepository.trackScreenColisStep3ArrivalNotifyYourRecipients()

    }

    /**
     * Tied to viewLifecycleOwner, so the callback is removed along with the view and is not
     * stacked when the view is recreated. Back first tells the activity to step back, then pops
     * this destination.
     */
    private fun initBackPressedCallback() {
        val backPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    colissimoMainActivity.moveToPreviousStep(false)
                    findNavController().popBackStack()
                }
            }
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, backPressedCallback)
    }

    /**
     * isInactif true means grey and not clickable. False brings back the background and the text
     * colours, then enables clicks.
     */
    private fun validateButton(isInactif: Boolean) {
        if (isInactif) {
            binding.nextStep.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.bg_round_corners_80_neutral,
                )
            // Captured only before the first greying, so a later greying cannot replace the
            // original colours with dark grey.
            if (nextStepTextColors == null) nextStepTextColors = binding.nextStep.textColors
            binding.nextStep.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.darkgrey,
                ),
            )
        } else {
            binding.nextStep.setBackgroundResource(R.drawable.bg_round_corners_80_yellow_ng)
            // If the button was never greyed, the colours are null and the current text colour is
            // kept.
            nextStepTextColors?.let { binding.nextStep.setTextColor(it) }
        }
        binding.nextStep.isClickable = !isInactif
    }

    /**
     * A null list leaves deliveryModeAdapter as it was, possibly null, and the RecyclerView
     * receives that value.
     */
    private fun showListDeliveryMode(deliveryModeLists: List<DeliveryMode>?) {
        deliveryModeLists?.let { it ->
            deliveryModeAdapter = DeliveryModeAdapter(
                requireContext(),
                it.toList(),
                this@ColiFourthStepDeliveryModeFragment
            )
        }
        binding.recyclerListMode.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerListMode.adapter = deliveryModeAdapter
    }

    /**
     * Connection errors and mode errors share the same info view, shown with no button callback.
     */
    private fun showingErrorConnexion() {
        binding.errorUpdateAddress.showInfo(
            message = resources.getString(R.string.error_connexion_formats),
            buttonLabel = "",
            imageRes = R.drawable.ic_alert_error,
            buttonVisible = true,
            buttonCallback = null,
            infoStatus = CustomInformationsView.InfoStatus.ERROR
        )
    }

    private fun showingErrorDeliveryMode() {
        binding.errorUpdateAddress.showInfo(
            message = resources.getString(R.string.colissimo_error_mode_delivery),
            buttonLabel = "",
            imageRes = R.drawable.ic_alert_error,
            buttonVisible = true,
            buttonCallback = null,
            infoStatus = CustomInformationsView.InfoStatus.ERROR
        )
    }

    /**
     * The view model outlives the view, so its LiveData is cleared here as the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        step4VM.clearLiveData()
    }

    /**
     * Opens the map screen only when online. The mode is mapped to an address, which travels as a
     * serializable extra, and the choice returns through startForResult. When offline, the
     * connection banner is shown instead.
     */
    override fun goToLibDeliveryColissimo(deliveryAddress: DeliveryMode) {
        if (requireContext().isInternetAvailable()) {
            step4VM.addressViewStateToDeliveryAddress(
                step4VM.mapDeliveryPointRetraitToAddressViewState(deliveryAddress),
            ).let { address ->
                val intent = Intent(
                    requireContext(),
                    DeliveryColisPageImplActivity::class.java,
                )
                intent.putExtras(
                    Bundle().apply {
                        putBoolean("colissimo", true)
                        putSerializable("extra_onclick_delivery_colisssimo", address)
                    },
                )
                startForResult.launch(intent)
                activity?.overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_change)
            }
            NgTagsRepository.trackScreenColisStep3ArrivalDeliveryPointChoice("CARTE")
        } else {
            showingErrorConnexion()
        }
    }

    /**
     * Saves the mode with its new shipment value and requests insurance. The loader is hidden
     * later by the insurance error observer or once the result reaches updateListDeliveryMode.
     */
    override fun onValidValueOfShipment(deliveryMode: DeliveryMode) {
        (requireActivity() as ColissimoMainActivity).showLoader()
        step4VM.saveDeliveryMode(deliveryMode)
        step4VM.getInsurance(deliveryMode, null)
    }

    /**
     * An unavailable pickup store greys the button and blocks the next step; availability enables
     * it again.
     */
    override fun onPickupStoreUnavailable(isUnavailable: Boolean) {
        validateButton(isUnavailable)
    }

    /**
     * Each selection is saved first. Each mode then clears the data owned by the others. L_PR
     * drops insured value and insurance, then fetches stores. L_CS resets the mode and drops the
     * pickup store before fetching insurance. L_BAL drops all three. An unknown code is only
     * saved.
     */
    override fun onDeliveryModeSelected(modeItem: DeliveryMode) {
        step4VM.saveDeliveryMode(modeItem)
        when (modeItem.code) {

            DeliveryModeColis.L_PR.value -> {
                (requireActivity() as ColissimoMainActivity).showLoader()
                step4VM.clearInsuredValue()
                step4VM.clearInsurance()
                step4VM.getPickupStores(modeItem)
            }

            DeliveryModeColis.L_CS.value -> {
                (requireActivity() as ColissimoMainActivity).showLoader()
                initModeLCS(modeItem).let { _modeItem ->
                    step4VM.clearPickupStore()
                    step4VM.getInsurance(_modeItem, null)
                }
            }

            DeliveryModeColis.L_BAL.value -> {
                step4VM.clearInsuredValue()
                step4VM.clearInsurance()
                step4VM.clearPickupStore()
            }

            else -> {}
        }
    }

    /**
     * Mutates the object passed in, so the reset also shows in the working list. For example,
     * valueShipment returns to defaultValueShipment and the total price becomes an empty string.
     */
    private fun initModeLCS(modeItem: DeliveryMode): DeliveryMode {
        modeItem.alertValueShipment = AlertValueShipment.NONE
        modeItem.valueShipment = modeItem.defaultValueShipment
        modeItem.showHigherCompensation = false
        modeItem.insuranceDomain?.totalPrice = ""
        return modeItem
    }

    /**
     * The return-instruction step takes priority over the customs step. The shipment is added to
     * the cart from this screen only when neither applies.
     */
    private fun navigateToNextStep() {
        if (step4VM.getStatusCountryWithReturn()) {
            findNavController().navigate(R.id.action_coliFourthStepDeliveryModeFragment_to_coliFourthStepReturnInstructionFragment)
        } else if (step4VM.getEligibleCustoms()) {
            findNavController().navigate(R.id.action_coli_fourth_step_mode_to_coliFifthStepFragment)
        } else {
            addColissimoToCart()
        }
    }

    /**
     * When offline, nothing is sent and the connection banner is shown.
     */
    private fun addColissimoToCart() {
        if (requireContext().isInternetAvailable()) {
            (requireActivity() as ColissimoMainActivity).showLoader()
            step4VM.addOrUpdateColissimoToCart(requireActivity())
        } else {
            showingErrorConnexion()
        }
    }

    /**
     * The dialog is rebuilt on every call. Only the first button acts, by dismissing it; the other
     * callbacks do nothing.
     */
    private fun showPopinErrorCart() {
        val title = getString(R.string.service_indisponible)
        val message = getString(R.string.service_indisponible_description)
        val okText = getString(R.string.ok)
        customPopinDialog = CustomDialog.newInstance(
            title = title,
            message = message,
            firstButtonTitle = okText,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    customPopinDialog.dismiss()
                }

                override fun onClickSecondButton() {
                }

                override fun onDismiss() {
                }
            },
        )
        customPopinDialog.show(
            (activity as ColissimoMainActivity).supportFragmentManager,
            "CustomDialogFragment",
        )
    }

    /**
     * L_PR saves the pickup store, then waits for the recipient sheet. L_CS saves the insured
     * value and the indemnity code, which is an empty string when the mode has no insurance. A
     * null selection or any other code clears all three and goes on.
     */
    private fun selectDeliveryMode(selectedDeliveryMode: DeliveryMode?) {
        val modeCode = selectedDeliveryMode?.code
        when (modeCode) {
            DeliveryModeColis.L_PR.value -> {
                step4VM.savePickupStore(selectedDeliveryMode!!.deliveryModePickupStore)
                step4VM.clearInsuredValue()
                step4VM.clearInsurance()
                showBlockNotifyYourRecipient()
            }

            DeliveryModeColis.L_CS.value -> {
                step4VM.saveInsuredValue(selectedDeliveryMode!!.valueShipment)
                step4VM.saveInsurance(selectedDeliveryMode.insuranceDomain?.codeIndemnity ?: "")
                step4VM.clearPickupStore()
                navigateToNextStep()
            }

            else -> {
                step4VM.clearInsuredValue()
                step4VM.clearInsurance()
                step4VM.clearPickupStore()
                navigateToNextStep()
            }
        }
    }

    /**
     * Cart observers are attached only the first time, so repeated successes do not stack
     * observers that would each open the cart.
     */
    private fun navigateToCart() {
        if (!cartViewModel.cartViewStateLiveData.hasObservers()) {
            cartObserversViewModel()
        }
        cartViewModel.loadingCart()
    }

    /**
     * Screen tracking runs every time the fragment starts, before super.onStart.
     */
    override fun onStart() {
        UAirship.shared().analytics.trackScreen(this::class.java.simpleName)
        NgTagsRepository.trackScreenColisStep3ArrivalSendMode()
        super.onStart()
    }
}
