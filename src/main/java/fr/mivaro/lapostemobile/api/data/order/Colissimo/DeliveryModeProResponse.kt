/*
 * Gson model pairing a DeliveryMode list with a URL and a CoColissimoData payload; each stays null
 * when its key is absent, and serializing it needs the held DeliveryMode objects to be
 * serializable.
 */
package fr.mivaro.lapostemobile.api.data.order.Colissimo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.mivaro.lapostemobile.api.data.order.DeliveryMode
import java.io.Serializable

class DeliveryModeProResponse : Serializable {
    @Expose
    @SerializedName("deliveryModes")
    var deliveryModes: ArrayList<DeliveryMode>? = null

    @Expose
    @SerializedName("colissimoUrl")
    var colissimoUrl: String? = null

    @Expose
    @SerializedName("coColissimoData")
    var coColissimoData: CoColissimoData? = null
}
