/*
 * Nests a single non-null TrackingDetailsEntity under a tracking property.
 */
package fr.mivaro.lapostemobile.aftership.data.model

data class DataEntity(
    val tracking: TrackingDetailsEntity
)
