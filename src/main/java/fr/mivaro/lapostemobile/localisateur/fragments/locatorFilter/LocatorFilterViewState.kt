/*
 * Holds the three filter choices (type, day and hour) that the locator filter screen shows
 * together.
 */
package fr.mivaro.lapostemobile.localisateur.fragments.locatorFilter

data class LocatorFilterViewState (    val filterType: FilterType,
                                       val filterDay: FilterDay,
                                       val filterHour: FilterHour)
