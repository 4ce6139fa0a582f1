/*
 * Request body for creating a tracking; the postal code may be omitted.
 */
package fr.mivaro.lapostemobile.aftership.data.model

class RequestCreateTrackingEntity (val tracking_number: String,
                                          val tracking_postal_code: String? = null)
