/*
 * Tracking result holding its language, an optional scope, a numeric return code and a single
 * shipment.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model

data class TrackingDto(val lang: String,
                  val scope: String?,
                  val returnCode: Int,
                  val shipment: ShipmentDto)
