/*
 * Pairs each shipment filter criterion with the string key that
 * GetShipmentsByCustomerFilter.toHashMap writes into its query map.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model.filter

enum class FilterKeys(val key: String) {
    SENDER_OR_RECEIVER("destexp"),
    INIT_DATE("entrydatestart"),
    END_DATE("entrydateend"),
    SHIPMENT_TYPE("holder"),
    DELIVERED("is_final"),
    LIMIT("limit"),
    OFFSET("offset"),
    TITLE("title")
}
