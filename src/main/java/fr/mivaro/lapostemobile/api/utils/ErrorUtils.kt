/*
 * Reads a Retrofit error body into Error using the Retrofit instance's registered body converter.
 * An IOException during conversion returns an empty Error().
 */
package fr.mivaro.lapostemobile.api.utils

import fr.mivaro.lapostemobile.api.data.Error

import java.io.IOException

import retrofit2.Retrofit

object ErrorUtils {

    fun parseError(response :retrofit2.Response<*>, retrofit: Retrofit) : Error?
    {
        val converter = retrofit
            .responseBodyConverter<Error>(Error::class.java, arrayOfNulls(0))
        val error: Error?

        return try {
            error = converter.convert(response.errorBody()!!)
            error
        } catch (e: IOException) {
            Error()
        }

    }
}
