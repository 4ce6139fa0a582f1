/*
 * Holds a user's postal address as mutable Serializable fields, mixing non-null strings that
 * default to empty with nullable fields that stay null until set. The companion object offers a
 * factory that fills in a ready-made instance and the enum whose string values go into type.
 */
package fr.mivaro.lapostemobile.api.data.user

import java.io.Serializable

class Address : Serializable {
    var cellphone: String? = null
    var phone: String? = null
    var postalId = ""
    var forced = true
    var lastName = ""
    var country: Country? = null
    var town = ""
    var companyName: String? = null
    var postalCode = ""
    var title = ""
    var titleCode = ""
    var firstName = ""
    var formattedAddress = ""
    var visibleInAddressBook: Boolean? = null
    var shippingAddress: Boolean? = null
    var defaultAddress: Boolean? = null
    var id = ""
    var region: Region? = null
    var line2 = ""
    var line1 = ""
    var email: String? = null
    var streetName: String? = null
    var streetNumber: String? = null
    var identifiantPointRetrait: String? = null
    var libellePointRetrait: String? = null
    var codeReseau: String? = null
    var lotAcheminement: String? = null
    var soColissimoDeliveryMode: String? = null
    var district: String? = null
    /**
     * Stores the enum's string rather than the enum itself, so a new Address has type "default"
     * and nothing here checks any other value put in.
     */
    var type: String = Companion.AddressType.DEFAULT.value

    companion object {
        /**
         * Returns a new Address with fixed names, title code, postal code, a France country and an
         * empty Region, and sets nullable text fields such as phone and email to blank strings.
         * defaultAddress, district and the pickup-point fields stay null, forced stays true and
         * type stays default.
         */
        fun createEmptyAddress(): Address {
            val address = Address()
            address.lastName = "La Poste"
            address.country = Country()
            address.country!!.isocode = "fr"
            address.country!!.name = "France"
            address.town = ""
            address.companyName = ""
            address.postalCode = "92130"
            address.title = ""
            address.titleCode = "mr"
            address.firstName = "Mocked"
            address.formattedAddress = ""
            address.phone = ""
            address.cellphone = ""
            address.visibleInAddressBook = false
            address.shippingAddress = false
            address.id = ""
            address.region = Region()
            address.line2 = ""
            address.line1 = ""
            address.email = ""
            address.streetName = ""
            address.streetNumber = ""
            address.soColissimoDeliveryMode = ""
            return address
        }

        enum class AddressType(val value: String) {
            DELIVERY("delivery"), PAYMENT("payment"), DEFAULT("default");

        }
    }
}
