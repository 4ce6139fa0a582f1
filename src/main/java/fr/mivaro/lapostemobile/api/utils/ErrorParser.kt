/*
 * Turns a raw error body into an ErrorList, substituting a fixed one-entry UNKNOWN_ERROR list
 * whenever Gson throws while parsing. The two builders below wrap that list in an unsuccessful
 * Response; one of them also hands it to ErrorHelper.parseHybrisError to get an ErrorResponse.
 */
package fr.mivaro.lapostemobile.api.utils

import com.google.gson.Gson

import fr.mivaro.lapostemobile.api.data.error.ErrorList
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse

/**
 * Used as parsed JSON, so it must keep the errors array shape that ErrorList maps.
 */
const val DEFAULT_ERROR_WITH_HYBRIS_FORMAT = """{"errors" : [{ "codeError" : "UNKNOWN_ERROR", "message" : "Server did not provide an error", "type" : "UnknownError" } ]}"""

fun parseRawErrorHybrisResponse(rawErrorResponse: String) : ErrorList{
    return try {
        Gson().fromJson(rawErrorResponse, ErrorList::class.java)
    }catch (e: Exception){
        // The fallback JSON is a constant, so this second parse is not expected to throw.
        Gson().fromJson(DEFAULT_ERROR_WITH_HYBRIS_FORMAT, ErrorList::class.java)
    }
}

fun createErrorResponseFromJson(rawErrorResponse: String) : ErrorResponse{
    return ErrorHelper.parseHybrisError(
        Response.createResponse(parseRawErrorHybrisResponse(rawErrorResponse),null,false)
    )
}

/**
 * Despite its name, message must be the raw JSON error body, not plain text.
 */
fun createResponseWithError(message:String) : Response<ErrorList>{
    return Response.createResponse(parseRawErrorHybrisResponse(message),null,false)
}
