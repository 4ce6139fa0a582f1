/*
 * A catalog item that also keeps a nullable collection of catalog versions.
 */
package fr.mivaro.lapostemobile.api.data.catalog

class Catalog : AbstractCatalogItem() {
    var catalogVersions: Collection<CatalogVersion>? = null
}
