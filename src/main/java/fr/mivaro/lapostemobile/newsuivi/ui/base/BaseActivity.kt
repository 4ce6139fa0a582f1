package fr.mivaro.lapostemobile.newsuivi.ui.base

import fr.mivaro.lapostemobile.features.suivi.UserInfoProviderImpl
import fr.mivaro.lapostemobile.utils.user.UserInfoProvider

/**
 * Base of the screens that embed the tracking dashboard and search (the Colissimo hub): the tracking
 * base with the user's state and the settings the search reads.
 */
abstract class BaseActivity : BaseSuiviActivity() {
    abstract val isUserConnected: Boolean
    abstract val customerId: String?
    abstract fun getAllowForeignCodes(): Boolean
    abstract fun getUserCcuToken(): String?

    override fun userInfoProvider(): UserInfoProvider = UserInfoProviderImpl(this)
}
