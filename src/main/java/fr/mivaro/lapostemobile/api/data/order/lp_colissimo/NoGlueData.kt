/*
 * Stamp-code record read by Gson; unlike its sibling classes, its fields are non-nullable, yet
 * Gson can still leave them null when keys are missing.
 */
package fr.mivaro.lapostemobile.api.data.order.lp_colissimo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class NoGlueData(

    @field:SerializedName("isStampCodeGenerated")
    var isStampCodeGenerated: Boolean,

    @field:SerializedName("stampCode")
    var stampCode: String,

    @field:SerializedName("status")
    var status: String,

    @field:SerializedName("validUntil")
    var validUntil: String
) : Serializable
