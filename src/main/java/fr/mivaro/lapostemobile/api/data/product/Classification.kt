/*
 * Names a group of features by code and name, both starting as empty strings.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

class Classification : Serializable {


    var features: List<Feature>? = null

    var code: String = ""

    var name: String = ""
}
