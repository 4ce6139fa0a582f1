/*
 * Holds an error: a required code plus an optional message and description, all three printed by
 * toString.
 */
package fr.mivaro.lapostemobile.lpmcv3library.domain.models

data class ErrorModel(val code: String,
                      val message: String?,
                      val description: String?) {

    override fun toString(): String {
        return "ErrorModel(code='$code', message=$message, description=$description)"
    }
}
