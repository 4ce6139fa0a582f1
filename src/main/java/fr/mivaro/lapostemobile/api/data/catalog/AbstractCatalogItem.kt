/*
 * Base of catalog entries: id, name, URL and last change, all nullable.
 */
package fr.mivaro.lapostemobile.api.data.catalog

import java.io.Serializable

open class AbstractCatalogItem : Serializable {
    var id: String? = null
    var lastModified: java.util.Date? = null
    var name: String? = null
    var url: String? = null
}
