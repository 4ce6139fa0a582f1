/*
 * Holds the nullable list of Error entries of one answer.
 */
package fr.mivaro.lapostemobile.api.data.error

import java.io.Serializable

class ErrorList : Serializable {
    var errors: List<Error>? = null
}
