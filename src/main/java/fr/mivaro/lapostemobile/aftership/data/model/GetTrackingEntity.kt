/*
 * Wraps a tracking response: its payload plus the metadata block.
 */
package fr.mivaro.lapostemobile.aftership.data.model

data class GetTrackingEntity(val data: DataEntity, val meta: MetaEntity)
