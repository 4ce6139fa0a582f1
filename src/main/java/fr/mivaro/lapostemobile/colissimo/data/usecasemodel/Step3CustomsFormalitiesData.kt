/*
 * Mutable holder for a content code, total weight and item list.
 */
package fr.mivaro.lapostemobile.colissimo.data.usecasemodel

/**
 * Each instance built without items gets its own new empty list.
 */
data class Step3CustomsFormalitiesData(
    var contentParcelCode: String = "",
    var totalWeight: Double = 0.0,
    var items: MutableList<ContentParcelItemData> = ArrayList()
)
