package fr.mivaro.lapostemobile.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The app's preferences data store (DataStoreManager reads and writes it as context.dataStore). */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "lapostemobile_settings")
