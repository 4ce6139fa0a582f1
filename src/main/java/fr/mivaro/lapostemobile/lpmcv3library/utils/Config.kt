/*
 * Builds the auth, registration, token, profile and logout endpoints by appending fixed paths to
 * the configured base URL, plus the two redirect URIs, all held in one lazily created shared
 * instance.
 */
package fr.mivaro.lapostemobile.lpmcv3library.utils

import android.net.Uri
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Library

class Config {
    val mAuthEndpoint = Uri.parse(LPConfigProvider.get().baseUrlMcv3 + AUTH_END_POINT)
    val mRegistrationEndpoint = Uri.parse(LPConfigProvider.get().baseUrlMcv3 + REGISTRATION_END_POINT)
    val mTokenEndpoint = Uri.parse(LPConfigProvider.get().baseUrlMcv3 + TOKEN_END_POINT)
    val mProfilEndpoint = Uri.parse(LPConfigProvider.get().baseUrlMcv3 + PROFIL_END_POINT)
    val mConnectionRedirectUri = Uri.parse(Mcv3Library.connectionRedirectUri)
    val mDisconnectionRedirectUri = Uri.parse(Mcv3Library.disconnectionRedirectUri)
    val mLogoutEndpoint = Uri.parse(LPConfigProvider.get().baseUrlMcv3 + LOGOUT_END_POINT)

    companion object {
        // Created on the first getInstance call, so every endpoint reflects the base URL and
        // redirect URIs at that moment, and later changes are not picked up.
        private var INSTANCE: Config? = null
        /** Config.instance, as Kotlin callers write it. */
        val instance: Config? @JvmName("instanceValue") get() = getInstance()
        fun getInstance(): Config {
            if (INSTANCE == null) {
                INSTANCE = Config()
            }
            return INSTANCE!!
        }
    }

}
