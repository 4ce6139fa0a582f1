/*
 * Price data that Gson maps from JSON: value holds the raw amount, formattedValue holds the
 * display text, and two optional quantity fields follow.
 */
package fr.mivaro.lapostemobile.api.data.order.lp_colissimo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * With no override, its toString, equals and hashCode are generated from all six fields.
 */
data class TotalNetPriceColis(

    @field:SerializedName("currencyIso")
    var currencyIso: String?,

    @field:SerializedName("value")
    var value: Double?,

    @field:SerializedName("priceType")
    var priceType: String?,

    @field:SerializedName("formattedValue")
    var formattedValue: String?,

    @field:SerializedName("minQuantity")
    var minQuantity: Int?,

    @field:SerializedName("maxQuantity")
    var maxQuantity: Int?
) : Serializable
