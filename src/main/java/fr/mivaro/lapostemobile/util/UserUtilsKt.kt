/*
 * Top-level helpers for the current user: the customer ID from the UserSetting singleton, the
 * stored token from SecurePreferences, and the connection state from LPAccountManager.
 */
package fr.mivaro.lapostemobile.util

import android.content.Context

import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences

fun getCustomerId(): String? {
    // The safe calls make this null when there is no instance or no user info.
    return UserSetting.getInstance()?.userInfo?.customerId
}

fun getUserCcuToken(ctx : Context) : String {
    // Reads the "CURRENT_TOKEN" entry with an empty string as its default value.
    return SecurePreferences.getInstance(ctx).getString(ctx, "CURRENT_TOKEN", "")
}

fun isUserConnected(ctx: Context): Boolean {
    return LPAccountManager.getInstance().isUserConnected(ctx)
}
