package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Déclaration d'un contexte
 */
data class ContextEntity(
    @SerializedName("scope")
    val scope: String?,
    @SerializedName("inputFormat")
    val inputFormat: String?,
    @SerializedName("ccuId")
    val ccuId: String?
)
