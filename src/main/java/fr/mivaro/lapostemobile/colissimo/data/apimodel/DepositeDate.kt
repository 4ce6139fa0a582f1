/*
 * Gson maps the JSON "id" and "label" keys to nullable strings.
 */
package fr.mivaro.lapostemobile.colissimo.data.apimodel

import com.google.gson.annotations.SerializedName

data class DepositeDate(
    @SerializedName("id")var id: String?,
    @SerializedName("label")var label: String?
)
