/*
 * Concrete filter screen that gives the base filter activity this app's router scheme and user
 * info provider. The error, loader and header hooks are left as no-ops.
 */
package fr.mivaro.lapostemobile.features.suivi.activities

import android.view.View
import androidx.appcompat.widget.Toolbar
import fr.mivaro.lapostemobile.features.suivi.SuiviRouterSchemeImpl
import fr.mivaro.lapostemobile.features.suivi.UserInfoProviderImpl
import fr.mivaro.lapostemobile.newsuivi.ui.activities.SuiviFilterActivity
import fr.mivaro.lapostemobile.utils.user.UserInfoProvider

class SuiviFilterImplActivity : SuiviFilterActivity() {
    override fun showErrorView() {
    }

    override fun dismissErrorView() {
    }

    override fun getRouterShemeClass(): SuiviRouterSchemeImpl {
        return SuiviRouterSchemeImpl()
    }

    override fun getHeaderView(toolbar: Toolbar) {
    }

    override fun getFooterView(): View {
        // Any call throws UnsupportedOperationException, so this screen provides no footer view.
        throw UnsupportedOperationException("Not implemented in this screen")
    }

    override fun userInfoProvider(): UserInfoProvider {
        // A new provider is built on each call, using this activity as its Context.
        return UserInfoProviderImpl(this)
    }

    override fun showLoaderView() {
    }

    override fun dissmisLoaderView() {
    }

}
