/*
 * Drives the second step of a flow that adds one product, identified by a fixed product code, to
 * the user's cart. When the view is created it asks the shared NoGlueViewModel to load that
 * product's price and observes three LiveData streams: price, price error and add-to-cart state.
 * The add button checks connectivity and login, opening a login activity through a result launcher
 * when needed. After that, a CartRepo fetch checks whether the product is already in the cart,
 * then either shows a dialog or asks the view model to add it. A successful add, or the dialog's
 * cart button, makes CartViewModel load the cart, and its result opens CartActivity, while errors
 * appear in an inline banner that can fade out on a coroutine timer.
 */
package fr.mivaro.lapostemobile.features.noglue.presentation.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.cart.CartModel
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.remote.repository.CartRepo
import fr.mivaro.lapostemobile.api.remote.repository.cart.ICartManager
import fr.mivaro.lapostemobile.databinding.FragmentNoglueSecondstepBinding
import fr.mivaro.lapostemobile.features.cart.CartActivity
import fr.mivaro.lapostemobile.features.cart.CartViewModel
import fr.mivaro.lapostemobile.features.noglue.NoGlueViewModel
import fr.mivaro.lapostemobile.features.noglue.NoGlueViewState
import fr.mivaro.lapostemobile.features.noglue.presentation.activities.NoGlueActivity
import fr.mivaro.lapostemobile.features.profile.activities.LoginInscriptionMcv3Activity
import fr.mivaro.lapostemobile.globals.BaseFragment
import fr.mivaro.lapostemobile.globals.Constants
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.isInternetAvailable

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NoGlueSecondFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so every view access must come after that call.
     */
    private lateinit var binder: FragmentNoglueSecondstepBinding
    /**
     * Must be registered before the fragment is started, which is why initActivityResult runs in
     * onCreate rather than on click.
     */
    private lateinit var openConnectionScreen: ActivityResultLauncher<Intent>
    private lateinit var errorInternetDialog: CustomDialog
    private lateinit var hasNoGluePopinDialog: CustomDialog
    /**
     * sharedViewModel scopes this instance to the host activity, so it is shared across the flow's
     * screens, while cartVM below is scoped to this fragment only.
     */
    private val noGlueVM: NoGlueViewModel by sharedViewModel()
    /**
     * Reassigned each time the dialog is built; the listener dismisses through this field, so it
     * always refers to the dialog currently shown.
     */
    private lateinit var connectionDialog: CustomDialog
    private val cartVM:  CartViewModel by viewModel()
    private lateinit var customPopinDialog: CustomDialog


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initActivityResult()

        // Runs once per fragment creation, not on each view recreation.
        NgTagsRepository.trackLoadSecondScreenNoGlue()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binder = FragmentNoglueSecondstepBinding.inflate(inflater, container, false)
        return binder.root
    }

    /**
     * The API 29 requirement comes from observeViewModel and render, so this method and its
     * callers carry it too.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters only in that observeViewModel also starts the product load, so listeners
        // and header are wired before any data arrives.
        initListeners()

        initHeader()

        observeViewModel()

        initCartObserversViewModel()

        // The letter checkbox is preselected every time the view is created.
        binder.checkLettre.isChecked = true
    }

    private fun initHeader() {
        // Behaves the same as the system back callback registered in initBackPressedCallback.
        binder.btnNoglueBack.setOnClickListener {
            (activity as NoGlueActivity).navigationController.popBackStack()
        }

        binder.btnNoglueClose.setOnClickListener {
            (activity as NoGlueActivity).showNoGlueCloseDialog()
        }
        binder.btnNoglueAddToCart.setOnClickListener {
            // Tracking fires before the connectivity and login checks, so taps that end in an
            // error are counted too.
            NgTagsRepository.trackAddToCartNoGlue()
            addNoGlueToCart()
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun observeViewModel() {
        (activity as NoGlueActivity).showLoader()
        // The loader shown above stays up until either the price or the error observer emits; this
        // product code is the same literal that hasNoGlue searches for in the cart.
        noGlueVM.loadNoGlueProduct("FR-FR-20-LV")
        // Observers are tied to viewLifecycleOwner, and LiveData replays its last value to a new
        // observer, so the price is set again after view recreation.
        noGlueVM.productNoGlueEntityLiveData.observe(viewLifecycleOwner){
            (activity as NoGlueActivity).hideLoader()
            binder.price.text = it.priceFormatted
        }

        noGlueVM.productNoGlueEntityErrorLiveData.observe(viewLifecycleOwner){
            (activity as NoGlueActivity).hideLoader()
            // On load failure a price string from resources is shown instead of the server value.
            binder.price.text = getString(R.string.noGlue_price)
        }

        noGlueVM.addNoGlueLiveData.observe(viewLifecycleOwner) { render(it) }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun render(noGlueViewState: NoGlueViewState) {
        // Content hides the loader, vibrates and loads the cart, and the cart observer then opens
        // CartActivity. Error shows the animated banner with auto-hide, NoInternet shows the
        // static banner, and Loading shows the loader.
        if (noGlueViewState is NoGlueViewState.Content) {
            (requireActivity() as NoGlueActivity).hideLoader()
            // Assumes the fragment is hosted by NoGlueActivity; the cast throws otherwise.
            ViewUtils.vibratePhone(context as NoGlueActivity)
            (navigateToCart())
        } else if (noGlueViewState is NoGlueViewState.Error) {
            (requireActivity() as NoGlueActivity).hideLoader()
            showOrHideError(requireContext().getString(R.string.voucher_error_adding_retry))
        } else if (noGlueViewState == NoGlueViewState.Loading) {
            (requireActivity() as NoGlueActivity).showLoader()
        } else if (noGlueViewState == NoGlueViewState.NoInternet) {
            (requireActivity() as NoGlueActivity).hideLoader()
            showError(requireContext().getString(R.string.error_verify_connection_internet_without_retry))
        }
    }

    private fun initListeners() {
        initBackPressedCallback()

        binder.llConsultFaq.setOnClickListener {
            NgTagsRepository.trackConsultFAQNoGlue()
            ViewUtils.openInAppBrowser(requireActivity(), "https://help.example/")
        }

        binder.noGlueHelpLink.setOnClickListener{
            // A new bottom sheet is created per tap and shown with childFragmentManager, tying it
            // to this fragment.
            val noGlueAcceptedFormatBottomSheetDialog = NoGlueAcceptedFormatBottomSheetDialog()
            noGlueAcceptedFormatBottomSheetDialog.show(
                childFragmentManager,
                noGlueAcceptedFormatBottomSheetDialog.tag
            )
        }
    }

    private fun initBackPressedCallback() {
        // Enabled from the start, so system back pops the navigation stack instead of reaching the
        // activity's default handling.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                (requireActivity() as NoGlueActivity).navigationController.popBackStack()
            }
        }
        // Passing this as LifecycleOwner makes the callback active only while the fragment is
        // started and removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun initActivityResult() {
        openConnectionScreen =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // After a successful login this goes straight to the cart check, skipping the
                    // connectivity check and vibration done in addNoGlueToCart; any other result
                    // code, including the user backing out, shows the retry banner.
                    hasNoGlue()
                } else {
                    showOrHideError(requireContext().getString(R.string.voucher_error_adding_retry))
                }
            }
    }

    /**
     * Three outcomes: online and logged in leads to vibration and the cart check, online but
     * logged out opens the sign-in dialog, and offline shows the static error banner.
     */
    private fun addNoGlueToCart() {
        // Gérer la logique quand cliquer sur ajouter son code à mon panier
        if (requireContext().isInternetAvailable()) {
            if (isUserConnected()) {
                ViewUtils.vibratePhone(context as NoGlueActivity)
                hasNoGlue()

            } else {
                showDialogSignInSignUp()
            }
        } else {
            // On a pas de connexion
            showError(requireContext().getString(R.string.error_verify_connection_internet_without_retry))
        }
    }

    /**
     * A null account manager instance counts as not connected.
     */
    private fun isUserConnected() = LPAccountManager.getInstance()
        ?.isUserConnected(requireContext()) ?: false
    private fun showDialogSignInSignUp() {
        // The first button dismisses and opens the login screen, while the second only dismisses;
        // the dialog is not cancelable, so one of the buttons or the close button must be used.
        connectionDialog = CustomDialog.newInstance(
            getString(R.string.title_dialog_connection), description = getString(R.string.description_dialog_connection),
            firstButtonText = getString(R.string.se_connecter),
            secondButtonText = getString(R.string.annuler), cancelable = false, showCloseButton = true,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    connectionDialog.dismiss()
                    openConnectionMcv3()
                }

                override fun onClickSecondButton() {
                    connectionDialog.dismiss()
                }

                override fun onDismiss() {
                }
            }
        )
            .apply {
                show(this@NoGlueSecondFragment.parentFragmentManager, "CustomDialogFragment")
            }
    }

    /**
     * Sets full opacity with no animation and starts no timer, so the banner stays until hideError
     * or showOrHideError changes it.
     */
    private fun showError(title: String) {
        binder.errorSummary.visibility = View.VISIBLE
        binder.errorSummary.alpha = 1f
        binder.errorSummary.showInfo(
            title,
            CustomInformationsView.InfoStatus.ERROR
        )
    }

    fun hideError() {
        // Fades to transparent over 300 ms, then clears the banner content and cancels the pending
        // auto-hide job.
        binder.errorSummary.animate()
            .setDuration(300)
            .alpha(0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binder.errorSummary.hideInfo()
                    jobShowError.cancel()
                }
            })
    }


    private fun openConnectionMcv3() {
        // Connectivity is checked again because the dialog button may be tapped after the
        // connection has dropped.
        if (requireContext().isInternetAvailable()) {
            val intent = Intent(requireContext(), LoginInscriptionMcv3Activity::class.java)
            // These extras ask the login screen to start on sign-in and return once logged in; the
            // result arrives in the openConnectionScreen callback.
            intent.putExtra(Constants.RETURN_WHEN_LOGGED_IN, true)
            intent.putExtra(Constants.CONNECTION_ACTION_EXTRA, Constants.GO_SIGN_IN_ACTION_CODE)
            openConnectionScreen.launch(intent)
        } else {
            //no internet
            errorInternetDialog = CustomDialog.newInstance(
                "", description = getString(R.string.error_verify_connection_internet_without_retry),
                firstButtonText = getString(R.string.ok),
                cancelable = false,
                listener = object : CustomDialog.CustomDialogListener {
                    override fun onClickFirstButton() {
                        errorInternetDialog.dismiss()
                    }

                    override fun onClickSecondButton() {
                    }

                    override fun onDismiss() {
                    }
                }
            )
            // Unlike the other dialogs here, this one uses the activity's support fragment manager
            // rather than parentFragmentManager.
            errorInternetDialog.show(requireActivity().supportFragmentManager, "CustomDialogFragment")
        }
    }

    private fun hasNoGlue() {
        (requireActivity() as NoGlueActivity).showLoader()
        // A new CartRepo is created per check, and the cart is merged when the user is connected.
        val cartRepo = CartRepo()
        cartRepo.getCartMergingIfNeed(isUserConnected(), object : ICartManager.GetCartCallback {
            override fun onErrorLoadingCart(error: ErrorResponse?) {
                // Callbacks can arrive after the fragment is detached; the isAdded guards keep
                // requireActivity and requireContext from throwing.
                if (!isAdded) return
                //Erreur api à gérer
                (requireActivity() as NoGlueActivity).hideLoader()
                showPopinErrorCart()
            }

            override fun onCartLoaded(cart: CartModel) {
                if (!isAdded) return
                var isAlreadyInCart = false

                if (cart.entries != null) {
                    // Scans every entry without stopping early: for entries [A, this product,
                    // null] the flag becomes true at index 1, and null entries or entries without
                    // a product are skipped.
                    for (entry in 0 until cart.entries.size()) {
                        if (cart.entries[entry] != null && cart.entries[entry].orderEntry.product != null) {
                            if (cart.entries[entry].orderEntry.product?.code == "FR-FR-20-LV") {
                                isAlreadyInCart = true
                            }
                        }
                    }
                }

                // The loader is hidden only in the already-in-cart branch; when adding, it stays
                // up and render manages it through the Loading, Content and Error states.
                if (isAlreadyInCart) {
                    (requireActivity() as NoGlueActivity).hideLoader()
                    showHasNoGluePopinDialog()
                } else {
                    addingNoGlueProduct()
                }
            }

            // A failed token refresh shows the retry banner rather than the cart-error dialog.
            override fun onRefreshTokenFailed(error: ErrorModel) {
                if (!isAdded) return
                (requireActivity() as NoGlueActivity).hideLoader()
                showOrHideError(requireContext().getString(R.string.voucher_error_adding_retry))
            }

        })
    }

    private fun showOrHideError(title: String) {
        binder.errorSummary.visibility = View.VISIBLE
        binder.errorSummary.showInfo(
            title,
            CustomInformationsView.InfoStatus.ERROR
        )
        // Alpha is reset to 0 before animating, so the banner always fades in from transparent
        // over 300 ms, even if it was already visible.
        binder.errorSummary.alpha = 0f

        binder.errorSummary.animate()
            .setDuration(300)
            .alpha(1f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (binder.errorSummary != null) {
                        // The lateinit check is needed because the first call has no job yet;
                        // cancelling the old job restarts the timer on repeated errors.
                        if (::jobShowError.isInitialized) jobShowError.cancel()
                        // Collecting the one-element flow waits 3000 ms and then fades the banner
                        // out, so it stays fully visible about 3.3 s after the call.
                        jobShowError = timerShowError
                            .onEach {
                                delay(3_000)
                                if (!jobShowError.isCancelled) {
                                    hideError()
                                }
                            }.launchIn(MainScope())
                    }
                }
            })
    }

    private fun showHasNoGluePopinDialog() {
        // "Cancel" only dismisses, and the second button opens the cart through navigateToCart.
        hasNoGluePopinDialog = CustomDialog.newInstance(
            "", description = getString(R.string.noGlue_error_already_exist),
            firstButtonText = getString(R.string.annuler),
            secondButtonText = getString(R.string.access_cart), cancelable = false, showCloseButton = false,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    hasNoGluePopinDialog.dismiss()
                }

                override fun onClickSecondButton() {
                    hasNoGluePopinDialog.dismiss()
                    navigateToCart()
                }

                override fun onDismiss() {
                }
            }
        )
            .apply {
                show(parentFragmentManager, "CustomDialogFragment")
            }
    }

    private fun initCartObserversViewModel() {
        cartVM.cartViewStateLiveData.observe(viewLifecycleOwner) {
            // Each emission opens CartActivity; the value must be non-null because the !! operator
            // throws otherwise.
            CartActivity.open(requireContext(), it!!)
        }

        cartVM.cartErrorLiveData.observe(viewLifecycleOwner) {
            // Only this exact error string is handled; any other value is ignored and leaves the
            // loader as it is.
            if (it == "onErrorLoadingCart") {
                (requireActivity() as NoGlueActivity).hideLoader()
                showPopinErrorCart()
            }
        }
    }

    private fun navigateToCart() {
        // Navigation is indirect: the cart result comes back through the cartViewStateLiveData
        // observer in initCartObserversViewModel.
        cartVM.loadingCart()
    }

    private fun addingNoGlueProduct() {
        // The outcome returns through addNoGlueLiveData and is handled by render.
        noGlueVM.addingNoGlueProduct()
    }

    private fun showPopinErrorCart() {
        // A single OK button dismisses; the second-button callback is left empty.
        customPopinDialog = CustomDialog.newInstance(
            getString(R.string.dialog_error_cart_title), description = getString(R.string.dialog_error_cart_description),
            firstButtonText = getString(R.string.ok),
            cancelable = false,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    customPopinDialog.dismiss()
                }

                override fun onClickSecondButton() {
                    //Non utilisé
                }

                override fun onDismiss() {
                }
            }
        )
            .apply {
                show(parentFragmentManager, "CustomDialogFragment")
            }
    }

    /**
     * Set by showOrHideError and cancelled by hideError and by the next showOrHideError call.
     */
    lateinit var jobShowError: Job
    /**
     * The range 0..0 holds exactly one element, so the cold flow emits once per collection;
     * combined with the delay in onEach, this works as a one-shot timer.
     */
    private val timerShowError = (0..0)
        .asFlow()
}
