/*
 * Stores the AuthState and the user profile as JSON strings in a private "AuthStatePreference"
 * store, separate from AuthStateManager's store. It can also reset certification values in
 * SecurePreferences. The instance is created on first getInstance call, and its init reads
 * Mcv3Library.context, so Mcv3Library.init must run first.
 */
package fr.mivaro.lapostemobile.lpmcv3library.domain.managers

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import fr.mivaro.lapostemobile.lpmcv3library.data.network.models.UserResponse
import fr.mivaro.lapostemobile.lpmcv3library.utils.Constants
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import net.openid.appauth.AuthState

class SessionManager {

    companion object {

        private var INSTANCE : SessionManager? = null
        private lateinit var preferences: SharedPreferences
        /**
         * Creates the instance on the first call and returns that same instance afterwards.
         */
        fun getInstance(): SessionManager? {
            if (INSTANCE == null) {
                INSTANCE = SessionManager()
            }
            return INSTANCE
        }
    }

    init {
        // preferences lives in the companion, so creating an instance rebinds it.
        preferences = Mcv3Library.context.getSharedPreferences("AuthStatePreference", Context.MODE_PRIVATE)
    }

    fun restoreAuthState(): AuthState? {
        val stateJson = preferences.getString("AUTH_STATE", null)
        Log.i("SessionManager",  "restoreAuthState : stateJson present : " + (stateJson != null))
        // Returns null when no state has been stored.
        return if (stateJson != null) AuthState.jsonDeserialize(stateJson) else null
    }

    fun clearAuthState() {
        // clear() empties the whole store, including USER, not just AUTH_STATE.
        preferences.edit().remove("AUTH_STATE").clear().apply()
    }

    fun persistAuthState(authState: AuthState?) {
        // A null authState stores null, which SharedPreferences treats as removing the key. commit
        // writes synchronously, unlike the other writes here.
        preferences.edit()
            .putString("AUTH_STATE", authState?.jsonSerializeString())
            .commit()
        Log.i("SessionManager", "persistAuthState : authState -> isAuthorize =${authState?.isAuthorized}")
    }

    //region User data
    val gson = Gson()

    fun persistUser(user: UserResponse?) {
        // Gson turns a null user into the string "null".
        val userJson = gson.toJson(user)
        preferences.edit().putString("USER", userJson).apply()
    }

    /**
     * A missing key falls back to "", and Gson returns null for that empty input.
     */
    fun restoreUser(): UserResponse? = gson.fromJson(
        preferences.getString(
            "USER", ""
        ), UserResponse::class.java
    )

    fun clearUser() {
        preferences.edit().remove("USER").apply()
        // Clearing the user also resets the certification values.
        getInstance()?.clearCertificationStatus()
    }

    fun clearCertificationStatus () {
        // Sets ACCOUNT_CERTIFIED to false and ACCOUNT_COCLICO to an empty string.
        SecurePreferences.getInstance(Mcv3Library.context).saveBoolean(Mcv3Library.context, Constants.ACCOUNT_CERTIFIED, false)
        SecurePreferences.getInstance(Mcv3Library.context).saveString(Mcv3Library.context, Constants.ACCOUNT_COCLICO, "")
    }
    //endregion
}
