// Stand-in for the Piano Analytics SDK (not served by any registry): properties that the tracker
// adds to later events; persistent ones stay until the storage is cleared.
package io.piano.android.analytics.model

data class ContextProperty(
    val properties: Set<Property>,
    val persistent: Boolean = false,
)
