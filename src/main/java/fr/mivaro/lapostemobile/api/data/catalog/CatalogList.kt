/*
 * Holds the nullable list of catalogs of one answer.
 */
package fr.mivaro.lapostemobile.api.data.catalog

import java.io.Serializable

class CatalogList : Serializable {
    var catalogs: List<Catalog>? = null
}
