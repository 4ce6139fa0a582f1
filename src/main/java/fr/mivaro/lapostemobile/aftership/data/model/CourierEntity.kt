/*
 * Describes one courier, where only slug and name are non-null and the phone, URL, language and
 * field lists may be null.
 */
package fr.mivaro.lapostemobile.aftership.data.model

data class CourierEntity(
    val slug: String,
    val name: String,
    val phone: String?,
    val other_name: String?,
    val web_url: String?,
    val required_fields: List<String>?,
    val optional_fields: List<String>?,
    val default_language: String?,
    val support_languages: List<String>?,
    val service_from_country_iso3: List<String>?
)
