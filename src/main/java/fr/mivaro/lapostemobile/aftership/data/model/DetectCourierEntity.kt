/*
 * Pairs a DataDetectCourierEntity payload with a MetaEntity, both required.
 */
package fr.mivaro.lapostemobile.aftership.data.model

data class DetectCourierEntity(
    val data: DataDetectCourierEntity,
    val meta: MetaEntity
)
