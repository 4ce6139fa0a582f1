/*
 * Persists and reads how many times the camera permission was denied, as one integer in the
 * Preferences DataStore reached through context.dataStore. Both calls suspend, so they must run
 * from a coroutine.
 */
package fr.mivaro.lapostemobile.utils

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.first

class DataStoreManager(private val context: Context) {

    suspend fun saveDeniedCameraPermissionNb(nb: Int){
        context.dataStore.edit {
            it[KEY_CAMERA_PERMISSION_DENIED_NB] = nb
        }
    }

    suspend fun getDeniedCameraPermissionNb(): Int {
        // first() reads a single snapshot instead of observing changes, and a key that was never
        // saved yields 0.
        return context.dataStore.data.first()[KEY_CAMERA_PERMISSION_DENIED_NB] ?: 0
    }

    companion object {
        private val KEY_CAMERA_PERMISSION_DENIED_NB = intPreferencesKey("KEY_CAMERA_PERMISSION_DENIED_NB")
    }
}
