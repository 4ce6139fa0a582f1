// Stand-in for the Piano Analytics SDK (not served by any registry): a property key.
package io.piano.android.analytics.model

data class PropertyName(val key: String) {
    override fun toString(): String = key
}
