package fr.mivaro.lapostemobile.newsuivi.framework.remote

/**
 * Strips all whitespace, then reads the number after returnCode. {"returnCode": 404,
 * "returnMessage": "x"} gives 404; any other layout or parse failure gives 0.
 */
fun parseErrorCodeFromRawErrorBody(errorBody: String): Int {
    var errorCode: Int

    try {
        val cleanedErrorBody = errorBody
            .replace(Regex("\\s"), "")
            .removePrefix("{\"returnCode\":")

        errorCode = if (cleanedErrorBody.contains("returnMessage")) {
            val indexOfFirstCommaAfterErrorCode = cleanedErrorBody.indexOf(',')
            val errorCodeSubString = cleanedErrorBody.substring(0, indexOfFirstCommaAfterErrorCode)
            errorCodeSubString.toInt()
        } else {
            val indexOfFirstCurlyBraceAfterErrorCode = cleanedErrorBody.indexOf('}')
            val errorCodeSubString = cleanedErrorBody.substring(0, indexOfFirstCurlyBraceAfterErrorCode)
            errorCodeSubString.toInt()
        }
    } catch (e: Exception) {
        errorCode = 0
    }
    return errorCode
}
