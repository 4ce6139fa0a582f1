/*
 * Serializable data classes describe a parcel configuration. The outer record holds a label, a
 * configurator type and a status, and wraps one options object. The options object carries the
 * departure and destination addresses, the countries, the deposit and delivery details, the
 * weight, and the optional insurance and customs fields. Every nested class implements
 * Serializable, so whole instances can go through Java serialization.
 */
package fr.mivaro.lapostemobile.api.data.order.Colissimo

import fr.mivaro.lapostemobile.api.data.colissimo.Country
import java.io.Serializable
import java.util.ArrayList

data class ConfigurationInfos (
    val configurationLabel: String,
    val configuratorType:String,
    val options: ColisConfigurationWsDTO,
    val status: String
):Serializable {

    /**
     * arrivalCountry, departureCountry and cn23 are typed Any, so serialization succeeds only if
     * the assigned runtime values are themselves serializable. The optional strings default to an
     * empty string rather than null.
     */
    data class ColisConfigurationWsDTO(
        val type: String,
        val arrivalCountry: Any,
        val colisLabel: String,
        val deliveryMode: String,
        val departureAddress: Address,
        val departureCountry: Any,
        val depositMode: String,
        val destinationAddress: Address?,
        val eco: Boolean,
        val format:String,
        val maxPickingHour: String,
        val parcelTrackingNotification: Boolean,
        val pickingDate: String,
        val pickupId: String? = "",
        val pickupType: String? = "",
        val weight: Int,

        val insurance: String? = "",
        val insuredMaxValue: String? ="",
        val insuredValue: String? ="",
        val cn23: Any? = null,
        val pickUpReturnedPackage: Boolean? = null
    ):Serializable

    /**
     * departureAddress is required, while destinationAddress may be null. Address fields that are
     * left out become an empty string, but an explicit null is still accepted.
     */
    data class Address(
        val b2b: Boolean,
        val cellphone: String,
        val country:Country,
        val defaultAddress: Boolean,
        val email: String,
        val firstName: String,
        val formattedAddress: String,
        val id: String,
        val lastName: String,
        val line1: String,
        val line2:String,
        val phone: String,
        val postalCode: String,
        val shippingAddress: Boolean,
        val title: String,
        val titleCode: String,
        val town: String,
        val visibleInAddressBook: Boolean,
        val companyName: String? ="",
        val pobox: String ?="",
        val building: String? = "",
        val appartment: String? = "",
        val digicode:String? = "",
    ):Serializable

    /**
     * copy() is shallow, so copies share the same mutable lines list. The totals default to 0.0
     * and are not derived from lines within these classes.
     */
    data class Cn23(
        val shipmentNature: String?,
        val explanations: String?,
        val lines: ArrayList<Cn23Line>,
        val totalValue: Double?=0.0,
        val totalWeight: Double?=0.0,
    ):Serializable


    /**
     * netWeight is an Int, whereas Cn23.totalWeight is a Double.
     */
    data class Cn23Line(
        val description: String,
        val netWeight: Int,
        val quantity: Int,
        val unitValue: Double,
        val originCountry: String?,
        val tarifNumber: String?
    ):Serializable
}
