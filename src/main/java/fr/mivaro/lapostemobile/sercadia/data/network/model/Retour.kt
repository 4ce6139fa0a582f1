/*
 * Pairs a BlocAdresse with CodesEtMessages; the codesAndMessages property is read from the JSON
 * key codesEtMessages.
 */
package fr.mivaro.lapostemobile.sercadia.data.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Retour(
    @SerializedName("blocAdresse")
    var blocAdresse: BlocAdresse?,
    @SerializedName("codesEtMessages")
    var codesAndMessages: CodesEtMessages?
) : Serializable
