/*
 * Wraps the list of Option entries for the available parcel formats.
 */
package fr.mivaro.lapostemobile.api.data.colissimo

data class FormatsColisList (
    val options: List<Option>
)
