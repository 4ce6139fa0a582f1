/*
 * Fills in the screen hooks of the tracking list that SuiviListActivity leaves open. The header
 * and cart badge come from a ViewManager. A blocking progress dialog serves as the loader. User
 * data is read from UserSetting, LPAccountManager and secure preferences. Shipment actions are
 * sent to a Navigator by id, and a new SuiviRouterSchemeImpl tells the base class which activities
 * to open.
 */
package fr.mivaro.lapostemobile.suiviv2

import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ad4screen.sdk.Tag

import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.features.suivi.UserInfoProviderImpl
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewContent
import fr.mivaro.lapostemobile.newsuivi.ui.activities.SuiviListActivity
import fr.mivaro.lapostemobile.newsuivi.ui.base.ISuiviRouterSchemeClass
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment
import fr.mivaro.lapostemobile.ui.ViewManager
import fr.mivaro.lapostemobile.utils.user.UserInfoProvider
import fr.mivaro.mcommercelib.navigator.Navigator

@Tag(name = "A4SSuiviList")
class SuiviListImplActivity : SuiviListActivity() {

    private var mProgressDialogFragment: CustomProgressDialogFragment? = null

    private var suiviHeaderViewManager = ViewManager()

    /**
     * reprogramDelivery and goToLocator share this navigator and pass it only the shipment id or
     * the retrieval point id.
     */
    private val navigator: Navigator = Navigator(supportFragmentManager, this)

    override val allowForeignCodes: Boolean = true

    override fun onResume() {
        super.onResume()
        // The cart badge is counted again each time the screen comes back to the foreground, so
        // changes made on other screens show up here.
        suiviHeaderViewManager.refreshCartViewItemsCount(this)
    }

    override fun getHeaderView(toolbar: Toolbar) {
        suiviHeaderViewManager.initHeaderView(this, toolbar)
    }

    override fun getFooterView(): View = View(this)

    override fun dismissErrorView() {
    }

    override fun showErrorView() {
    }

    override fun showLoaderView() {
        // Each call makes a new fragment and replaces the field, so dissmisLoaderView can only
        // reach the latest one. Making it non-cancelable keeps the user from closing it with back.
        mProgressDialogFragment = CustomProgressDialogFragment()
        mProgressDialogFragment!!.isCancelable = false
        mProgressDialogFragment!!.show(supportFragmentManager, "ProgressDialogFragment")
    }

    override fun dissmisLoaderView() {
        // This does nothing if no loader was ever shown, and it skips dismiss when the fragment is
        // already being removed.
        if (mProgressDialogFragment != null) {
            if (!mProgressDialogFragment!!.isRemoving) {
                mProgressDialogFragment!!.dismiss()
            }
        }
    }

    /**
     * Falls back to an empty string when the settings instance, its user info or the first name is
     * null.
     */
    override fun getCustomerUsername(): String = UserSetting.getInstance()?.userInfo?.firstName ?: ""

    fun getCustomerId(): String? = UserSetting.getInstance()?.userInfo?.customerId

    fun isUserConnected(): Boolean = LPAccountManager.getInstance()!!.isUserConnected(this)

    /**
     * Reads the stored token under the key CURRENT_TOKEN and returns an empty string when there is
     * none.
     */
    fun getUserCcuToken(): String = SecurePreferences.getInstance(this).getString(this, "CURRENT_TOKEN", "")

    override fun reprogramDelivery(shipment: HomeSuiviViewContent) {
        navigator.navigateToReprogramDeliveryForShipment(shipment.id)
    }

    override fun goToLocator(removalPoint: HomeSuiviViewContent.ButtonMode.RemovalPoint) {
        navigator.navigateToLocatorWithRetrievalPoint(removalPoint.rpId)
    }

    override fun userInfoProvider(): UserInfoProvider = UserInfoProviderImpl(this)

    /** The list is opened from the menu: going back to it closes the list. */
    override fun goToMenuSuivi() = finish()

    override fun deconnect() {
    }

    override fun getRouterShemeClass(): ISuiviRouterSchemeClass = SuiviRouterSchemeImpl()
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Permission results go to the header manager, which handles the requests its header views
        // make.
        suiviHeaderViewManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }
}
