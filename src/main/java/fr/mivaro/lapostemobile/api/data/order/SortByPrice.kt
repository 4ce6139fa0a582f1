package fr.mivaro.lapostemobile.api.data.order

/**
 * Orders entries by their base price, truncated to whole units.
 */
class SortByPrice : Comparator<OrderEntry> {
    /**
     * Prices are truncated before comparing, so 9.99 and 9.10 both become 9 and count as equal; a
     * missing price throws.
     */
    override fun compare(a: OrderEntry, b: OrderEntry): Int = a.basePrice?.value?.toInt()!! - b.basePrice?.value?.toInt()!!
}
