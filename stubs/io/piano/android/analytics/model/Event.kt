// Stand-in for the Piano Analytics SDK (not served by any registry): an event (name and
// properties) and its builder.
package io.piano.android.analytics.model

class Event private constructor(
    val name: String,
    val properties: Set<Property>,
) {
    class Builder(private val name: String) {
        private val properties = linkedSetOf<Property>()

        fun properties(vararg properties: Property) = apply { this.properties += properties }

        fun properties(properties: Iterable<Property>) = apply { this.properties += properties }

        fun build(): Event = Event(name, LinkedHashSet(properties))
    }
}
