package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

class VariantOptionQualifier : Serializable {
    var image: ImageData? = null
    var name: String? = null
    var qualifier: String? = null
    var value: String? = null

    /** The qualifier's picture: its format and address may be missing. */
    class ImageData : Serializable {
        var format: String? = null
        var url: String? = null
    }
}
