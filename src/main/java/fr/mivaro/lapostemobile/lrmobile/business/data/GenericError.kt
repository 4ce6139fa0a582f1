/*
 * Holds a single error message, carried by ApiResult.genericError.
 */
package fr.mivaro.lapostemobile.lrmobile.business.data

data class GenericError(
    val errorMessage: String
)
