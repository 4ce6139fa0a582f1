/*
 * Describes one tracking event: when and by which courier it was recorded, where it happened, and
 * its delivery status tag with optional subtag details.
 */
package fr.mivaro.lapostemobile.aftership.domain.model

data class Checkpoint(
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
    val tag: DeliveryStatuses,
    val subtag: String?,
    val subtag_message: String?,
    val raw_tag: String?
)
