/*
 * Fills in the hooks of the tracking home screen: the header comes from a ViewManager, loading
 * shows a blocking progress dialog, and links, the locator and delivery reprogramming are opened
 * from here. Saving a shipment checks connectivity, then asks the account layer whether the user
 * is signed in; if not, a dialog offers sign-in or sign-up, the account screen starts for a
 * result, and onActivityResult registers the shipment on RESULT_OK. onActivityResult also passes
 * barcode scan results to the search.
 */
package fr.mivaro.lapostemobile.suiviv2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.google.firebase.iid.FirebaseInstanceId
import com.google.zxing.integration.android.IntentIntegrator

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.arch.AppModuleViewProvider
import fr.mivaro.lapostemobile.ccu.AccountNotConnectedActivity
import fr.mivaro.lapostemobile.ccu.Base.LPBaseCcuManager
import fr.mivaro.lapostemobile.ccu.mngr.CcuManager
import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.newsuivi.ui.activities.HomeSuiviActivity
import fr.mivaro.lapostemobile.newsuivi.ui.base.ISuiviRouterSchemeClass
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment
import fr.mivaro.lapostemobile.ui.ViewManager
import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment
import fr.mivaro.lapostemobile.utils.LPGenericUtil
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.user.UserInfoProvider
import fr.mivaro.lapostemobile.features.suivi.UserInfoProviderImpl
import fr.mivaro.mcommercelib.navigator.Navigator

class SuiviHomePageImplActivity : HomeSuiviActivity() {
    override val allowForeignCodes: Boolean = true
    private val suiviHeaderViewManager: ViewManager = ViewManager()
    /**
     * lateinit and set only in onCreate, so reading it earlier throws.
     */
    private lateinit var appModuleViewProvider: AppModuleViewProvider
    /**
     * Holds the dialog last shown by showLoaderView so dissmisLoaderView can close it; null until
     * the first show.
     */
    private var mProgressDialogFragment: CustomProgressDialogFragment? = null
    /**
     * Created as a property, so it receives supportFragmentManager and this activity during
     * construction, before onCreate runs.
     */
    private val navigator = Navigator(supportFragmentManager, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appModuleViewProvider = AppModuleViewProvider.getInstance(this)
    }

    override fun getHeaderView(toolbar: Toolbar) {
        // The same header manager also gets permission results and the cart count refresh in
        // onResume.
        suiviHeaderViewManager.initHeaderView(this, toolbar)
    }

    fun isUserConnected(): Boolean {
        // The !! throws if no account manager instance exists.
        return LPAccountManager.getInstance()!!.isUserConnected(this)
    }

    override fun userInfoProvider(): UserInfoProvider = UserInfoProviderImpl(this)

    /** The dialogs of this screen are built when shown. */
    override fun initDialogs() {
    }

    override fun initBannerClick() {
    }

    override fun openInAppBrowser(url: String) {
        // Leading and trailing whitespace is trimmed before the URL is opened.
        ViewUtils.openInAppBrowser(this, url.trim())
    }

    override fun disconnect() {
        // The safe call skips logout when no manager instance exists, but finish() still closes
        // the screen.
        LPAccountManager.getInstance()?.logout(this)
        finish()
    }

    override fun dismissErrorView() {
    }

    override fun showErrorView() {
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Every permission result goes to the header manager, whatever the request code.
        suiviHeaderViewManager.onRequestPermissionsResult(
            this,
            requestCode,
            permissions,
            grantResults
        )
    }


    /**
     *  datas
     */
    override fun getRouterShemeClass(): ISuiviRouterSchemeClass {
        return SuiviRouterSchemeImpl()
    }

    fun getUserMail(): String {
        return UserSetting.getInstance().userInfo.mail
    }

    fun getCustomerId(): String? {
        // Returns null when either the settings instance or its user info is null.
        return UserSetting.getInstance()?.let {
            it.userInfo?.let {
                it.customerId
            }
        }
    }

    fun getUserCcuToken(): String {
        // Reads CURRENT_TOKEN from secure preferences with an empty-string default.
        return (SecurePreferences.getInstance(this).getString(this,
            "CURRENT_TOKEN", ""))
    }

    override fun getFireBaseDeviceToken(): String {
        // A null token becomes an empty string, so callers never receive null.
        return FirebaseInstanceId.getInstance().token ?: ""
    }



    override fun goToLocator(removalPointId: String?) {
        // The removal point id is passed on unchanged, null included.
        navigator.navigateToLocatorWithRetrievalPoint(removalPointId)
    }

    fun goToRocsModule(valueId: String) {
        try {
            // Navigation happens only when isEnableModifLivModuleAndroid is false; when it is true
            // the call does nothing.
            if (!AppModuleViewProvider.getInstance(this).isEnableModifLivModuleAndroid) {
                navigator.navigateToReprogramDeliveryForShipment(valueId)
            }

        } catch (e: Throwable) {
            Log.e("", "Couldn't find activity:", e)

        }
    }


