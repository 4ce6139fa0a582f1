package fr.mivaro.lapostemobile.api.data.search.pagedata

import java.io.Serializable

/** A sort the product search offers (code such as "price-asc"). */
class Sort : Serializable, Comparable<Sort> {
    var code: String? = null
    var name: String? = null
    var selected: Boolean = false

    override fun compareTo(other: Sort): Int = compareValues(name, other.name)
}
