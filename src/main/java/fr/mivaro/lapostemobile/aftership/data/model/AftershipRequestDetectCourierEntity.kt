/*
 * Data class that nests one RequestDetectCourierEntity under a tracking property.
 */
package fr.mivaro.lapostemobile.aftership.data.model

data class AftershipRequestDetectCourierEntity(
    val tracking: RequestDetectCourierEntity
)
