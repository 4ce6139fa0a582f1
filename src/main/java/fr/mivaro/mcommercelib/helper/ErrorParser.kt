/*
 * Turns raw error text into an ErrorList, and falls back to a fixed one-entry UNKNOWN_ERROR list
 * when Gson cannot parse it. The parsed list is wrapped in a Response, which ErrorHelper can turn
 * into an ErrorResponse. String extensions give the same three helpers a receiver form.
 */
package fr.mivaro.mcommercelib.helper

import com.google.gson.Gson
import fr.mivaro.lapostemobile.api.data.error.ErrorList
import com.calvitro.mobile.lib.http.response.Response
import com.calvitro.mobile.lib.http.response.Response.createResponse
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

/**
 * Fallback body in the shape ErrorList parses from, used whenever the raw text is rejected.
 */
const val DEFAULT_ERROR_WITH_HYBRIS_FORMAT = "{\"errors\" : [{ \"codeError\" : \"UNKNOWN_ERROR\", \"message\" : \"Server did not provide an error\", \"type\" : \"UnknownError\" } ]}"

/**
 * Any exception from Gson is caught and replaced by the default list, so callers get an ErrorList
 * instead of an exception.
 */
fun parseRawErrorHybrisResponse(rawErrorResponse: String): ErrorList =
    try {
        Gson().fromJson(rawErrorResponse, ErrorList::class.java)
    } catch (e: Exception) {
        Gson().fromJson(DEFAULT_ERROR_WITH_HYBRIS_FORMAT, ErrorList::class.java)
    }

fun createErrorResponseFromJson(rawErrorResponse: String): ErrorResponse {
  // Builds the same Response as createResponseWithError, then hands it to
  // ErrorHelper.parseHybrisError.
  return ErrorHelper.parseHybrisError(createResponse(parseRawErrorHybrisResponse(rawErrorResponse), null, false))
}

/**
 * The message goes through the same JSON parse and fallback as a raw error body.
 */
fun createResponseWithError(message: String): Response<ErrorList> {
    return createResponse(parseRawErrorHybrisResponse(message), null, false)
}

/** The same parse, called on the raw error text. */
@JvmName("parseRawErrorHybrisResponseOf")
fun String.parseRawErrorHybrisResponse(): ErrorList = parseRawErrorHybrisResponse(this)

/** The same helpers, called on the raw error text. */
@JvmName("createErrorResponseFromJsonOf")
fun String.createErrorResponseFromJson(): ErrorResponse = createErrorResponseFromJson(this)

/**
 * The JvmName annotations keep these extensions apart from the top-level functions, which would
 * otherwise share the same JVM signature.
 */
@JvmName("createResponseWithErrorOf")
fun String.createResponseWithError(): Response<ErrorList> = createResponseWithError(this)
