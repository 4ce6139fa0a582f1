/*
 * Supplies the app-specific pieces that the HomeSuiviActivity base asks for: the shipment use
 * case, user info, header, footer, loader, dialogs, router, token and browser hooks. The
 * no-internet and the two service-unavailable dialogs are built once in initDialogs and kept in
 * lateinit fields, so initDialogs must have run before any method shows them.
 * showDialogSignInSignUp shows a loader and a sign-in/sign-up pop-in. Each button checks a remote
 * config flag before starting LoginInscriptionMcv3Activity for a result under
 * REQUEST_CODE_SHIPMENT. onActivityResult reads a status extra from the returned intent, then
 * shows a merge error, logs out and refreshes the shipment, or closes the loader and registers the
 * shipment.
 */
package fr.mivaro.lapostemobile.features.suivi.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.homepage.HomePageActivity
import fr.mivaro.lapostemobile.features.profile.activities.LoginInscriptionMcv3Activity
import fr.mivaro.lapostemobile.features.suivi.SuiviRouterSchemeImpl
import fr.mivaro.lapostemobile.features.suivi.UserInfoProviderImpl
import fr.mivaro.lapostemobile.globals.AppModuleViewProvider
import fr.mivaro.lapostemobile.globals.Constants
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.newsuivi.interactor.GetAndRegisterShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.UseCasesFactory
import fr.mivaro.lapostemobile.newsuivi.ui.activities.HomeSuiviActivity
import fr.mivaro.lapostemobile.newsuivi.ui.base.ISuiviRouterSchemeClass
import fr.mivaro.lapostemobile.newsuivi.viewmodel.ShipmentDetailEvent
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.customloader.CustomLoader
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.GenericUtils
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import fr.mivaro.lapostemobile.utils.user.UserInfoProvider
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

class SuiviHomePageImplActivity : HomeSuiviActivity() {

    /**
     * These three dialogs are assigned only in initDialogs, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var serviceUnavailableSubscriptionDialog: CustomDialog
    private lateinit var serviceUnavailableConnectionDialog: CustomDialog
    private lateinit var errorInternetDialog: CustomDialog
    /**
     * Assigned only on the online path of showDialogSignInSignUp, and openConnectionMcv3 dismisses
     * it, so openConnectionMcv3 is reached only from this pop-in's buttons.
     */
    private lateinit var customPopinDialogConnection: CustomDialog
    /**
     * A new loader replaces this field on every showLoaderView call, but dissmisLoaderView finds
     * loaders by fragment tag, so earlier instances are still closed.
     */
    var customLoader: CustomLoader? = null

    /**
     * Builds the use case on each call, passing a fresh UserInfoProviderImpl from userInfoProvider
     * and this activity as context.
     */
    override fun buildGetShipmentUseCase(): GetAndRegisterShipmentUseCase=
        UseCasesFactory().makeGetAndRegisterShipmentUseCase(
            true,
            userInfoProvider(),
            this
        )

    /**
     * Nothing is cached, so every call returns a new provider bound to this activity.
     */
    override fun userInfoProvider(): UserInfoProvider {
        return UserInfoProviderImpl(this)
    }

    /**
     * Shown under the same "CustomDialogFragment" tag that every other dialog here uses.
     */
    override fun showingErrorInternet() {
        errorInternetDialog.show(supportFragmentManager, "CustomDialogFragment")
    }

    override fun getHeaderView(toolbar: Toolbar) {
        // isThirdParty picks which header layout is used, and that layout must be in the content
        // view, because a missing one makes the next line fail.
        val customActionBar = if (isThirdParty)findViewById<ConstraintLayout>(R.id.shipmentDetailHeaderThirdParty) else findViewById<ConstraintLayout>(R.id.shipmentDetailHeader)
        customActionBar.findViewById<ImageView>(R.id.btnBackShipmentDetail).setOnClickListener {
            finish()
        }
        includeStatusBarView(this, customActionBar)
    }

