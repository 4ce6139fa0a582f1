/*
 * One entry of an error list, every field nullable. The second constructor sets only message and
 * type, leaving the rest null.
 */
package fr.mivaro.lapostemobile.api.data.error

import java.io.Serializable

/** One error of the commerce API's error list. */
class Error() : Serializable {
    var codeError: String? = null
    var errorCode: String? = null
    var message: String? = null
    var reason: String? = null
    var subject: String? = null
    var subjectType: String? = null
    var type: String? = null

    constructor(message: String?, type: String?) : this() {
        this.message = message
        this.type = type
    }
}
