/*
 * Holds one Serializable timeline step: labels, status flag, integer type, optional date and
 * country; code defaults to an empty string.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model

import java.io.Serializable
import java.util.Date

data class TimeLine(
    val id: Int,
    val shortLabel: String?,
    val longLabel: String?,
    val status: Boolean,
    val type: Int,
    val date: Date?,
    val country: String?,
    val code: String? = ""
) : Serializable
