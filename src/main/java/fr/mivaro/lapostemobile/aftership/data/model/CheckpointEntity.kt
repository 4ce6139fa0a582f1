/*
 * Immutable record of one checkpoint, where created_at, slug and checkpoint_time are required
 * strings and every location, coordinate, message and tag field may be null.
 */
package fr.mivaro.lapostemobile.aftership.data.model

data class CheckpointEntity(
    val created_at: String,
    val slug: String,
    val checkpoint_time: String,
    val location: String?,
    val city: String?,
    val state: String?,
    val zip: String?,
    val coordinates: List<String>?,
    val country_iso3: String?,
    val country_name: String?,
    val message: String?,
    val tag: String?,
    val subtag: String?,
    val subtag_message: String?,
    val raw_tag: String?
)
