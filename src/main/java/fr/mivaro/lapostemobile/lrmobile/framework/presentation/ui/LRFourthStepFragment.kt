/*
 * Shows the LR summary step: the barcode, custom name, destination address and sender address
 * arrive as navigation arguments and fill the summary views. The same fields are packed again
 * under the companion keys whenever the user goes back to an earlier step. Activation goes in
 * order: check the internet connection, check login, refresh a token through Mcv3Manager, then
 * collect the activation flow from viewModel. While the flow runs, a one-shot five-second timer
 * cancels it and offers a retry if no response arrived. Failures appear either as a fading banner
 * or as CustomDialog instances kept in lateinit fields.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import fr.mivaro.lapostemobile.sercadia.domain.GenericAddressModel
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.lpmcv3library.domain.repository.Mcv3Repository
import fr.mivaro.lapostemobile.lrmobile.R
import fr.mivaro.lapostemobile.lrmobile.business.data.GenericError
import fr.mivaro.lapostemobile.lrmobile.databinding.FragmentLrFourthStepBinding
import fr.mivaro.lapostemobile.lrmobile.di.DaggerAppComponent
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.MainActivity
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.accessor.AppAccessorFromLR
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.BaseFragment
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.gone
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.visible
import fr.mivaro.lapostemobile.lrmobile.util.NameFromApp
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The ViewModelProvider.Factory comes in through the constructor. Android's default fragment
 * instantiation needs a no-argument constructor, so creating or restoring this fragment depends on
 * a FragmentFactory that supplies the factory. Both view models below are built from it.
 */
