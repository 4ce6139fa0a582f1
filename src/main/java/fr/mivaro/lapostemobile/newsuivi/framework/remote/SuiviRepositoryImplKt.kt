@file:JvmName("SuiviRepositoryImplKt")

package fr.mivaro.lapostemobile.newsuivi.framework.remote

// Extracts the returnCode value from a raw error body; 0 when it can't be parsed.
fun parseErrorCodeFromRawErrorBody(errorBody: String): Int {
    return try {
        // For example, {"returnCode": 404, "returnMessage":"x"} becomes 404 after whitespace and
        // prefix removal. Without a message, the text before '}' is read.
        var code = errorBody.replace(Regex("\\s"), "")
            .removePrefix("{\"returnCode\":")
        if (code.contains("returnMessage")) {
            code = code.substring(0, code.indexOf(','))
        } else {
            code = code.substring(0, code.indexOf('}'))
        }
        return code.toInt()
    } catch (e: Exception) {
        0
    }
}
