/*
 * Pairs a title code with a name, both empty by default.
 */
package fr.mivaro.lapostemobile.api.data.user

import java.io.Serializable

class Title : Serializable {
    var code: String = ""
    var name: String = ""
}
