/*
 * Wraps the list of labelled orders; orders stays null when the JSON omits that key.
 */
package com.calvitro.mobile.lib.commerce.data.order

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LabelsModel(
        @SerializedName("orders") var orders: List<LabelModel>?
) : Serializable