class LRFourthStepFragment(private val viewModelFactory: ViewModelProvider.Factory) :
    BaseFragment() {

    private lateinit var binding: FragmentLrFourthStepBinding
    /**
     * These defaults stay in place when the matching argument is missing, so the summary then
     * shows empty text instead of failing.
     */
    private var lrBarcode: String = ""
    private var lrCustomName: String = ""
    private var addressDestination: GenericAddressModel = GenericAddressModel()
    private var addressExpeditor: GenericAddressModel = GenericAddressModel()
    private lateinit var activityResult: ActivityResultLauncher<Intent>
    /**
     * (0..0) emits exactly one value, so each onEach chained on these flows runs its body once.
     * They act as one-shot delayed tasks, not as repeating timers.
     */
    private val timer = (0..0).asFlow()
    private val timerShowError = (0..0).asFlow()
    /**
     * Assigned only in attemptLRActivation. onDestroyView checks isInitialized because the user
     * may never press the activate button.
     */
    private lateinit var jobTimer: Job
    private lateinit var jobActivateLR: Job
    /**
     * Reset to false at each attempt and set to true on the first emission. The timeout reads it
     * to decide whether to show the retry dialog.
     */
    private var hasServiceReturnedResponse = false

    private lateinit var jobShowError: Job
    /**
     * Each dialog is built by the method that shows it, and its own listener dismisses it through
     * this field. The field therefore always holds the instance currently on screen.
     */
    lateinit var errorInternetDialogAfterUpdateDeliveryAddress: CustomDialog
    lateinit var loginDialog: CustomDialog
    lateinit var retryActivateDialog: CustomDialog
    lateinit var errorDialog: CustomDialog

    /**
     * Scoped to this fragment by viewModels(). Its viewModelScope runs the activation collection,
     * so the activation outlives the view but not the fragment.
     */
    val viewModel: LRFourthStepViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Read only by getShipment. It uses the same factory and is also scoped to this fragment.
     */
    val getViewModel: LRFirstStepViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Built in onViewCreated and used by the three modify navigations. navigateBackToThirdFragment
     * does not use it, so back navigation has no custom animation.
     */
    private lateinit var animationOptions: NavOptions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding =
            FragmentLrFourthStepBinding.inflate(
                inflater,
                container,
                false
            )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection also runs in onAttach, so each view creation builds the Dagger component a
        // second time.
        inject(view.context)
        animationOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.from_left)
            .setExitAnim(R.anim.to_right)
            .build()
        // registerForActivityResult must be called before the fragment reaches STARTED, and
        // onViewCreated runs before onStart.
        initActivityResult(view.context)
        initHeaderSummary()
        initUiArguments()
        initListener(view.context)
        // Registered here and not in onCreate because the callback is bound to viewLifecycleOwner,
        // which exists only while the view does.
        onBackPressed()
        AppAccessorFromLR.appAccessor().trackFourthStepLr()
    }

    /**
     * Builds a new component on every call and injects this fragment's members from it.
     */
    override fun inject(context: Context) {
        DaggerAppComponent.builder().applicationBind(context).build()
            .inject(this)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected members are set before any superclass
        // attach logic runs.
        inject(context)
        super.onAttach(context)
    }

    /**
     * Each argument is applied only when present; a null result leaves the field default. The
     * casts throw ClassCastException if a key holds another type. The views are filled after all
     * four fields are set.
     */
    private fun initUiArguments() {
        getArgumentSerializable(LR_BARCODE_KEY)?.also {
            lrBarcode = it as String
        }
        getArgumentSerializable(LR_CUSTOM_NAME_KEY)?.also {
            lrCustomName = it as String
        }

        getArgumentSerializable(ADDRESS_DESTINATION_KEY)?.also {
            addressDestination = it as GenericAddressModel
        }

        getArgumentSerializable(ADDRESS_EXPEDITOR_KEY)?.also {
            addressExpeditor = it as GenericAddressModel
        }

        binding.tvLrNumber.text = lrBarcode
        binding.tvLrCustomNumber.text = lrCustomName
        fillRestoredAddressDestination(addressDestination)
        fillRestoredAddressExpeditor(addressExpeditor)
    }

    private fun initHeaderSummary() {
        binding.headerLrSummary.apply {
            // Only the "PRO" app variant gets the light background. Other variants keep the
            // header's own style.
            if (NameFromApp.nameFromApp() == "PRO") {
                changeBackground(R.color.white_F9F9F9)
            }
            binding.tvTitleHeader.text = getString(R.string.lettre_recommandee_mobile)
            // Both the header back arrow and the system back button go through
            // navigateBackToThirdFragment.
            binding.ivBack.setOnClickListener {
                navigateBackToThirdFragment()
            }
            binding.ivCloseHeader.setOnClickListener {
                (activity as MainActivity).displayExitDialog()
            }
        }
    }

    /**
     * The three modify navigations send LR_BACK_MODIFY_KEY = true, and navigateBackToThirdFragment
     * leaves it out. This lets the target step tell an edit request apart from a plain back step.
     * All four fields are sent so that nothing entered so far is lost.
     */
    private fun modifyLrBarcode() {
        findNavController().navigate(
            R.id.action_back_fourth_to_first_fragment, bundleOf(
                ADDRESS_DESTINATION_KEY to addressDestination,
                ADDRESS_EXPEDITOR_KEY to addressExpeditor,
                LR_BARCODE_KEY to lrBarcode,
                LR_CUSTOM_NAME_KEY to lrCustomName,
                LR_BACK_MODIFY_KEY to true
            ), animationOptions
        )
    }

    private fun modifyLrDestinationAddress() {
        findNavController().navigate(
            R.id.action_back_fourth_to_second_fragment, bundleOf(
                ADDRESS_DESTINATION_KEY to addressDestination,
                ADDRESS_EXPEDITOR_KEY to addressExpeditor,
                LR_BARCODE_KEY to lrBarcode,
                LR_CUSTOM_NAME_KEY to lrCustomName,
                LR_BACK_MODIFY_KEY to true
            ),
            animationOptions
        )
    }

    /**
     * Uses the same action as navigateBackToThirdFragment. It differs only by the modify flag and
     * the animation options.
     */
    private fun modifyLrExpeditorAddress() {
        findNavController().navigate(
            R.id.action_back_fourth_to_third_fragment, bundleOf(
                ADDRESS_DESTINATION_KEY to addressDestination,
                ADDRESS_EXPEDITOR_KEY to addressExpeditor,
                LR_BARCODE_KEY to lrBarcode,
                LR_CUSTOM_NAME_KEY to lrCustomName,
                LR_BACK_MODIFY_KEY to true

            ),
            animationOptions
        )
    }

    private fun navigateBackToThirdFragment() {
        findNavController().navigate(
            R.id.action_back_fourth_to_third_fragment, bundleOf(
                ADDRESS_DESTINATION_KEY to addressDestination,
                ADDRESS_EXPEDITOR_KEY to addressExpeditor,
                LR_BARCODE_KEY to lrBarcode,
                LR_CUSTOM_NAME_KEY to lrCustomName
            )
        )
    }

    private fun initListener(context: Context) {
        binding.tvLrNumberModify.setOnClickListener {
            modifyLrBarcode()
        }
        binding.tvLrDestinationModifiy.setOnClickListener {
            modifyLrDestinationAddress()
        }

        binding.tvLrExpeditorModifiy.setOnClickListener {
            modifyLrExpeditorAddress()
        }

        // The tap is tracked before activateLR runs, so it is counted even when activation stops
        // at the connection or login check.
        binding.btnValidateSummary.setOnClickListener {
            AppAccessorFromLR.appAccessor().trackClickActivateLr()
            activateLR(context)
        }

        // In the "PRO" variant, the button's background and text color come from the accessor's
        // configuration. Other variants keep the layout's values.
        if (NameFromApp.nameFromApp() == "PRO") {
            val configButtonsValidate = AppAccessorFromLR.appAccessor().configButtonsValidate
            binding.btnValidateSummary.background = ContextCompat.getDrawable(
                context,
                configButtonsValidate.backgroundDrawable
            )
            binding.btnValidateSummary.setTextColor(
                ContextCompat.getColor(
                    context,
                    configButtonsValidate.textColor
                )
            )
        }

        // Built here so that openConnectionMcv3 can show it later without building it again.
        initInternetErrorDialog()
    }

    /**
     * The checks run in this order: internet, login, token refresh. The loader appears only after
     * both checks pass. On success it stays up through attemptLRActivation; on token failure it is
     * hidden and the error message shows in the banner.
     */
    private fun activateLR(context: Context) {
        if (context.isInternetAvailable()) {
            if (isUserConnected(context)) {
                showLoader()
                Mcv3Manager.getInstance()?.refreshToken(
                    object : Mcv3Repository.Companion.RefreshTokenListener {
                        override fun onRefreshTokenSuccess(
                            accessToken: String?,
                            idToken: String?
                        ) {
                            // A null idToken becomes an empty string before it is passed to the
                            // activation request.
                            attemptLRActivation(context, idToken.orEmpty())
                        }

                        override fun onRefreshTokenFailed(error: ErrorModel) {
                            hideLoader()
                            // Uses the error's own message when there is one, and falls back to
                            // the session-expired text otherwise.
                            val errorMessage = error.message ?: context.getString(
                                R.string.session_expired
                            )
                            showError(errorMessage)
                        }
                    })
            } else {
                // A user who is not logged in gets the sign-in dialog only when isConnectionOpen
                // allows it. Otherwise the accessor shows its locked-connection dialog.
                val lr = AppAccessorFromLR.appAccessor()
                if (lr.isConnectionOpen(requireContext())) {
                    showDialogSignIn(context)
                } else {
                    lr.showingDialogConnectionLocked(activity as MainActivity)
                }
            }
        } else {
            showError(context.getString(R.string.error_verify_connection_internet))
        }
    }

    /**
     * The response flow and the timeout run side by side. Example: a response at 2 s sets the flag
     * and navigates, and the timer fires at 5 s without showing anything. With no response by 5 s,
     * the collection is cancelled, so a reply arriving at 6 s is never handled, and the retry
     * dialog appears.
     */
    private fun attemptLRActivation(context: Context, token: String) {
        hasServiceReturnedResponse = false
        jobActivateLR = viewModel.activateLR(
            context,
            addressDestination,
            addressExpeditor,
            lrBarcode,
            token
        ).onEach { loginResultDto ->
            hasServiceReturnedResponse = true
            // Skips handling if the collection was already cancelled when an emission arrives.
            if (!jobActivateLR.isCancelled) {
                // A non-null data value means success. Otherwise genericError selects the message
                // shown by evaluateLRActivationError.
                if (loginResultDto.data != null) {
                    hideLoader()
                    navigateToFifthStep()
                } else {
                    loginResultDto.genericError?.also {
                        hideLoader()
                        evaluateLRActivationError(it)
                    }
                }
            }
        }.launchIn(viewModel.viewModelScope)

        // Gives up on the activation if no response arrived within 5 seconds
        jobTimer = timer.onEach {
            // This timer runs on MainScope, not on viewModelScope, so it does not depend on the
            // view model's lifetime.
            delay(5000)
            jobActivateLR.cancel()
            // The timer cancels its own job here, but the lines after this one still run because
            // none of them suspend.
            jobTimer.cancel()
            if (!hasServiceReturnedResponse) {
                hideLoader()
                retryActivateLRDialog(context)
            }
        }.launchIn(MainScope())
    }

    fun navigateToFifthStep() {
        // Passes no arguments, so the fifth step gets none of this step's fields.
        findNavController().navigate(R.id.action_fourthStepFragment_to_fifthStepFragment)
    }

    /**
     * The login dialog is dismissed in both branches. When online, the launcher is passed along so
     * the login result comes back to the callback registered in initActivityResult.
     */
    fun openConnectionMcv3(context: Context) {
        if (context.isInternetAvailable()) {
            loginDialog.dismiss()
            val lr = AppAccessorFromLR.appAccessor()
            lr.goToLogin(activityResult, context)
        } else {
            loginDialog.dismiss()
            errorInternetDialogAfterUpdateDeliveryAddress.show(
                requireActivity().supportFragmentManager,
                "CustomDialogFragment"
            )
        }
    }

    /**
     * Builds a dialog with only a first button; the null second label gives it no second action.
     * Its first button just dismisses it.
     */
    private fun initInternetErrorDialog() {
        errorInternetDialogAfterUpdateDeliveryAddress = CustomDialog.newInstance(
            getString(R.string.title_unavailable_connection),
            0,
            getString(R.string.mess_unavailable_connection),
            getString(R.string.ok),
            null,
            buttonDrawableId =
            AppAccessorFromLR.appAccessor().configButtonDialogExit.backgroundDrawable,
            buttonTextColorId =
            AppAccessorFromLR.appAccessor().configButtonDialogExit.textColor,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    errorInternetDialogAfterUpdateDeliveryAddress.dismiss()
                }

                override fun onClickSecondButton() {}

                override fun onDismiss() {}
            }
        )
    }

    /**
     * Two codes share the already-used message. Any other value, including an unexpected or null
     * errorMessage, falls into the service-unavailable dialog.
     */
    private fun evaluateLRActivationError(error: GenericError) {
        when (error.errorMessage) {
            "LR_NOT_VALID" -> {
                val errorMessageTitle = getString(R.string.error_message)
                val errorMessageDescription = getString(R.string.lr_not_valid)
                showErrorDialog(errorMessageTitle, errorMessageDescription)
            }
            "LR_ALREADY_USED",
            "LR_ALREADY_USED_FROM_OTHER_ACCOUNT" -> {
                val errorMessageTitle = getString(R.string.error_message)
                val errorMessageDescription = getString(R.string.lr_already_used)
                showErrorDialog(errorMessageTitle, errorMessageDescription)
            }
            else -> {
                val errorMessageTitle = getString(R.string.service_indisponible)
                val errorMessageDescription = getString(R.string.service_indisponible_description)
                showErrorDialog(errorMessageTitle, errorMessageDescription)
            }
        }
    }

    private fun fillRestoredAddressDestination(addressDestination: GenericAddressModel) {
        binding.tvLrDestinationStreet.text = addressDestination.streetNumber
        // Joins the post code and locality with one space, for example "75001" and "Paris" become
        // "75001 Paris".
        binding.tvLrDestinationPostal.text =
            addressDestination.postCode + " " + addressDestination.locality
        // The building line is shown only when it has text, so an empty building takes up no
        // space.
        if (addressDestination.building.isNotEmpty()) {
            binding.tvLrDestinationBuilding.text = addressDestination.building
            binding.tvLrDestinationBuilding.visible()
        } else {
            binding.tvLrDestinationBuilding.gone()
        }
        // The destination layout depends on the address's own isPro flag. The sender layout below
        // depends instead on the app variant.
        if (addressDestination.isPro) {
            fillAddressDestinationPro(addressDestination)
        } else {
            fillAddressDestinationPart(addressDestination)
        }
    }

    private fun fillAddressDestinationPro(addressDestination: GenericAddressModel) {
        // The name line is hidden only when both parts are empty. trimStart removes the leading
        // space when the first name is empty: "" and "Durand" give "Durand". A trailing space
        // stays when the last name is empty: "Jean" and "" give "Jean ".
        if (addressDestination.firstName.isEmpty() && addressDestination.lastName.isEmpty()) {
            binding.tvLrDestinationFullName.gone()
        } else {
            binding.tvLrDestinationFullName.text =
                "${addressDestination.firstName} ${addressDestination.lastName}".trimStart()
            binding.tvLrDestinationFullName.visible()
        }

        // The company name is shown even when it is empty.
        binding.tvLrDestinationSocial.text = addressDestination.companyName
        binding.tvLrDestinationSocial.visible()
        if (addressDestination.companyService.isNotEmpty()) {
            binding.tvLrDestinationService.text = addressDestination.companyService
            binding.tvLrDestinationService.visible()
        } else {
            binding.tvLrDestinationService.gone()
        }

        if (addressDestination.apartment.isNotEmpty()) {
            binding.tvLrDestinationApartment.visible()
            binding.tvLrDestinationApartment.text = addressDestination.apartment
        } else {
            binding.tvLrDestinationApartment.gone()
        }
    }

    /**
     * Hides the company line and always writes the name as "first last" without trimming. This
     * method does not change the visibility of the name line.
     */
    private fun fillAddressDestinationPart(addressDestination: GenericAddressModel) {
        binding.tvLrDestinationSocial.gone()
        binding.tvLrDestinationFullName.text =
            "${addressDestination.firstName} ${addressDestination.lastName}"
        if (addressDestination.apartment.isNotEmpty()) {
            binding.tvLrDestinationApartment.visible()
            binding.tvLrDestinationApartment.text = addressDestination.apartment
        } else {
            binding.tvLrDestinationApartment.gone()
        }
    }

    private fun fillRestoredAddressExpeditor(addressExpeditor: GenericAddressModel) {
        // Name parts that are empty become null through takeIf, so generateFullName only sees real
        // values. For example, "" and "Martin" give "Martin", and two empty parts give null, which
        // hides the line.
        if (NameFromApp.nameFromApp() == "PRO") {

            val fillNameExpeditor = generateFullName(
                addressExpeditor.firstName.takeIf { it.isNotEmpty() },
                addressExpeditor.lastName.takeIf { it.isNotEmpty() }
            )

            if (fillNameExpeditor != null) {
                binding.tvLrExpeditorFullName.text = fillNameExpeditor
            } else {
                binding.tvLrExpeditorFullName.gone()
            }
            binding.tvLrExpeditorSocial.text = addressExpeditor.companyName
            binding.tvLrExpeditorSocial.visible()

            // The service line is shown only when it is non-empty; otherwise the elvis branch
            // hides it.
            addressExpeditor.companyService?.takeIf { it.isNotEmpty() }?.also {
                binding.tvLrExpeditorService.text = it
                binding.tvLrExpeditorService.visible()
            }
                ?: binding.tvLrExpeditorService.gone()
        } else {
            // Outside "PRO", the full name is always shown. The company and service views are not
            // touched in this branch.
            binding.tvLrExpeditorFullName.text =
                "${addressExpeditor.firstName} ${addressExpeditor.lastName}"
            binding.tvLrExpeditorFullName.visible()
        }
        // The street, postal, building and apartment lines are filled the same way for both app
        // variants.
        binding.tvLrExpeditorStreet.text = addressExpeditor.streetNumber
        binding.tvLrExpeditorPostal.text =
            addressExpeditor.postCode + " " + addressExpeditor.locality

        addressExpeditor.building.takeIf { it.isNotEmpty() }?.also {
            binding.tvLrExpeditorBuilding.text = it
            binding.tvLrExpeditorBuilding.visible()
        }
            ?: binding.tvLrExpeditorBuilding.gone()

        addressExpeditor.apartment.takeIf { it.isNotEmpty() }?.also {
            binding.tvLrExpeditorApartment.text = it
            binding.tvLrExpeditorApartment.visible()
        }
            ?: binding.tvLrExpeditorApartment.gone()
    }

    /**
     * Joins with one space only when both parts are present; otherwise it returns whichever part
     * is present. When both are null, it returns lastName, which is null.
     */
    private fun generateFullName(firstName: String?, lastName: String?): String? {
        return when {
            firstName == null -> lastName
            lastName == null -> firstName
            else -> "$firstName $lastName"
        }
    }


    fun onBackPressed() {
        // The callback is enabled from the start and is removed when the view is destroyed. While
        // the view exists, it replaces the default back behavior.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object :
                OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateBackToThirdFragment()
                }
            })
    }

    fun isUserConnected(context: Context): Boolean {
        return AppAccessorFromLR.appAccessor().isLoggedIn(context)
    }

    /**
     * A new dialog is built on each call, replacing the one held in loginDialog. Its first button
     * starts the login flow; its second button only closes it.
     */
    private fun showDialogSignIn(context: Context) {
        val titleLogin = AppAccessorFromLR.appAccessor().getTitleLogin()
        val descriptionLogin = AppAccessorFromLR.appAccessor().getDescriptionLogin()
        loginDialog = CustomDialog.newInstance(
            titleLogin,
            0,
            descriptionLogin,
            getString(R.string.login),
            getString(R.string.cancel),
            buttonDrawableId =
            AppAccessorFromLR.appAccessor().configButtonDialogExit.backgroundDrawable,
            buttonTextColorId =
            AppAccessorFromLR.appAccessor().configButtonDialogExit.textColor,
            buttonCancelDrawableId = R.drawable.bg_round_corners_80_black_stroke,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    openConnectionMcv3(context)
                }

                override fun onClickSecondButton() {
                    loginDialog.dismiss()
                }

                override fun onDismiss() {}
            }
        )
        loginDialog.show((activity as MainActivity).supportFragmentManager, "CustomDialogFragment")
    }

    /**
     * The retry button runs activateLR again from the start, so the internet, login and token
     * checks are repeated before the next attempt.
     */
    private fun retryActivateLRDialog(context: Context) {
        retryActivateDialog = CustomDialog.newInstance(
            getString(R.string.retry_error),
            0,
            getString(R.string.retry_description),
            getString(R.string.retry),
            getString(R.string.cancel),
            buttonCancelDrawableId = R.drawable.bg_round_corners_80_black_stroke,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    activateLR(context)
                    retryActivateDialog.dismiss()
                }

                override fun onClickSecondButton() {
                    retryActivateDialog.dismiss()
                }

                override fun onDismiss() {}
            }
        )
        retryActivateDialog.show(
            (activity as MainActivity).supportFragmentManager,
            "CustomDialogFragment"
        )
    }

    /**
     * Timeline: the banner fades in from 0 to 300 ms. After the fade ends, a one-shot waits 5000
     * ms, so hideError starts at about 5300 ms and the banner is fully faded by about 5600 ms.
     */
    private fun showError(title: String) {
        binding.errorSummary.showInfo(
            title = title,
            CustomInformationsView.InfoStatus.ERROR
        )
        binding.errorSummary.setAlpha(0f)
        binding.errorSummary.animate()
            .setDuration(300)
            .alpha(1.0f)
            .setListener(object :
                AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Hides the error banner again after 5 seconds
                    jobShowError = timerShowError.onEach {
                        delay(5000)
                        // onStop cancels this job, which keeps hideError from running once the
                        // fragment is no longer started.
                        if (!jobShowError.isCancelled) {
                            hideError()
                        }
                    }.launchIn(MainScope())
                }
            })
        binding.errorSummary.visible()

    }

    /**
     * After the fade, hideInfo clears the banner and the pending hide job is cancelled, so it
     * cannot run a second time.
     */
    private fun hideError() {
        binding.errorSummary.animate()
            .setDuration(300)
            .alpha(0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.errorSummary.hideInfo()
                    jobShowError.cancel()
                }
            })
    }

    /**
     * An informational dialog with a single OK button that only dismisses it.
     */
    private fun showErrorDialog(title: String, description: String) {
        errorDialog = CustomDialog.newInstance(
            title,
            0,
            description,
            getString(R.string.ok),
            buttonDrawableId =
            AppAccessorFromLR.appAccessor().configButtonDialogExit.backgroundDrawable,
            buttonTextColorId =
            AppAccessorFromLR.appAccessor().configButtonDialogExit.textColor,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    errorDialog.dismiss()
                }

                override fun onClickSecondButton() {}

                override fun onDismiss() {}
            })
        errorDialog.show(requireActivity().supportFragmentManager, "CustomDialogFragment")
    }

    private fun initActivityResult(context: Context) {
        // The callback runs activateLR again only if the result is RESULT_OK and the user now
        // counts as logged in. Before that, it writes the logged-in user's email into
        // addressExpeditor, so later navigations and activations carry that email.
        activityResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK &&
                    isUserConnected(context)
                ) {
                    addressExpeditor.email =
                        AppAccessorFromLR.appAccessor().getUserAddress(requireContext())
                            .email
                    activateLR(context)
                }
            }
    }

    override fun onStop() {
        super.onStop()
        // The banner job exists only after showError has finished its fade-in, hence the
        // isInitialized check.
        if (::jobShowError.isInitialized) {
            jobShowError.cancel()
        }
    }

    /**
     * These keys must match the keys the earlier steps read, because every navigation from this
     * fragment sends its fields under them.
     */
    companion object {
        const val ADDRESS_DESTINATION_KEY = "addressDestination"
        const val ADDRESS_EXPEDITOR_KEY = "addressExpeditor"
        const val LR_BARCODE_KEY = "lrBarcode"
        const val LR_CUSTOM_NAME_KEY = "lrCustomName"

        /**
         * Sent only by the three modify navigations, always with the value true.
         */
        const val LR_BACK_MODIFY_KEY = "lrBackModify"
    }

    /**
     * Collects on MainScope. Data causes the shipment to be saved through the accessor. A
     * genericError hides the loader and moves on to the fifth step.
     */
    private fun getShipment(context :  Context,providedShipmentId :  String) {
        getViewModel.getShipment(providedShipmentId).onEach {
            it.data?.also {
                hideLoader()
                AppAccessorFromLR.appAccessor().savingShipmentDatabase(it, this)
            }
            it.genericError?.also {
                hideLoader()
               navigateToFifthStep()
            }
        }
            .launchIn(MainScope())
    }

    /**
     * The cast fails if the fragment is detached or hosted by another activity. This applies to
     * hideLoader as well.
     */
    fun showLoader(){
       (activity as MainActivity).showLoader()
    }

    fun hideLoader(){
        (activity as MainActivity).hideLoader()
    }

    override fun onStart() {
        // The tracking call runs before super.onStart, on every start, including the return from
        // the login activity.
        AppAccessorFromLR.appAccessor().trackAirshipFourthStep()
        super.onStart()
    }

    override fun onDestroyView() {
        // The activation timeout runs on MainScope(), so it is ended here while the activity is
        // still attached.
        if (::jobTimer.isInitialized && jobTimer.isActive) {
            // Reached only while the five-second wait is still running. jobActivateLR is then
            // initialized too, because attemptLRActivation assigns it before it starts the timer.
            jobTimer.cancel()
            jobActivateLR.cancel()
            hideLoader()
        }
        super.onDestroyView()
    }
}
