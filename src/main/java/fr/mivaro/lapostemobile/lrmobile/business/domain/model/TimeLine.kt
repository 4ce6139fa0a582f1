/*
 * Serializable record for one timeline entry with labels, a status flag, type, date and country.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

import androidx.annotation.Keep
import java.io.Serializable
import java.util.Date

/**
 * Only code has a default, so callers may omit it.
 */
@Keep
data class TimeLine(
    val id: Int,
    val shortLabel: String?,
    val longLabel: String?,
    val status: Boolean,
    val type: Int,
    val date: Date?,
    val country: String?,
    val code: String = ""
) : Serializable
