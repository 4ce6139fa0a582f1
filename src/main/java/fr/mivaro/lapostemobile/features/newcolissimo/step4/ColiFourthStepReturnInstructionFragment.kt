/*
 * Runs the return-instruction screen of a parcel-sending flow: it shows the choices, keeps the
 * user's pick and then either moves to the customs step or adds the parcel to the cart.
 * Step4ViewModel publishes the instruction list. Its observer stores the selected item and
 * refreshes the adapter, and adapter taps send the updated list back to the view model. On the
 * next-step button, the selection is saved and customs eligibility decides the route. A successful
 * cart add makes CartViewModel load the cart, and its state then opens CartActivity.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step4

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.urbanairship.UAirship
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.FragmentColiFourthStepReturnInstructionBinding
import fr.mivaro.lapostemobile.features.cart.CartActivity
import fr.mivaro.lapostemobile.features.cart.CartViewModel
import fr.mivaro.lapostemobile.features.newcolissimo.ColissimoManager
import fr.mivaro.lapostemobile.features.newcolissimo.activities.ColissimoMainActivity
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.ReturnInstruction
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements the adapter callback so that selection changes in the list come back through this
 * fragment to the view model.
 */
class ColiFourthStepReturnInstructionFragment : Fragment(),
    ReturnInstructionAdapter.OnReturnInstructionCallback {

    private val step4VM: Step4ViewModel by viewModel()

    /**
     * Starts with an empty list and only gets data when the returnInstructions observer calls
     * refreshList.
     */
    var returnInstructionAdapter: ReturnInstructionAdapter? = null
    /**
     * Cart view model; its observers are registered lazily in navigateToCart and only matter after
     * a successful cart add.
     */
    private val vm: CartViewModel by viewModel()
    private lateinit var binding: FragmentColiFourthStepReturnInstructionBinding
    /**
     * Assigned only in onAttach when the host is ColissimoMainActivity; with any other host, the
     * header and back handling would hit an uninitialised lateinit.
     */
    private lateinit var colissimoMainActivity: ColissimoMainActivity
    /**
     * Captured the first time the button is greyed, so re-enabling can restore the original
     * colours; while null, re-enabling leaves the text colour unchanged.
     */
    private var nextStepTextColors: ColorStateList? = null
    private lateinit var customPopinDialog: CustomDialog
    /**
     * The first item flagged isSelected in the latest list, or null when none is flagged; it is
     * what the next-step button saves.
     */
    private var returnInstructionSelected: ReturnInstruction? = null
    /**
     * Guards against stacking duplicate cart observers when the user reaches the cart more than
     * once.
     */
    private var cartObserversRegistered = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ColissimoMainActivity) colissimoMainActivity = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentColiFourthStepReturnInstructionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }


    /**
     * The adapter is built before any list arrives, and the observers are attached after the load
     * request; LiveData hands its current value to a new observer, so an early result is still
     * shown.
     */
    private fun initUi() {
        initHeaderHome()
        initData()
        initTextButtonValid()
        initListener()
        observeViewModel()
    }

    private fun initTextButtonValid() {
        binding.nextStep.text = step4VM.getTextButton(requireContext(), false)
    }

    private fun initHeaderHome() {
        colissimoMainActivity.initHeaderHome(
            getString(R.string.send_colissimo),
            getString(R.string.colis_title_step3, ColissimoManager.colissimo.stepNumber),
            0,
            0,
            false
        )
    }

    private fun initData() {
        initReturnInstructionAdapter()
        step4VM.getReturnInstructions()
        validateButton(false)
    }

    private fun initListener() {
        binding.llConsultFaq.setOnClickListener {
            ViewUtils.openInAppBrowser(requireActivity(), "https://help.example/")
        }

        binding.nextStep.setOnClickListener {
            // Both view-model calls run before navigation; their return values are not used here.
            step4VM.isFromDouane()
            step4VM.isFromPickUpReturn(true)
            navigateToNextStep()
        }

        initBackPressedCallback()
    }


    private fun initBackPressedCallback() {
        // Enabled from the start, so it always replaces the default back action. Binding it to
        // viewLifecycleOwner removes it when the view is destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Updates the activity's step state before popping, so the header matches the
                // previous destination.
                colissimoMainActivity.moveToPreviousStep(false)
                findNavController().popBackStack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun initReturnInstructionAdapter() {
        returnInstructionAdapter =
            ReturnInstructionAdapter(requireActivity(), emptyList(), this)
        binding.recyclerListReturnInstruction.apply {
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            adapter = returnInstructionAdapter
        }
    }

    /**
     * The adapter passes the whole list with its selection flags; the view model update comes back
     * through the returnInstructions observer, which re-renders the list and updates
     * returnInstructionSelected.
     */
    override fun OnReturnInstructionSelected(returnInstructionList: List<ReturnInstruction>) {
        step4VM.updateReturnInstructions(returnInstructionList)
    }

    /**
     * The selection is saved first so both branches see it. An eligible parcel goes to the fifth
     * (customs) step; otherwise it is added to the cart straight away.
     */
    private fun navigateToNextStep() {
        step4VM.saveReturnInstructions(returnInstructionSelected)
        if (step4VM.getEligibleCustoms()) {
            findNavController().navigate(R.id.action_coli_fourth_step_instruction_to_coliFifthStepFragment)
        } else {
            addColissimoToCart()
        }
    }

    private fun addColissimoToCart() {
        // When offline, no loader is shown and an inline error appears instead of a network call.
        if (requireContext().isInternetAvailable()) {
            (requireActivity() as ColissimoMainActivity).showLoader()
            step4VM.addOrUpdateColissimoToCart(requireActivity())
        } else {
            showingErrorConnexion()
        }
    }

    private fun showPopinErrorCart() {
        val title = getString(R.string.service_indisponible)
        val description = getString(R.string.service_indisponible_description)
        val firstTitleBtn = getString(R.string.ok)

        // One-button dialog; the first button only dismisses it, and the other callbacks do
        // nothing.
        customPopinDialog = CustomDialog.newInstance(
            title = title,
            description = description,
            firstBtn = firstTitleBtn,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    customPopinDialog.dismiss()
                }

                override fun onClickSecondButton() {}
                override fun onDismiss() {}
            }
        )
        customPopinDialog.show(
            (activity as ColissimoMainActivity).supportFragmentManager,
            "CustomDialogFragment"
        )
    }

    private fun observeViewModel() {
        step4VM.returnInstructions.observe(this) { taps ->
            returnInstructionSelected = taps.firstOrNull { it.isSelected }
            returnInstructionAdapter?.refreshList(taps)
        }

        // Both branches hide the loader first; a null value counts as failure and shows the error
        // popin.
        step4VM.addColissimoToCartLiveData.observe(this) { isSuccess ->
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

    // CART VIEW MODEL CART ACTIVITY
    private fun cartObserversViewModel() {
        // The !! throws if a null state is ever posted.
        vm.cartViewStateLiveData.observe(this) { state ->
            CartActivity.open(requireContext(), state!!)
        }
        // Only the "onErrorLoadingCart" message shows the popin; any other error string is
        // ignored.
        vm.cartErrorLiveData.observe(this) {  error ->
            when (error) {
                "onErrorLoadingCart" -> { showPopinErrorCart() }
            }
        }
        vm.disconnectSuccessLiveData.observe(this) {  }
    }

    // CART VIEW MODEL CART ACTIVITY
    private fun navigateToCart() {
        // Observers are registered before loadingCart so its result is received. They are
        // registered only once per fragment instance.
        if (!cartObserversRegistered) {
            cartObserversViewModel()
            cartObserversRegistered = true
        }
        // Called on every successful add; the result reaches the observers above, which open
        // CartActivity.
        this.vm.loadingCart()
    }


    /**
     * true greys the button and makes it unclickable. false restores the yellow background and the
     * text colours.
     */
    private fun validateButton(isInactif: Boolean) {
        if (isInactif) {
            binding.nextStep.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_round_corners_80_neutral
            )
            if (nextStepTextColors == null) nextStepTextColors = binding.nextStep.textColors
            binding.nextStep.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.darkgrey
                )
            )
        } else {
            binding.nextStep.setBackgroundResource(R.drawable.bg_round_corners_80_yellow_ng)
            nextStepTextColors?.let { binding.nextStep.setTextColor(it) }
        }
        // The button is made unclickable only when greyed; every call in this file passes false.
        binding.nextStep.isClickable = !isInactif
    }

    private fun showingErrorConnexion() {
        binding.apply {
            // Shows the connection error in the inline information view, with an empty second text
            // and error status.
            errorUpdateAddress.showInfo(
                resources.getString(R.string.error_connexion_formats),
                "",
                R.drawable.ic_alert_error,
                true,
                null,
                CustomInformationsView.InfoStatus.ERROR
            )
        }
    }
    override fun onStart() {
        // Records the screen view with Urban Airship analytics on each start, before the
        // superclass call.
        UAirship.shared().analytics.trackScreen("ColiFourthStepReturnInstructionFragment")
        super.onStart()
    }
}
