/*
 * Plugs app-specific pieces into the generic barcode scanner screen: a user info provider, the
 * router scheme, the customer id and the stored token, while the header, error and loader hooks do
 * nothing and the footer is an empty View.
 */
package fr.mivaro.lapostemobile.suiviv2

import android.view.View

import androidx.appcompat.widget.Toolbar

import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.lapostemobile.features.suivi.UserInfoProviderImpl
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.newsuivi.ui.activities.BarCodeScannerActivity
import fr.mivaro.lapostemobile.newsuivi.ui.base.ISuiviRouterSchemeClass
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.utils.user.UserInfoProvider

class BarCodeScannerImplActivity : BarCodeScannerActivity() {
    /***
     * session
     */
    fun isUserConnected(): Boolean {
        // The !! makes a missing account manager instance throw a NullPointerException rather than
        // return false.
        return LPAccountManager.getInstance()!!.isUserConnected(this)
    }

    override fun userInfoProvider(): UserInfoProvider = UserInfoProviderImpl(this)

    override fun getHeaderView(toolbar: Toolbar) {
    }

    override fun dismissErrorView() {
    }

    override fun showErrorView() {
    }

    override fun showLoaderView() {
    }

    override fun dissmisLoaderView() {
    }

    override fun getFooterView(): View {
        return View(this)
    }


    /**
     *  datas
     */
    override fun getRouterShemeClass(): ISuiviRouterSchemeClass {
        return SuiviRouterSchemeImpl()
    }

    fun getCustomerId(): String {
        return UserSetting.getInstance().userInfo.customerId
    }

    fun getUserCcuToken(): String {
        // Reads the value stored under the CURRENT_TOKEN key, passing an empty string as the
        // default.
        return (SecurePreferences.getInstance(this).getString(this,
            "CURRENT_TOKEN", ""))
    }



}
