/*
 * Models the seven weekdays as singleton objects under a sealed, Serializable class, so a when
 * over DayOfWeek can be exhaustive without an else branch.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.domain.model

import java.io.Serializable

/**
 * The objects are declared out of calendar order.
 */
sealed class DayOfWeek : Serializable{
    object Monday : DayOfWeek()
    object Friday : DayOfWeek()
    object Saturday : DayOfWeek()
    object Tuesday : DayOfWeek()
    object Sunday : DayOfWeek()
    object Wednesday : DayOfWeek()
    object Thursday : DayOfWeek()
}
