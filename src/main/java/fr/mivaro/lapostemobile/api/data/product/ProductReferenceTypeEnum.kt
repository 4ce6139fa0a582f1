package fr.mivaro.lapostemobile.api.data.product

/** Reference types of the commerce API's product references. */
enum class ProductReferenceTypeEnum {
    ACCESSORIES, BASE_PRODUCT, CONSISTS_OF, DIFF_ORDERUNIT, FOLLOWUP, MANDATORY, SIMILAR, SELECT,
    SPAREPART, OTHERS, UPSELLING, CROSSELLING
}
