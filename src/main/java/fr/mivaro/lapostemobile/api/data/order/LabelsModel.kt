/*
 * Gson wrapper for a nullable list of LabelModel read from the orders key.
 */
package fr.mivaro.lapostemobile.api.data.order

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LabelsModel(@SerializedName("orders") var orders: List<LabelModel>?) : Serializable
