package fr.mivaro.lapostemobile.aftership.domain.model

/**
 * A carrier known to the multi-transporter service, as detected for a tracking number.
 */
data class Courier(
    val slug: String,
    val name: String,
    val defaultLanguage: String?,
    val supportLanguages: List<String>?,
    val serviceFromCountryIso3: List<String>?
)
