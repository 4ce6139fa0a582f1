/*
 * Collects the sender's phone number and optional email on the sender recap step, checks them,
 * writes them to the activity-scoped Step3ViewModel, and then loads the deposit modes before
 * moving on to the send-mode screen. The fragment asks the view model for data and reacts to its
 * LiveData results. When mailbox deposit is enabled, a second request for mailbox eligibility runs
 * before navigation, and the optional date message it returns is passed along. The loader is shown
 * before the deposit-mode request and hidden by the result and error observers. onAttach must have
 * stored the host activity before onCreateView, because the header setup uses it.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step3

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
import com.urbanairship.UAirship
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.FragmentColiThirdStepAlertBinding
import fr.mivaro.lapostemobile.features.newcolissimo.ColissimoManager
import fr.mivaro.lapostemobile.features.newcolissimo.activities.ColissimoMainActivity
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DepositMode
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DepositModeColis
import fr.mivaro.lapostemobile.features.newcolissimo.utils.RegexFormat
import fr.mivaro.lapostemobile.features.newcolissimo.utils.isValidField
import fr.mivaro.lapostemobile.features.payment.UpdateAddressViewState
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.newsuivi.ui.customs.LoaderCallbacks
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.extensions.navigateSafely
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The LoaderCallbacks methods pass straight through to the hosting BaseActivity.
 */
class ColiThirdStepAlertFragment : Fragment(), LoaderCallbacks {
    /**
     * Inflated in onCreateView; touching it earlier throws because it is lateinit.
     */
    private lateinit var binding: FragmentColiThirdStepAlertBinding
    /**
     * Assigned only when the host is a ColissimoMainActivity; any other host leaves it unset, and
     * initHeaderHome and the back callback would then throw.
     */
    private lateinit var colissimoMainActivity: ColissimoMainActivity
    /**
     * Holds the button's original text colours, captured the first time it goes inactive. It stays
     * null until then, and in that case the active branch keeps the current text colour.
     */
    private var nextStepTextColors: ColorStateList? = null

    /**
     * Scoped to the activity, so senderAddress and every LiveData value are shared with the other
     * step-3 screens and outlive this fragment's view.
     */
    private val step3VM: Step3ViewModel by sharedViewModel()

    /**
     * Keeps the last non-empty deposit-mode list so that the mailbox-eligibility observers, which
     * fire later, can pass it to the send-mode screen.
     */
    private var depositModeLists: List<DepositMode> = emptyList()

