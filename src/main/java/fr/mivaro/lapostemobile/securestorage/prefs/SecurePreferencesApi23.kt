/*
 * Keeps key-value pairs in an EncryptedSharedPreferences file named "secure_shared_prefs",
 * protected by an AES256-GCM master key that init builds. Each public override ignores its Context
 * argument and hands off to a private helper. Reads go through ifErrorReturnDefaultValue, so any
 * exception yields the caller's default. Writes use the core-ktx edit block, which applies its
 * changes asynchronously, and write exceptions are not caught.
 */
package fr.mivaro.lapostemobile.securestorage.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import androidx.security.crypto.MasterKeys

class SecurePreferencesApi23(ctx: Context) :
    ISecurePreferences {
    /**
     * Set in init before encryptedPreferences is created, because creation needs this key.
     */
    lateinit var masterKey: MasterKey

    private val encryptedPreferences: SharedPreferences

    override fun saveString(context: Context?, key: String, value: String) {
        saveStringPref(key, value)
    }

    override fun getString(context: Context?, key: String, defValue: String): String {
        return getStringPref(key, defValue)
    }

    override fun getInt(context: Context?, key: String, defValue: Int): Int {
        return getIntPref(key, defValue)
    }

    override fun saveInt(context: Context?, key: String, value: Int) {
        saveIntPref(key, value)
    }

    override fun saveLong(context: Context?, key: String, value: Long) {
        saveLongPref(key, value)
    }

    override fun saveBoolean(context: Context?, key: String, value: Boolean) {
        saveBooleanPref(key, value)
    }

    override fun getBoolean(context: Context?, key: String, defValue: Boolean): Boolean {
        return getBooleanPref(key, defValue)
    }

    private fun getStringPref(key: String, defValue: String): String {
        // If getString returned null, the !! would throw inside the lambda, and the wrapper would
        // return defValue.
        return ifErrorReturnDefaultValue(key, defValue) { k: String, def: String ->
            encryptedPreferences.getString(k, def)!!
        }
    }

    private fun saveStringPref(key: String, value: String) {
        encryptedPreferences.edit {
            putString(key, value)
        }
    }

    private fun getIntPref(key: String, defValue: Int): Int {
        // Reading a key that holds another type throws ClassCastException, which the wrapper turns
        // into the default.
        return ifErrorReturnDefaultValue(key, defValue) { k: String, value: Int ->
            encryptedPreferences.getInt(
                k,
                value
            )
        }
    }

    private fun saveIntPref(key: String, value: Int) {
        encryptedPreferences.edit {
            putInt(key, value)
        }
    }

    private fun saveLongPref(key: String, value: Long) {
        encryptedPreferences.edit {
            putLong(key, value)
        }
    }

    private fun getBooleanPref(key: String, defValue: Boolean): Boolean {
        return ifErrorReturnDefaultValue(key, defValue) { k: String, value: Boolean ->
            encryptedPreferences.getBoolean(
                k,
                value
            )
        }
    }

    private fun saveBooleanPref(key: String, value: Boolean) {
        encryptedPreferences.edit {
            putBoolean(key, value)
        }
    }

    /**
     * Example: if getIntPref("n", 0) finds a String under "n", the stack trace is printed and 0 is
     * returned.
     */
    private fun <T> ifErrorReturnDefaultValue(
        key: String,
        defValue: T,
        function: (String, T) -> T
    ): T {
        try {
            return function.invoke(key, defValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return defValue
    }

    init {
        masterKey =
            MasterKey.Builder(ctx, "_androidx_security_master_key_")
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()

        // AES256-SIV encrypts key names deterministically, so the same key always maps to the same
        // stored entry; values use AES256-GCM.
        encryptedPreferences = EncryptedSharedPreferences.create(
            ctx,
            "secure_shared_prefs",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    private fun getOrCreateAlias(): String {
        return MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
    }

}
