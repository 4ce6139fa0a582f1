/*
 * Keeps one AppAuth AuthState cached in memory and mirrored as JSON in a private SharedPreferences
 * store. getInstance must run first, because it sets the preferences, lock and atomic reference
 * that every other method dereferences with `!!`. getCurrent loads the stored state on first use
 * and caches it. Each update method applies a response to that cached object, then replace writes
 * it to disk and puts it back in the cache. The same store also holds a boolean flag recording
 * whether a new OpenID scope was added.
 */
package fr.mivaro.lapostemobile.lpmcv3library.domain.managers

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.RegistrationResponse
import net.openid.appauth.TokenResponse
import org.json.JSONException

/**
 * The constructor is private, so instances come only from getInstance.
 */
class AuthStateManager private constructor() {

    fun getCurrent(): AuthState {
        if (mCurrentAuthState!!.get() != null) {
            return mCurrentAuthState!!.get()
        }

        val state = readState()
        // If two threads both find the cache empty, each reads storage, but compareAndSet lets
        // only the first one publish. The other returns the published state, so all callers share
        // one object.
        return if (mCurrentAuthState!!.compareAndSet(null, state)) {
            state
        } else {
            mCurrentAuthState!!.get()
        }
    }

    fun replace(state: AuthState): AuthState {
        // The state is persisted before it is cached. The write goes through apply, so it finishes
        // asynchronously.
        writeState(state)
        mCurrentAuthState!!.set(state)
        return state
    }

    fun updateAfterAuthorization(
        response: AuthorizationResponse?,
        ex: AuthorizationException?
    ): AuthState {
        val current = getCurrent()
        // update mutates the cached object in place, so the cache holds the change even before
        // replace persists it.
        current.update(response, ex)
        return replace(current)
    }

    fun updateAfterTokenResponse(
        response: TokenResponse?,
        ex: AuthorizationException?
    ): AuthState {
        val current = getCurrent()
        current.update(response, ex)
        return replace(current)
    }

    fun updateAfterRegistration(
        response: RegistrationResponse?,
        ex: AuthorizationException?
    ): AuthState {
        val current = getCurrent()
        // A failed registration returns the state unchanged and writes nothing.
        if (ex != null) {
            return current
        }

        current.update(response)
        return replace(current)
    }

    private fun readState(): AuthState {
        mPrefsLock!!.lock()
        try {
            // A missing key yields a fresh, empty AuthState.
            val currentState = mPrefs!!.getString(KEY_STATE, null)
                ?: return AuthState()
            try {
                return AuthState.jsonDeserialize(currentState)
            } catch (ex: JSONException) {
                // Unparseable JSON is not removed here. An empty state is returned, and the bad
                // value stays until the next writeState overwrites it.
                Log.w(TAG, "Failed to deserialize stored auth state - discarding")
                return AuthState()
            }

        } finally {
            mPrefsLock!!.unlock()
        }
    }

    private fun writeState(state: AuthState?) {
        mPrefsLock!!.lock()
        try {
            val editor = mPrefs!!.edit()
            // A null state removes the key, although the methods in this class only ever pass a
            // non-null state.
            if (state == null) {
                editor.remove(KEY_STATE)
            } else {
                editor.putString(KEY_STATE, state.jsonSerializeString())
            }

            // apply queues the disk write, so the lock only covers building the edit.
            editor.apply()
        } finally {
            mPrefsLock!!.unlock()
        }
    }

    /**
     * Reads false when the flag was never stored.
     */
    var isNewOpenIdScopeAdded: Boolean
        get() = mPrefs!!.getBoolean(KEY_IS_NEW_SCOPE_ADDESS, false)
        /**
         * The JvmName avoids a JVM signature clash with the explicit setNewOpenIdScopeAdded
         * method.
         */
        @JvmName("setNewOpenIdScopeAddedValue") set(value) = setNewOpenIdScopeAdded(value)

    /** The current state, as Kotlin callers read it (current). */
    val current: AuthState @JvmName("currentValue") get() = getCurrent()

    fun setNewOpenIdScopeAdded(isAdded: Boolean) {
        mPrefs!!.edit().putBoolean(KEY_IS_NEW_SCOPE_ADDESS, isAdded).apply()
    }

    companion object {
        private const val TAG = "AuthStateManager"

        private const val STORE_NAME = "AuthState"
        private const val KEY_STATE = "state"
        private const val KEY_IS_NEW_SCOPE_ADDESS = "isNewOpenIdScopeAdded"

        private var mPrefs: SharedPreferences? = null
        private var mPrefsLock: ReentrantLock? = null
        private var mCurrentAuthState: AtomicReference<AuthState>? = null
        /**
         * Held weakly, so the manager can be collected once no caller keeps it.
         */
        private val INSTANCE_REF = AtomicReference(WeakReference<AuthStateManager>(null))

        /**
         * The manager is reused only while something else still holds it strongly. Once it is
         * collected, a new one is created; the lock and the cached state are kept and shared.
         */
        @Synchronized
        fun getInstance(context: Context): AuthStateManager {
            var manager: AuthStateManager? = INSTANCE_REF.get().get()
            if (manager == null) {
                manager = AuthStateManager()
                // Each new manager rebinds the preferences with the context it was given.
                mPrefs = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)
                // The existing lock and cache are kept, so a state cached by an earlier, collected
                // manager stays visible.
                mPrefsLock = mPrefsLock ?: ReentrantLock()
                mCurrentAuthState = mCurrentAuthState ?: AtomicReference()
                INSTANCE_REF.set(WeakReference(manager))
            }

            return manager
        }
    }
}
