/*
 * Days of the week as singleton objects, so a when over DayOfWeek can cover every case without an
 * else branch.
 */
package fr.mivaro.lapostemobile.features.common

sealed class DayOfWeek {
    object Monday: DayOfWeek()
    object Tuesday: DayOfWeek()
    object Wednesday: DayOfWeek()
    object Thursday: DayOfWeek()
    object Friday: DayOfWeek()
    object Saturday: DayOfWeek()
    object Sunday: DayOfWeek()
}
