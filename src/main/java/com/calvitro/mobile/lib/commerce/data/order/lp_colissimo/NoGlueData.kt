/*
 * Stamp code state from JSON: whether a code was generated, the code, its status and a validity
 * limit kept as text.
 */
package com.calvitro.mobile.lib.commerce.data.order.lp_colissimo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NoGlueData(
    @SerializedName("isStampCodeGenerated") var isStampCodeGenerated: Boolean,
    @SerializedName("stampCode") var stampCode: String,
    @SerializedName("status") var status: String,
    @SerializedName("validUntil") var validUntil: String
) : Serializable
