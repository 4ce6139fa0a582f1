/*
 * Holds a sponsorship code read from the JSON key codeParrainage, with its credit info; both are
 * nullable and exposed to Gson.
 */
package fr.mivaro.lapostemobile.api.data.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SponsorshipCode : Serializable {
    @Expose
    @SerializedName("codeParrainage")
    var code: String? = null

    @Expose
    @SerializedName("infoCreditAvailable")
    var infoCreditAvailable: InfoCreditAvailable? = null
}
