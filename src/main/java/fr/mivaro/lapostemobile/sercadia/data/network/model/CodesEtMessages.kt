/*
 * Maps JSON keys "ligne1" to "ligne7" and "general" onto nullable Ligne fields that default to
 * null. Only ligne1 is a var, so it is the only field that can be reassigned after parsing.
 */
package fr.mivaro.lapostemobile.sercadia.data.network.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CodesEtMessages(
    @SerializedName("ligne1")
    var ligne1: Ligne? = null,

    @SerializedName("ligne2")
    val ligne2: Ligne? = null,

    @SerializedName("ligne3")
    val ligne3: Ligne? = null,

    @SerializedName("ligne4")
    val ligne4: Ligne? = null,

    @SerializedName("ligne5")
    val ligne5: Ligne? = null,

    @SerializedName("ligne6")
    val ligne6: Ligne? = null,

    @SerializedName("ligne7")
    val ligne7: Ligne? = null,

    @SerializedName("general")
    val general: Ligne? = null
) : Serializable
