/*
 * Chooses and opens the no-glue screen that fits the user's state, starting from a caller-supplied
 * Context. handleNoGlueNavigation checks a stored onboarding flag, then navigateToNoGlue branches
 * on whether an account is connected. For a connected user the cart is loaded asynchronously and
 * scanned for one fixed product code; if found a dialog is shown, otherwise NoGlueActivity is
 * started. isFromOnboarding is passed down so that closing a dialog can send the user to the home
 * page. Dialogs and transition overrides only take effect when the context is an activity.
 */
package fr.mivaro.lapostemobile.features.noglue

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.cart.CartModel
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.remote.repository.CartRepo
import fr.mivaro.lapostemobile.api.remote.repository.cart.ICartManager
import fr.mivaro.lapostemobile.features.cart.CartViewModel
import fr.mivaro.lapostemobile.features.homepage.HomePageActivity
import fr.mivaro.lapostemobile.features.noglue.presentation.activities.NoGlueActivity
import fr.mivaro.lapostemobile.features.noglue.presentation.activities.NoGlueOnBoardingActivity
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog

class NoGlueAccessor(
    var context: Context,
    var cartVM: CartViewModel
) {
    /**
     * Assigned just before each dialog is shown and read back inside its own listener to dismiss
     * it, so the listener never sees it unset.
     */
    private lateinit var hasNoGluePopinDialog: CustomDialog
    private lateinit var errorServiceDialog: CustomDialog

    fun handleNoGlueNavigation(isFromOnboarding: Boolean = false) {
        val preferences = SecurePreferences.getInstance(context)
        // The key defaults to true, so onboarding opens until something else stores false; this
        // class never writes that key.
        val showingOnboardingNoGlue =
            preferences.getBoolean(context, "showingOnBoardingNoGlue", true)

        if (showingOnboardingNoGlue) {
            NoGlueOnBoardingActivity.open(context)
        } else {
            navigateToNoGlue(isFromOnboarding)
        }
    }

    fun navigateToNoGlue(isFromOnboarding: Boolean = false) {
        // getInstance can return null, which is treated the same as a disconnected user and skips
        // the cart lookup.
        with(LPAccountManager.getInstance()) {
            if (this != null && isUserConnected(context)) {
                handleHasNoGlue(isFromOnboarding)
            } else {
                goToNoGlueFirstStep()
            }
        }
    }

    private fun handleHasNoGlue(isFromOnboarding: Boolean = false) {
        // Reached only after navigateToNoGlue saw a connected account, so the flag passed here is
        // normally true.
        CartRepo().getCartMergingIfNeed(
            LPAccountManager.getInstance()?.isUserConnected(context)!!,
            object : ICartManager.GetCartCallback {
                override fun onRefreshTokenFailed(error: ErrorModel) {}

                override fun onCartLoaded(cart: CartModel) {
                    // Look for the no-glue product already present in the cart
                    var hasNoGlue = false
                    cart.entries?.let {
                        // Null entries are skipped, and the scan does not stop at the first match;
                        // any single matching entry sets the flag.
                        for (i in 0 until cart.entries.size()) {
                            if (cart.entries[i] != null) {
                                // The null check plus equals means an entry whose product or code
                                // is missing never matches.
                                if (cart.entries[i].orderEntry.product?.code != null &&
                                    cart.entries[i].orderEntry.product?.code.equals("FR-FR-20-LV")) {
                                    hasNoGlue = true
                                }
                            }
                        }
                    }
                    // Example: a cart with two entries, one carrying the fixed code, shows the
                    // existing-item dialog; an empty or null entries list goes straight to the
                    // first step.
                    if (hasNoGlue) {
                        showHasNoGlueDialog(isFromOnboarding)
                    } else {
                        goToNoGlueFirstStep()
                    }
                }

                // Any cart loading failure ends in the service error dialog instead of navigation.
                override fun onErrorLoadingCart(error: ErrorResponse?) {
                    showErrorServicePopinDialog(isFromOnboarding)
                }
            })
    }

    private fun showHasNoGlueDialog(isFromOnboarding: Boolean = false) {
        // Empty title with a message and two buttons: the first cancels, the second leads to the
        // cart.
        hasNoGluePopinDialog =
            CustomDialog.newInstance(
                "",
                0,
                context.getString(R.string.noGlue_existing_error),
                context.getString(R.string.annuler),
                context.getString(R.string.access_cart),
                0,
                0,
                0,
                0,
                0,
                0,
                false,
                false,
                object : CustomDialog.CustomDialogListener {
                    override fun onClickFirstButton() {
                        hasNoGluePopinDialog.dismiss()
                        // Only a flow started from onboarding is sent back to the home page;
                        // otherwise the user stays on the current screen.
                        if (isFromOnboarding) {
                            HomePageActivity.open(context, null, true, false, false, false)
                        }
                    }

                    override fun onClickSecondButton() {
                        hasNoGluePopinDialog.dismiss()
                        // Cart loading is delegated to the shared view model supplied at
                        // construction.
                        cartVM.loadingCart()
                    }

                    override fun onDismiss() {}
                }
            )

        // AppCompatActivity extends FragmentActivity, so the first branch catches it and the
        // second covers other fragment activities; with any other context the dialog is built but
        // never shown.
        if (context is AppCompatActivity) {
            hasNoGluePopinDialog.show((context as AppCompatActivity).supportFragmentManager, "CustomDialogFragment")
        } else if (context is FragmentActivity) {
            hasNoGluePopinDialog.show((context as FragmentActivity).supportFragmentManager, "CustomDialogFragment")
        }
    }

    private fun showErrorServicePopinDialog(isFromOnboarding: Boolean = false) {
        // Passing null as the second label leaves the user a single OK button, so
        // onClickSecondButton has nothing to do.
        errorServiceDialog =
            CustomDialog.newInstance(
                context.getString(R.string.service_indisponible),
                0,
                context.getString(R.string.service_indisponible_description),
                context.getString(R.string.ok),
                null,
                0,
                0,
                0,
                0,
                0,
                0,
                false,
                false,
                object : CustomDialog.CustomDialogListener {
                    override fun onClickFirstButton() {
                        errorServiceDialog.dismiss()
                        if (isFromOnboarding) {
                            HomePageActivity.open(context, null, true, false, false, false)
                        }
                    }

                    override fun onClickSecondButton() {}
                    override fun onDismiss() {}
                }
            )

        if (context is AppCompatActivity) {
            errorServiceDialog.show((context as AppCompatActivity).supportFragmentManager, "CustomDialogFragment")
        } else if (context is FragmentActivity) {
            errorServiceDialog.show((context as FragmentActivity).supportFragmentManager, "CustomDialogFragment")
        }
    }

    private fun goToNoGlueFirstStep() {
        // Stores false for this key before the activity starts, so the new screen can read the
        // updated value.
        SecurePreferences.getInstance(context)
            .saveBoolean(
                context,
                "openingNoGlueFirstTime",
                false
            )
        openActivity(
            Intent(
                context,
                NoGlueActivity::class.java
            ), false, false
        )
    }

    /**
     * Both flags are false at the only call here, so the system default transition is kept; if
     * both were true the later slide-in override would be the one applied.
     */
    private fun openActivity(
        intent: Intent,
        disableAnimation: Boolean,
        isPopupAnimation: Boolean,
    ) {
        // The transition override must follow startActivity to affect this launch, which is why it
        // comes after this call.
        context.startActivity(intent)
        if (context is AppCompatActivity) {
            if (disableAnimation) {
                (context as AppCompatActivity).overridePendingTransition(0, 0)
            }
            if (isPopupAnimation) {
                (context as AppCompatActivity).overridePendingTransition(
                    R.anim.slide_in_up,
                    R.anim.no_change
                )
            }
        } else if (context is FragmentActivity) {
            if (disableAnimation) {
                (context as FragmentActivity).overridePendingTransition(0, 0)
            }
            if (isPopupAnimation) {
                (context as FragmentActivity).overridePendingTransition(
                    R.anim.slide_in_up,
                    R.anim.no_change
                )
            }
        }
    }
}