    private var dateMessage: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ColissimoMainActivity) colissimoMainActivity = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentColiThirdStepAlertBinding.inflate(inflater, container, false)
        initUi()
        return binding.root
    }

    /**
     * Fields are filled by initData before the listeners and observers are attached. The email
     * input type is set last, after any prefill.
     */
    private fun initUi() {
        initHeaderHome()
        initData()
        initListener()
        initTextChangesObservable()
        observeViewModel()
        observeViewModelSendMode()
        checkUserConnectedAndAddMail()
        binding.blockShipmentAlert.cetEmail.setInputType(CustomEditText.Type.EMAIL)
    }

    private fun checkUserConnectedAndAddMail() {
        // The email field is prefilled only when the user is connected and the account mail is
        // non-empty; otherwise it keeps whatever it already holds.
        if (Mcv3Manager.getInstance()!!.isConnected()) {
            LPAccountManager.getInstance()?.userInformationMcv3?.mail?.let {
                if (it.isNotEmpty())
                    binding.blockShipmentAlert.cetEmail.setText(it)
            }
        }
    }


    private fun initListener() {
        initBackPressedCallback()
        binding.updateAddress.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.blockShipmentAlert.nextStep.setOnClickListener {
            // Connectivity is checked first. An invalid form does nothing beyond the field errors
            // that isValidForm shows.
            if (isInternetAvailable(requireActivity())) {
                if (isValidForm()) {
                    // The typed phone and email are handed to the view model before the
                    // deposit-mode request starts.
                    step3VM.updateColissimoAddress(
                        binding.blockShipmentAlert.cetPhoneNumber,
                        binding.blockShipmentAlert.cetEmail
                    )
                    getDepositModes()
                }
            } else {
                showingErrorConnexion()
            }
        }
    }

    private fun observeViewModel() {
        // Only ValidateFields states change the UI; null states and other states are ignored.
        step3VM.updateAddressViewState.observe(viewLifecycleOwner) { viewState ->
            viewState?.let { render(it) }
        }
    }

    private fun observeViewModelSendMode() {
        // These observers are bound to viewLifecycleOwner, so they are removed with the view.
        // Navigation happens only when a dateMessage is present; a null result or null dateMessage
        // hides the loader and stays on this screen.
        step3VM.mailboxEligibilityLiveData.observe(viewLifecycleOwner) { mailBoxEligibility ->
            hideLoader()
            // A null eligibility result, or a null dateMessage, only hides the loader.
            mailBoxEligibility?.dateMessage?.let { value ->
                dateMessage = value
                findNavController().navigateSafely(ColiThirdStepAlertFragmentDirections.actionColiThirdStepAlertToColiThirdStepSendMode(depositModeLists.toTypedArray(), dateMessage))
            }
        }
        // true goes on without a date message; false or null only hides the loader.
        step3VM.mailboxEligibilityErrorLiveData.observe(viewLifecycleOwner) { enabled ->
            hideLoader()
            if (enabled == true)
                findNavController().navigateSafely(ColiThirdStepAlertFragmentDirections.actionColiThirdStepAlertToColiThirdStepSendMode(depositModeLists.toTypedArray(), null))
        }

        step3VM.depositModesListLiveData.observe(viewLifecycleOwner) { list ->
            if (!list.isNullOrEmpty()) {
                depositModeLists = list
                // Mailbox deposit offered: its eligibility is checked before choosing the send mode
                val isEnable = depositModeLists.any { item -> item.code == DepositModeColis.D_BAL.value && item.isEnable }
                if (isEnable)
                    getMailboxEligibility()
                else {
                    hideLoader()
                    findNavController().navigateSafely(ColiThirdStepAlertFragmentDirections.actionColiThirdStepAlertToColiThirdStepSendMode(depositModeLists.toTypedArray(), null))
                }
            }
        }
        // Only true shows the error banner; any value hides the loader.
        step3VM.depositModesListErrorLiveData.observe(viewLifecycleOwner) { enabled ->
            hideLoader()
            if (enabled == true)
                showingErrorDepositMode()
        }
    }

    private fun getDepositModes() {
        if (isInternetAvailable(requireContext())) {
            // Shown here and hidden by one of the four observers, or by getMailboxEligibility when
            // offline.
            showLoader()
            step3VM.getDepositModes()
        } else showingErrorConnexion()
    }

    private fun getMailboxEligibility() {
        // The loader is still up from getDepositModes, so the offline branch must hide it.
        if (isInternetAvailable(requireContext())) {
            step3VM.getMailboxEligibility()
        } else {
            hideLoader()
            showingErrorConnexion()
        }
    }

    private fun render(updateAddressViewState: UpdateAddressViewState) {
        (updateAddressViewState as? UpdateAddressViewState.ValidateFields)?.let { validateButton(it.enabled.not()) }
    }

    private fun validateButton(isInactif: Boolean) {
        // The inactive look sets both background and text colour; the active branch brings back
        // both.
        if (isInactif) {
            binding.blockShipmentAlert.nextStep.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.bg_round_corners_80_neutral
                )
            // Captured only once, so later inactive calls don't overwrite the original colours
            // with dark grey.
            if (nextStepTextColors == null) nextStepTextColors = binding.blockShipmentAlert.nextStep.textColors
            binding.blockShipmentAlert.nextStep.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.darkgrey
                )
            )

        } else {
            binding.blockShipmentAlert.nextStep.setBackgroundResource(R.drawable.bg_round_corners_80_yellow_ng)
            nextStepTextColors?.let { binding.blockShipmentAlert.nextStep.setTextColor(it) }
        }
    }

    private fun initTextChangesObservable() {
        ViewUtils.getTextChangesObservable(binding.blockShipmentAlert.cetEmail)
            .subscribe()

        ViewUtils.getTextChangesObservable(binding.blockShipmentAlert.cetPhoneNumber)
            .subscribe()
    }

    /**
     * The email is optional. An empty field skips its check, and a non-empty one is trimmed and
     * passed to isValidField with bounds 2 and 38 and the ALPHA_EMAIL format.
     */
    private fun isValidForm(): Boolean {
        val emailField = binding.blockShipmentAlert.cetEmail
        var isValid = true
        if (!emailField.isEmpty()) {
            if (!isValidField(
                    emailField.text.trim().toString(),
                    2,
                    38,
                    RegexFormat.ALPHA_EMAIL
                )
            ) {
                emailField.showError()

                isValid = false
            } else {
                emailField.hideError()
            }
        }

        // An invalid phone number fails the form even when the email passes. Any phone error
        // display is left to CustomEditText.
        return if (binding.blockShipmentAlert.cetPhoneNumber.isPhoneNumberValid())
                isValid
            else
                false
    }


    private fun initData() {
        step3VM.setIsoCodeFromDepartureCountry(null, binding)

        initAddress()
    }

    private fun initAddress() {
        val senderAddress = step3VM.senderAddress

        // A non-empty company name takes the place of the civility, first name and last name,
        // which are otherwise joined with single spaces.
        if (senderAddress.companyName.isEmpty())
            binding.nameSender.text =
                "${senderAddress.civility} ${senderAddress.firstname} ${senderAddress.lastname}"
        else binding.nameSender.text = senderAddress.companyName

        binding.senderAddress.text =
            step3VM.getFormatAddress(senderAddress)

        // The phone field starts from the sender's stored number in E.164 form.
        binding.blockShipmentAlert.cetPhoneNumber.setDefaultPhoneNumberFromE164(senderAddress.phoneNumber)
    }

    private fun showingErrorConnexion() {
        binding.errorUpdateAddress.showInfo(
            resources.getString(R.string.error_connexion_formats),
            "",
            R.drawable.ic_alert_error,
            true,
            null,
            CustomInformationsView.InfoStatus.ERROR
        )
    }

    private fun showingErrorDepositMode() {
        binding.errorUpdateAddress.showInfo(
            resources.getString(R.string.message_error_mode_deposit),
            "",
            R.drawable.ic_alert_error,
            true,
            null,
            CustomInformationsView.InfoStatus.ERROR
        )
    }

    private fun initHeaderHome() {
        // The subtitle fills colis_title_step2 with the current stepNumber from ColissimoManager.
        colissimoMainActivity.initHeaderHome(
            getString(R.string.send_colissimo),
            getString(
                R.string.colis_title_step2,
                ColissimoManager.colissimo.stepNumber
            ),
            0,
            0,
            false
        )
    }

    private fun initBackPressedCallback() {
        // The callback is enabled from the start and tied to viewLifecycleOwner, so it is removed
        // with the view. It tells the activity to go back a step before popping this destination.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                colissimoMainActivity.moveToPreviousStep(false)
                findNavController().popBackStack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    /**
     * The cast throws if the host is not a BaseActivity.
     */
    override fun showLoader() {
        (activity as BaseActivity).showLoader()
    }

    override fun hideLoader() {
        (activity as BaseActivity).hideLoader()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // LiveData hands its latest value to each new observer, and this view model outlives the
        // view, so clearLiveData runs as each view is torn down, before the next view registers
        // its observers.
        step3VM.clearLiveData()
    }

    override fun onStart() {
        // Runs on every start, including a return from the send-mode screen or from the
        // background, so the screen is tracked each time.
        UAirship.shared().analytics.trackScreen("ColiThirdStepAlertFragment")
        NgTagsRepository.trackScreenColisStep2DepartureRecap()
        super.onStart()
    }
}
