/*
 * Wraps the list of Option entries offered as delivery modes.
 */
package fr.mivaro.lapostemobile.api.data.colissimo

data class DeliveryModeList (
    val options: List<Option>
)
