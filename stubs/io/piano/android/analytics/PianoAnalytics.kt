// Stand-in for the Piano Analytics SDK (not served by any registry): init/getInstance, the
// context properties storage and sendEvents. Sending is a no-op (no network); events are only
// logged at debug level.
package io.piano.android.analytics

import android.content.Context
import android.util.Log
import io.piano.android.analytics.model.ContextProperty
import io.piano.android.analytics.model.Event

class PianoAnalytics private constructor(
    val configuration: Configuration,
) {
    val contextPropertiesStorage = ContextPropertiesStorage()

    fun sendEvents(vararg events: Event) {
        for (event in events) {
            Log.d("PianoAnalytics", "${event.name} ${event.properties.size} properties")
        }
    }

    companion object {
        @Volatile
        private var instance: PianoAnalytics? = null

        @JvmStatic
        fun init(context: Context, configuration: Configuration): PianoAnalytics =
            synchronized(this) {
                PianoAnalytics(configuration).also { instance = it }
            }

        /** The initialised instance; before init, one with a default configuration. */
        @JvmStatic
        fun getInstance(): PianoAnalytics =
            instance ?: synchronized(this) {
                instance ?: PianoAnalytics(Configuration.Builder("", 0).build()).also { instance = it }
            }
    }
}

/** Properties added to every event until removed. */
class ContextPropertiesStorage {
    private val properties = mutableListOf<ContextProperty>()

    fun add(property: ContextProperty) {
        synchronized(properties) { properties += property }
    }

    fun clear() {
        synchronized(properties) { properties.clear() }
    }

    fun getAll(): List<ContextProperty> = synchronized(properties) { properties.toList() }
}
