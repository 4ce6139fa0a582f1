/*
 * A catalog item that also carries its categories, null until set.
 */
package fr.mivaro.lapostemobile.api.data.catalog

class CatalogVersion : AbstractCatalogItem() {
    var categories: Collection<CatalogItems>? = null
}
