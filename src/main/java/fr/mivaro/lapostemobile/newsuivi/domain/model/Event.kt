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
    val siteName : String?) : Serializable
