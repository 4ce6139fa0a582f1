/*
 * Request body carrying only the tracking number for courier detection.
 */
package fr.mivaro.lapostemobile.aftership.data.model

data class RequestDetectCourierEntity(val tracking_number: String)
