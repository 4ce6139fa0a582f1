/*
 * Gson maps a list of DepositeDate entries, one separate secondDate and the basculeToSecondeDate
 * flag.
 */
package fr.mivaro.lapostemobile.colissimo.data.apimodel

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle missing JSON keys.
 */
data class DepositeMode(
    @SerializedName("basculeToSecondeDate")var basculeToSecondeDate: Boolean?,
    @SerializedName("date")var date: List<DepositeDate>?,
    @SerializedName("secondDate")var secondDate: DepositeDate?
)
