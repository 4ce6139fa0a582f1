/*
 * Declares what the LR flow needs from its host app: the session state and tokens, a network
 * check, the user address, navigation to the locator, login and shop, header setup for the first
 * step, button and color theming, a connection-locked dialog, saving a shipment and tracking
 * hooks. One implementation is stored through AppAccessorFromLR.init, and screens such as
 * MainActivity call it through AppAccessorFromLR.appAccessor().
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.accessor

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.ButtonConfig
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.MCMAddress
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.Shipment
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.MainActivity
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRFourthStepFragment

interface IAppAccessorFromLR {
    /**
     * ─────────────────────── Authentication ────────────────────────────────
     */
    /**
     * User authenticated
     */
    fun isLoggedIn(context: Context): Boolean

    /**
     * Identifier of the user
     */
    fun getUserId(context: Context): String?

    fun getUserCcuId(context: Context): String

    /**
     * Token of the user
     */
    fun getUserToken(context: Context): String

    /**
     * To close session
     */
    fun onSessionExpired(context: Context)

    /**
     * To launch authentication
     */
    fun goToLogin(activityResult: ActivityResultLauncher<Intent>, context: Context)

    /**
     * ─────────────────────── Network ────────────────────────────────
     */
    /**
     * Check network connection
     */
    fun isConnectionOpen(ctx: Context): Boolean

    /**
     * ─────────────────────── Floating ActivityNetwork ────────────────────────────────
     */
    fun getUserAddress(ctx: Context): MCMAddress

    fun goingLocator(ctx: Context)

    /**
     * The backToHome callback is handed to the host, which decides when the header invokes it.
     */
    fun initializeFirstStepHeader(header: ConstraintLayout, backToHome: () -> Unit)

    fun showButtonCloseFirstStep(header: ConstraintLayout)

    /**
     * ─────────────────────── Shop ────────────────────────────────
     */
    fun goToShopActivity(context: Context, categoryId: String)

    /**
     * ButtonConfig supplies a background drawable and a text color, as MainActivity reads from
     * configButtonDialogExit.
     */
    val configButtonSercadia: ButtonConfig

    val textCursorColor: Int

    val textColorDeadLineDate: Int

    fun hideButtonCloseFirstStep(header: ConstraintLayout)

    fun getTitleLogin(): String

    fun getDescriptionLogin(): String


    /**
     * ─────────────────────── Dialog CallLock ────────────────────────────────
     */
    fun showingDialogConnectionLocked(activity: MainActivity)

    /**
     * ─────────────────────── Dialog SavingShipment ────────────────────────────────
     */
    fun savingShipmentDatabase(shipment: Shipment, lrFourthFragment: LRFourthStepFragment)

    /**
     * ─────────────────────── Button ────────────────────────────────
     */
    val configButtonDialogExit: ButtonConfig

    /**
     * Shares the ButtonConfig shape of the other button configurations.
     */
    val configButtonsValidate: ButtonConfig

    /**
     * Returns a packed ARGB color value, not a resource id, so callers use it directly instead of
     * resolving it through ContextCompat.getColor.
     */
    @ColorInt
    fun getBackgroundSearchView(): Int

    @ColorInt
    fun textColorBtnValidateFromSearchView(): Int


    /**
     * ─────────────────────── Tracking ────────────────────────────────
     */
    fun trackAirshipFirstStep()

    fun trackAirshipSecondStep()

    fun trackAirshipThirdStep()

    fun trackAirshipFourthStep()

    fun trackAirshipFifthStep()


    fun trackClickShopLr()

    fun trackClickConfirmationShopLr()

    fun trackHomeLr()

    fun trackFifthStepLr()

    fun trackSercaScreen()

    fun trackSecondStepLr()

    fun trackClickConnectionLr()

    fun trackClickActivateLr()

    fun trackClickActivateConfirmationLr()

    fun trackClickBarcodeLr()

    fun trackClickValidLr()

    fun trackFourthStepLr()

    fun trackThirdStepLr()

    fun trackClickSercaKeepEntry()

    /**
     * MainActivity.displayExitDialog calls this when it opens the exit dialog, before showing it.
     */
    fun trackExitPopinLr()

    /**
     * Sent when the user confirms the exit dialog, just before MainActivity clears the step flag
     * and finishes.
     */
    fun trackClickConfirmExitPopinLr()

    /**
     * Sent when the user declines the exit dialog, just before MainActivity dismisses it and stays
     * open.
     */
    fun trackClickCancelExitPopinLr()
}
