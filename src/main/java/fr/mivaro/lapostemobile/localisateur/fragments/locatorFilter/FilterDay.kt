/*
 * Closed set of day filters, each holding its cell position in the day grid: All is 0, then Monday
 * through Sunday take 1 to 7.
 */
package fr.mivaro.lapostemobile.localisateur.fragments.locatorFilter

sealed class FilterDay(val adapterPosition: Int) {
    object All: FilterDay(adapterPosition = 0)
    object Monday: FilterDay(adapterPosition = 1)
    object Tuesday: FilterDay(adapterPosition = 2)
    object Wednesday: FilterDay(adapterPosition = 3)
    object Thursday: FilterDay(adapterPosition = 4)
    object Friday: FilterDay(adapterPosition = 5)
    object Saturday: FilterDay(adapterPosition = 6)
    object Sunday: FilterDay(adapterPosition = 7)
}
