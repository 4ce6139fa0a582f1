/*
 * Seven singleton weekday cases in a sealed hierarchy, separate from java.time.DayOfWeek, so an
 * exhaustive `when` must cover all seven.
 */
package fr.mivaro.lapostemobile.localisateur.domain

sealed class DayOfWeek {
    object Monday: DayOfWeek()
    object Tuesday: DayOfWeek()
    object Wednesday: DayOfWeek()
    object Thursday: DayOfWeek()
    object Friday: DayOfWeek()
    object Saturday: DayOfWeek()
    object Sunday: DayOfWeek()
}
