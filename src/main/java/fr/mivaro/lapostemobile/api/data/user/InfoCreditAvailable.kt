/*
 * Holds credit totals: allCreditsAvailable starts at 0 and is exposed to Gson under its own name,
 * while packsAvailable has no annotations.
 */
package fr.mivaro.lapostemobile.api.data.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class InfoCreditAvailable : Serializable {
    @Expose
    @SerializedName("allCreditsAvailable")
    var allCreditsAvailable = 0

    var packsAvailable: List<PackAvailable>? = null
}
