/*
 * Turns adapter positions from the filter pickers into FilterType, FilterDay and FilterHour
 * values. Type and day positions are looked up in fixed private lists by each element's
 * adapterPosition, so a position that no element carries throws IllegalArgumentException. Hour
 * positions are computed instead, with 0 meaning all hours.
 */
@file:JvmName("LocatorFilterViewStateKt")

package fr.mivaro.lapostemobile.localisateur.fragments.locatorFilter

private val filterTypeElements: List<FilterType> = listOf(
        FilterType.All, // index 0
        FilterType.Office, // index 1
        FilterType.Merchant // index 2
)

private val filterDayElements: List<FilterDay> = listOf(
        FilterDay.All, // index 0
        FilterDay.Monday, // index 1
        FilterDay.Tuesday, // index 2
        FilterDay.Wednesday, // index 3
        FilterDay.Thursday, // index 4
        FilterDay.Friday, // index 5
        FilterDay.Saturday, // index 6
        FilterDay.Sunday // index 7
)

fun Int.getFilterTypeByPosition(): FilterType {
    val position = this
    // find matches on the element's own adapterPosition, not on its index in the list, so the two
    // must agree for the index comments above to hold.
    return  filterTypeElements.find { it.adapterPosition == position } ?: throw IllegalArgumentException("invalid adapter position: $position")
}


fun Int.getFilterDayByPosition(): FilterDay {
    val position = this
    return filterDayElements.find { it.adapterPosition == position } ?: throw IllegalArgumentException("invalid adapter position: $position")
}

fun Int.getFilterHourByPosition(): FilterHour {
    val position = this
    // 0 => All
    // 1 => h8
    // position => h(7 + position)
    return if (position == 0) {
        FilterHour.All
    } else {
        // Position 1 gives Hour(8) and position 5 gives Hour(12). Any non-zero position, negative
        // ones included, yields an Hour without a range check.
        FilterHour.Hour(7 + position)
    }
}
