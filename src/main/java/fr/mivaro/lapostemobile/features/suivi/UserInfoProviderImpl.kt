/*
 * Gives code written against UserInfoProvider the user's connection state, identifiers and token.
 * Connection comes from Mcv3Manager, ids from UserSetting and the token from secure preferences.
 */
package fr.mivaro.lapostemobile.features.suivi

import android.content.Context
import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.utils.user.UserInfoProvider

class UserInfoProviderImpl(private val ctx: Context) : UserInfoProvider {
    override fun userConnected(): Boolean {
        return Mcv3Manager.getInstance()!!.isConnected()
    }

    /**
     * Falls back to an empty string when no user info is loaded, whereas userIdColissimo returns
     * null in that case.
     */
    override fun userId(): String {
        return UserSetting.getInstance().userInfo?.mail ?: ""
    }

    fun userIdColissimo(): String? {
        return UserSetting.getInstance().userInfo?.mail
    }

    override fun ccuId(): String? {
        return UserSetting.getInstance().userInfo?.customerId
    }

    override fun userToken(): String {
        return SecurePreferences.getInstance(ctx)
            .getString(ctx, "CURRENT_TOKEN", "")
    }
}
