package fr.mivaro.lapostemobile.api.data.category

import java.io.Serializable

/** The picture of a category component. */
class Picto : Serializable {
    var altText: String? = null
    var code: String? = null
    var mime: String? = null
    var url: String? = null
}