    override fun getFooterView(): View {
        return View(this)
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the header cart count is refreshed each time the screen returns
        // to the foreground.
        suiviHeaderViewManager.refreshCartViewItemsCount(this)
    }


    override fun showLoaderView() {
        // Each call creates a new non-cancelable dialog and overwrites the reference, so
        // dissmisLoaderView closes only the latest one.
        mProgressDialogFragment = CustomProgressDialogFragment()
        mProgressDialogFragment!!.apply {
            this.setCancelable(false)
            show(
                supportFragmentManager,
                "ProgressDialogFragment"
            )
        }
    }

    override fun dissmisLoaderView() {
        mProgressDialogFragment?.let {
            // Skips dismiss when the fragment is already being removed.
            if (!it.isRemoving) {
                it.dismiss()
            }
        }
    }

    // region save shipment
    fun actionSaveShipment() {
        // Without connectivity the sign-in check is skipped and only the no-internet alert is
        // shown.
        if (LPGenericUtil.isConnectedToInternet(this)) {
            LPBaseCcuManager.newInstance()
                .isUserConnected(this, object : CcuManager.IsUserConnectedCallback {
                    override fun onSuccess() {
                        // Already signed in: the shipment is registered at once, with no dialog.
                        registerShipmentAfterSignIn()
                    }

                    override fun onError() {

                        // Not signed in: the sign-in or sign-up choice is offered.
                        showDialogSignInSignUp(true)
                    }
                })
        } else {
            showingErrorInternet()
        }
    }

    override fun showingErrorInternet() {
            AlertDialogFragment.newInstance(
                getString(R.string.mc_no_internet_message),
                getString(R.string.mc_no_internet_title),
                getString(R.string.mc_ok),
                null,
                null
            ).show(
                supportFragmentManager,
                "AlertDialogFragment"
            )
    }

    override fun showDialogSignInSignUp(toSaveShipment: Boolean) {
        // The positive button leads to sign-in and the negative one to sign-up; both go through
        // goToSignInOrSignUp.
        val alertDialogFragment = AlertDialogFragment.newInstance(
            this.getString(R.string.popup_save_suivi_not_signed_message),
            this.getString(R.string.popup_save_suivi_not_signed_title),
            this.getString(R.string.popup_save_suivi_not_signed_positive_button),
            this.getString(R.string.popup_save_suivi_not_signed_negative_button),
            R.color.black,
            object : AlertDialogFragment.AlertDialogListener {
                override fun onPositiveButton() {
                    goToSignInOrSignUp(REQUEST_CODE_SIGN_IN)
                }

                override fun onNegativeButton() {
                    goToSignInOrSignUp(REQUEST_CODE_SIGN_UP)
                }

            }
        )
        alertDialogFragment.isCancelable = true

        // If show throws, the exception is logged and printed and no dialog appears.
        try {
            alertDialogFragment.show(
                    supportFragmentManager, "AlertDialogFragment"
            )
        } catch (e: Exception) {
            Log.e("AlertDialogFragment", "Error trying to call showAlertDialog")
            e.printStackTrace()
        }
    }

    private fun goToSignInOrSignUp(requestCode: Int) {
        // The sign-in or sign-up code travels as an extra, while the result always returns under
        // REQUEST_CODE_SAVE_SHIPMENT, so onActivityResult needs one branch for both paths.
        val intent = Intent(this, AccountNotConnectedActivity::class.java).apply {
            putExtra("coming_from_shipment_extra", true)
            putExtra(
                "connection_action_extra", requestCode
            )
        }
        startActivityForResult(intent, REQUEST_CODE_SAVE_SHIPMENT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Base handling runs first for every request code, before this screen's own checks.
        onActivityResultBase(requestCode, resultCode, data)
        // Any resultCode other than RESULT_OK, a cancel included, counts as not signed in, and
        // nothing is saved.
        val isUserConnected = resultCode == Activity.RESULT_OK
        when (requestCode) {
            REQUEST_CODE_SAVE_SHIPMENT -> if (isUserConnected) {
                registerShipmentAfterSignIn()
            }
        }

        // Scan results arrive under the ZXing request code; the barcode is read from the
        // SCAN_RESULT extra, and null data or a missing extra is ignored.
        if (requestCode == IntentIntegrator.REQUEST_CODE && data != null) {
            val scanBarCode: String? = data.getStringExtra("SCAN_RESULT")
            if (scanBarCode != null) {
                searchSuiviFromScan(scanBarCode)
            }
        }
    }

    companion object {
        /**
         * These three codes must differ from each other and from IntentIntegrator.REQUEST_CODE,
         * since onActivityResult dispatches on the value alone.
         */
        private const val REQUEST_CODE_SAVE_SHIPMENT = 2002
        private const val REQUEST_CODE_SIGN_UP = 2000
        private const val REQUEST_CODE_SIGN_IN = 2001
    }
    // endregion
}
