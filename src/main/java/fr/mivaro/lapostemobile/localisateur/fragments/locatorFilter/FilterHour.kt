/*
 * Hour filter, either All or one given hour.
 */
package fr.mivaro.lapostemobile.localisateur.fragments.locatorFilter

sealed class FilterHour() {
    object All: FilterHour()
    data class Hour(val hour: Int): FilterHour()
    /**
     * Hour(9) maps to position 9 - 7 = 2.
     */
    fun adapterPosition(): Int {
        return when (this) {
            is All -> 0
            is Hour -> this.hour - 7
        }
    }
}
