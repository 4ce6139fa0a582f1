package fr.mivaro.lapostemobile.api.data.category

import java.io.Serializable

/** Answer of the CMS components call: the category link components asked for. */
class CategoryComponent : Serializable {
    var component: List<Component> = emptyList()
    var pagination: fr.mivaro.lapostemobile.api.data.search.pagedata.Pagination? = null

    class Component : Serializable {
        var uid: String = ""
        var typeCode: String? = null
        var name: String? = null
        var linkName: String? = null
        var url: String = ""
        /** A plain address, a Picto, or a JSON object with an url, as the CMS sends it. */
        var picto: Any? = null
    }
}
