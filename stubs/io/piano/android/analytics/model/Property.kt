// Stand-in for the Piano Analytics SDK (not served by any registry): a named property with a
// value of any kind (text, number, boolean...).
package io.piano.android.analytics.model

data class Property(
    val name: PropertyName,
    val value: Any?,
)
