/*
 * Turns API failures into French user messages. getErrorMessageFromCodeOrBody and
 * getErrorMessageByShipmentError share one code table. The listed 1xx and 2xx codes and 400 to 402
 * defer to the server's returnMessage. 403, 404 and the listed 5xx codes map to fixed texts, and
 * any other code gets a generic retry text. getMTErrorMessageFromCode instead only tells 5xx codes
 * apart from the rest.
 */
@file:JvmName("OkApiSsuDataSourceKt")

package fr.mivaro.lapostemobile.newsuivi.framework.remote.datasource

import com.google.gson.JsonParser
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.ShipmentErrorResponse

fun getErrorMessageFromCodeOrBody(code: Int, errorBody: String) : String {
    return when (code) {
        // Example: code 400 with body {"returnMessage":"X"} yields X, while 203 or 410 fall
        // through to the generic else text.
        200, 201, 202, 204, 206, 207, 208, 400, 401, 402, 101, 104, 105 -> {
            parseErrorMessageFromBody(errorBody)
        }
        403 -> {
            "Le suivi n'est pas disponible pour ce produit."
        }
        404 -> {
            "Le suivi de votre produit est momentanément indisponible, veuillez réessayer ultérieurement."
        }
        500, 501, 502, 503, 520 -> {
            "Le service est actuellement indisponible. Nous vous invitons à renouveler votre saisie ultérieurement."
        }
        else -> {
            "Une erreur s'est produite, veuillez réessayer."
        }
    }
}

fun parseErrorMessageFromBody(errorBody: String): String {
    return try {
        // A non-JSON body, a non-object root, a missing returnMessage (get returns null, so the
        // access throws) or a JSON null value all land in the catch.
        JsonParser.parseString(errorBody)
            .asJsonObject
            .get("returnMessage")
            .asString
    } catch (e: Exception) {
        println("ERROR obtaining error message from JSON.. Show default message. Received JSON was:\n$errorBody")
        "Le service est actuellement indisponible. Nous vous invitons à renouveler votre saisie ultérieurement."
    }
}

fun getErrorMessageByShipmentError(shipmentErrorResponse: ShipmentErrorResponse) : String? {
    when (shipmentErrorResponse.returnCode) {
        200, 201, 202, 206, 204, 207, 208, 400, 401, 402, 101, 104, 105 -> {
            // Passes the response's own returnMessage through as is, instead of parsing a body.
            return shipmentErrorResponse.returnMessage
        }
        403 -> {
            return "Le suivi n'est pas disponible pour ce produit."
        }
        404 -> {
            return "Le suivi de votre produit est momentanément indisponible, veuillez réessayer ultérieurement."
        }
        500, 501, 502, 503, 520 -> {
            return "Le service est actuellement indisponible. Nous vous invitons à renouveler votre saisie ultérieurement."
        }
        else -> {
            return "Une erreur s'est produite, veuillez réessayer."
        }
    }
}

fun getMTErrorMessageFromCode(code: Int): String {
    return when {
        // Example: 503 gives the technical-problems text, while 404 or 200 get the
        // service-unavailable text.
        code in 500..599 -> "Nous rencontrons actuellement des problèmes techniques et vous prions de nous en excuser. Nous vous invitons à renouveler votre saisie ultérieurement."
        else -> "Le service est actuellement indisponible. Nous vous invitons à renouveler votre saisie ultérieurement."
    }
}