    /**
     * Returns an empty View that is not attached to anything, so the base gets a footer with no
     * content.
     */
    override fun getFooterView(): View {
        return View(this)
    }

   /**
    * Only delegates to the superclass and adds no handling of its own.
    */
   override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The token is read from SecurePreferences under "FCM_TOKEN" only when the Play Services check
     * passes; otherwise, or when no token is stored, the result is an empty string.
     */
    override fun getFireBaseDeviceToken() :String {
        if (GenericUtils.checkPlayServices(this)) {

            return SecurePreferences.getInstance(this).getString(this, "FCM_TOKEN", "")
        }
        return ""
    }

    /**
     * The safe call skips logout when LPAccountManager.instance is null, and the home page is
     * still opened with the deeplink and suivi flags.
     */
    override fun disconnect() {
        LPAccountManager.instance?.logout(this)
        HomePageActivity
            .open(this, isDeeplink = true, isSuivi = true)
    }

    override fun openInAppBrowser(url: String) {
        // The URL is trimmed, so surrounding whitespace never reaches the browser.
        ViewUtils.openInAppBrowser(this, url.trim())
    }

    /**
     * All three dialogs are non-cancelable, so only their OK button closes them. Each listener
     * refers to its own field, which has been assigned by the time a click can happen.
     */
    override fun initDialogs() {
        val errorAlertTitle = getString(R.string.connection_internet)
        val errorAlertMessage = getString(R.string.error_verify_connection_phone)
        val okBtn = getString(R.string.ok)
        errorInternetDialog = CustomDialog.newInstance(
            errorAlertTitle,
            message = errorAlertMessage,
            firstButtonLabel = okBtn,
            isCancelable = false,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onDismiss() {}
                override fun onClickFirstButton() {
                    errorInternetDialog.dismiss()
                }
                override fun onClickSecondButton() {}
            }
        )

        // The connection-unavailable message comes from "ShipmentConfig" and falls back to
        // generic_service_error when obtainConfig returns null or its message is null.
        val configKeyShipment = AppModuleViewProvider.obtainConfig(
            this,
            "ShipmentConfig"
        )
        val messageServiceIndispo = configKeyShipment?.message ?: resources.getString(R.string.generic_service_error)

