/*
 * A dated, labelled event carrying an integer order and an optional site name.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

import java.io.Serializable
import java.util.Date

data class Event(
    val order: Int,
    val date: Date,
    val label: String,
    val siteName: String?,
): Serializable
