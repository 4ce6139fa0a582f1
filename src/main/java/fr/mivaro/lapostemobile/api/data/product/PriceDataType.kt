package fr.mivaro.lapostemobile.api.data.product

/** The commerce API's price types. */
enum class PriceDataType(val value: String) {
    BUY("BUY"),
    FROM("FROM")
}