        val titleServiceUnavailable = getString(R.string.service_indisponible)
        val okBtnServiceUnavailable = getString(R.string.ok)
        serviceUnavailableConnectionDialog = CustomDialog.newInstance(
            titleServiceUnavailable,
            message = messageServiceIndispo,
            firstButtonLabel = okBtnServiceUnavailable,
            isCancelable = false,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onDismiss() {}
                override fun onClickFirstButton() {
                    serviceUnavailableConnectionDialog.dismiss()
                }
                override fun onClickSecondButton() {}
            }
        )

        // The subscription dialog's message comes the same way from "SubscriptionConfig", with the
        // same fallback.
        val configKeyShipmentSubNotAccepted = AppModuleViewProvider.obtainConfig(
            this,
            "SubscriptionConfig"
        )
        val messageServiceIndispoSub = configKeyShipmentSubNotAccepted?.message ?: resources.getString(R.string.generic_service_error)

        val titleServiceUnavailableSub = getString(R.string.service_indisponible)
        val okBtnServiceUnavailableSub = getString(R.string.ok)
        serviceUnavailableSubscriptionDialog = CustomDialog.newInstance(
            titleServiceUnavailableSub,
            message = messageServiceIndispoSub,
            firstButtonLabel = okBtnServiceUnavailableSub,
            isCancelable = false,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onDismiss() {}
                override fun onClickFirstButton() {
                    serviceUnavailableSubscriptionDialog.dismiss()
                }
                override fun onClickSecondButton() {}
            }
        )
    }

    /**
     * Every call creates and shows a new loader under the "CustomLoaderFragment" tag.
     */
    override fun showLoaderView() {
        customLoader = CustomLoader.newInstance()
        customLoader?.show(supportFragmentManager, "CustomLoaderFragment")
    }

    /**
     * Scans all fragments and dismisses each one tagged "CustomLoaderFragment", so two
     * showLoaderView calls in a row are both undone. The cast relies on only CustomLoader using
     * that tag.
     */
    override fun dissmisLoaderView() {
        supportFragmentManager.fragments.forEach {
            if(it.tag == "CustomLoaderFragment"){
                (it as CustomLoader).dismiss()
            }
        }
    }

    /**
     * Both error-view hooks do nothing in this subclass.
     */
    override fun showErrorView() {
        return
    }

    override fun dismissErrorView() {
        return
    }

    override fun getRouterShemeClass(): ISuiviRouterSchemeClass  = SuiviRouterSchemeImpl()

    /**
     * When offline, only the internet dialog is shown and no loader appears. When online, the
     * loader is shown first and the pop-in appears over it. toSaveShipment true picks
     * description_save_shipment; false picks description_update_shipment.
     */
    override fun showDialogSignInSignUp(toSaveShipment: Boolean) {
        if(isInternetAvailable(this)){
            showLoaderView()
                val title = getString(R.string.se_connecter)
                val description =  getString(
                    if (toSaveShipment) R.string.description_save_shipment else R.string.description_update_shipment
                )
                val firstButtonLabel = getString(R.string.login_account)
                val secondButtonLabel = getString(R.string.create_account)	
                customPopinDialogConnection = CustomDialog.newInstance(
                    title = title,
                    message = description,
                    firstButtonLabel = firstButtonLabel,
                    secondButtonLabel = secondButtonLabel,
                    tintColor = R.color.darkgrey,
                    isCancelable = false,
                    isDisconnectView = true,
                    listener = object : CustomDialog.CustomDialogListener {
                        // Closing the pop-in also removes the loader that was shown just before
                        // it.
                        override fun onDismiss() {
                            dissmisLoaderView()
                        }

                        override fun onClickFirstButton() {
                            // Sign-in starts only when "ConnectionConfig" exists and its enable
                            // flag is true; a null config or a false flag shows the unavailable
                            // dialog. obtainConfig is called twice, and the !! relies on the
                            // second call also returning non-null.
                            if (AppModuleViewProvider.obtainConfig(
                                    this@SuiviHomePageImplActivity,
                                    "ConnectionConfig"
                                ) != null &&
                                (AppModuleViewProvider.obtainConfig(
                                    this@SuiviHomePageImplActivity,
                                    "ConnectionConfig"
                                )!!.enable)
                            ) {
                                openConnectionMcv3(Constants.GO_SIGN_IN_ACTION_CODE)
                            } else {
                                showConnectionDialogUnavailable()
                            }
                        }

                        // Same check for sign-up, using "SubscriptionConfig" and falling back to
                        // the subscription-unavailable dialog.
                        override fun onClickSecondButton() {
                            if (AppModuleViewProvider.obtainConfig(
                                    this@SuiviHomePageImplActivity,
                                    "SubscriptionConfig"
                                ) != null &&
                                (AppModuleViewProvider.obtainConfig(
                                    this@SuiviHomePageImplActivity,
                                    "SubscriptionConfig"
                                )!!.enable)
                            ) {
                                openConnectionMcv3(Constants.GO_SIGN_UP_ACTION_CODE)
                            } else {
                                showSubscriptionDialogUnavailable()
                            }
                        }
                    }
                )
                // The connect click is tracked each time the pop-in is about to be shown.
                NgTagsRepository.trackClickConnectFromScreenShipment()
                customPopinDialogConnection.show(supportFragmentManager, "CustomDialogFragment")


        } else {
           errorInternetDialog.show(supportFragmentManager,"CustomDialogFragment")
        }
    }

    /**
     * Results with other request codes, or with other result codes, only reach super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == REQUEST_CODE_SHIPMENT && resultCode == Activity.RESULT_OK -> {

                // On RESULT_OK, both data and its extras must be non-null, or the !! throws. A
                // status value that matches none of the three constants does nothing.
                when (data!!.extras!![Constants.STATUS_POPIN_MERGE_CART]) {
                    Constants.ERROR_CART_HELPER -> {
                        showingErrorMergeCart(data.extras!![Constants.POPIN_MERGE_ERROR_SERIALIZED] as ErrorResponse?)
                    }
                    Constants.DISCONNECT_USER -> {
                        // Logs out first, then asks the view model to refresh the current
                        // shipment; shipmentId must be set at this point.
                        disconnect()
                        viewModel.onEvent(ShipmentDetailEvent.RefreshShipment(shipmentId!!))
                    }
                    Constants.ON_CART_MERGED -> onCartMerged()
                }
            }
            requestCode == REQUEST_CODE_SHIPMENT && resultCode == Activity.RESULT_CANCELED -> {
                // A cancelled login leaves the loader from showDialogSignInSignUp on screen, so it
                // is closed here.
                dissmisLoaderView()
            }
        }
    }


    /**
     * Starts login with RETURN_WHEN_LOGGED_IN set and the sign-in or sign-up action code.
     * REQUEST_CODE_SHIPMENT routes the result back to onActivityResult, and the pop-in is
     * dismissed afterwards.
     */
    private fun openConnectionMcv3(code: Int) {
        Intent(
            this,
            LoginInscriptionMcv3Activity::class.java
        ).run {
            putExtra(
                Constants.RETURN_WHEN_LOGGED_IN,
                true
            )
            putExtra(Constants.CONNECTION_ACTION_EXTRA, code)
            startActivityForResult(this, REQUEST_CODE_SHIPMENT)
        }
        customPopinDialogConnection.dismiss()
    }
    private fun showConnectionDialogUnavailable() {
       serviceUnavailableConnectionDialog.show(supportFragmentManager,"CustomDialogFragment")
    }

    private fun showSubscriptionDialogUnavailable() {
        serviceUnavailableSubscriptionDialog.show(supportFragmentManager,"CustomDialogFragment")
    }

    override fun initBannerClick() {}

    /**
     * removalPointId goes into the path as is, so a null id becomes the text "null" through Kotlin
     * string templating.
     */
    override fun goToLocator(removalPointId: String?) {
        openInAppBrowser("https://app.locator.example/$removalPointId")
    }

    private fun showingErrorMergeCart(errorResponse: ErrorResponse?) {
       // The internet dialog is shown when the device is offline; otherwise the generic service
       // error is displayed.
       if(!isInternetAvailable(this)){
            errorInternetDialog.show(supportFragmentManager, "CustomDialogFragment")
        } else {
            // Declared lateinit before it is assigned so the listener created inside newInstance
            // can dismiss the very dialog being built; a new dialog is made on each call.
            lateinit var errorMergeDialog: CustomDialog
            errorMergeDialog = CustomDialog.newInstance(
                getString(R.string.service_indisponible),
                message = resources.getString(R.string.generic_service_error),
                firstButtonLabel = getString(R.string.ok),
                isCancelable = false,
                listener = object : CustomDialog.CustomDialogListener {
                    override fun onDismiss() {}
                    override fun onClickFirstButton() {
                        errorMergeDialog.dismiss()
                    }
                    override fun onClickSecondButton() {}
                }
            )
            errorMergeDialog.show(supportFragmentManager, "CustomDialogFragment")
        }
    }

    /**
     * Closes the loader and then asks the view model to register the shipment now that the user is
     * signed in.
     */
    private fun onCartMerged() {
        dissmisLoaderView()
        viewModel.onEvent(ShipmentDetailEvent.RegisterShipmentAfterSignIn)
    }

    companion object {
        /**
         * The same code is used by startActivityForResult in openConnectionMcv3 and by both
         * branches of onActivityResult, so it must stay the same in all three places.
         */
        const val REQUEST_CODE_SHIPMENT = 1543
    }
}
