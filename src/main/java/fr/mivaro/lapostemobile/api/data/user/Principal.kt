/*
 * Open serializable base holding a principal's nullable name and uid.
 */
package fr.mivaro.lapostemobile.api.data.user

import java.io.Serializable

open class Principal : Serializable {
    var name: String? = null
    var uid: String? = null
}
