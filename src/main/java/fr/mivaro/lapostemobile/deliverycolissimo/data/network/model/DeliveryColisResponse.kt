/*
 * Holds a pickup-point search result with an error code, a message, the points found and a request
 * id, and every field is non-null.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.data.network.model

data class DeliveryColisResponse(
    val errorCode: Int,
    val errorMessage: String,
    val listePointRetraitAcheminementDto: List<PointRetraitAcheminementDto>,
    val qualiteReponse: Int,
    val rdv: Boolean,
    val type: String,
    val wsRequestId: String
)
