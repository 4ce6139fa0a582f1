package fr.mivaro.lapostemobile.api.query

import fr.mivaro.lapostemobile.api.data.product.ProductReferenceTypeEnum

/**
 * Both filters can be null and start unset.
 */
class QueryProductReference : QueryList() {
    var productCode: String? = null //  Product assigned to the given product reference.
    var referenceType: ProductReferenceTypeEnum? = null //  Reference type, by which the search is performed
}
