package fr.mivaro.lapostemobile.api.data.product

/** The commerce API's product ranges (field productRange of a product). */
enum class ProductRange(val value: String) {
    ProductPhysical("PH"),
    TimbreDigital("TD"),
    COLIS("COLIS"),
    MTEL("MTEL")
}
