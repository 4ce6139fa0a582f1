package fr.mivaro.lapostemobile.newsuivi.domain.model

import java.io.Serializable
import java.util.Date

/**
 * Serializable, but Date is mutable, so copies made with copy() share the same instance.
 */
data class Event(
    val order : Int,
    val date : Date,
    val label : String,
    val siteName : String?) : Serializable {
    /** Form used for another carrier's checkpoints: the icon number stands as the order. */
    constructor(date: Date, description: String, location: String?, icon: Int) : this(icon, date, description, location)
}
