/*
 * Mutable, Serializable holder for card and envelope settings: text styling, envelope type,
 * per-face image lists and URLs, one sender address and a list of recipient addresses. Every
 * property starts null and is set one field at a time.
 */
package fr.mivaro.lapostemobile.api.data.order

import fr.mivaro.lapostemobile.api.data.product.EnveloppeType
import fr.mivaro.lapostemobile.api.data.product.Image
import fr.mivaro.lapostemobile.api.data.user.Address
import java.io.Serializable

class McamContract : Serializable {
    var color: String? = null
    var font: String? = null
    var textBody: String? = null
    var location: String? = null
    var enveloppeType: EnveloppeType? = null
    var frontUrl: String? = null
    var signatureUrl: String? = null
    var rectoImages: List<Image>? = null
    var versoImages: List<Image>? = null
    var timbreImages: List<Image>? = null
    var signatureImages: List<Image>? = null
    var frontImages: List<Image>? = null

    var timbreUrl: String? = null

    var expediteur: Address? = null
    var lstDestinataire: List<Address>? = null

    /**
     * Prints only the sender, front URL, recipients and the recto and verso image lists; the Char
     * toString calls append a quote and a closing brace.
     */
    override fun toString(): String {
        return "McamContract{" +
                "expediteur=" + expediteur +
                ", frontUrl='" + frontUrl + '\''.toString() +
                ", lstDestinataire=" + lstDestinataire +
                ", rectoImages=" + rectoImages +
                ", versoImages=" + versoImages +
                '}'.toString()
    }
}
