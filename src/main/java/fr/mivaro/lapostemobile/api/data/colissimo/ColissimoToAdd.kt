/*
 * Models a parcel shipment request that Gson turns into JSON: a root object holds sender and
 * recipient addresses, each with a shared Country, plus an optional customs declaration made of
 * item lines. SerializedName annotations map several Kotlin names to different JSON keys, so
 * search by key when matching a payload. Constructor defaults apply only when Kotlin code builds
 * these objects; Gson reading JSON into classes with no no-argument constructor does not run them.
 */
package fr.mivaro.lapostemobile.api.data.colissimo

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * insuredValue is the only var in the whole tree, so it alone can be changed after construction.
 */
data class ColissimoToAdd(
    val arrivalCountry: String,
    val departureAddress: DepartureAddress,
    @SerializedName("format") val formatColissimo: String,
    @SerializedName("pickingDate") val dateDeposit: String?,
    @SerializedName("eco") val isEco: Boolean,
    @SerializedName("depositMode") val ecoDepositChoice: String?,
    val weight: Int,
    val parcelTrackingNotification: Boolean = false,
    val isMono: Boolean = false,
    val departureCountry: String,
    @SerializedName("deliveryMode") val deliveryChoice: String?,
    val destinationAddress: DestinationAddress,
    val cn23: Cn23? = null,
    val pickupId: String? = null,
    val pickupType: String? = null,
    var insuredValue: Int? = null,
    val insurance: String? = null,
    val pickUpReturnedPackage: Boolean? = null,
) {
    /**
     * Here line2 and line3 are written as pobox and building, and the two door codes as appartment
     * and digicode.
     */
    data class DepartureAddress(
        @SerializedName("lastName") val lastname: String,
        val email: String,
        @SerializedName("cellphone") val cellPhone: String,
        val companyName: String,
        @SerializedName("firstName") val firstname: String,
        val formattedAddress: String = "",
        val visibleInAddressBook: Boolean = false,
        val approved: Boolean = false,
        val streetNumber: String? = null,
        val town: String,
        val country: Country,
        val phone: String,
        val postalCode: String,
        val titleCode: String,
        val line1: String,
        @SerializedName("pobox") val line2: String? = null,
        @SerializedName("building") val line3: String? = null,
        @SerializedName("appartment") val doorCode1: String? = null,
        @SerializedName("digicode") val doorCode2: String? = null,
    )

    /**
     * Unlike the sender, line2 keeps its own key and is required, pobox is a separate field, and
     * email may be null.
     */
    data class DestinationAddress(
        val line2: String,
        val phone: String,
        val visibleInAddressBook: Boolean = false,
        val id: String? = null,
        val approved: Boolean = false,
        val streetNumber: String? = null,
        val country: Country,
        val formattedAddress: String = "",
        @SerializedName("cellphone") val cellPhone: String,
        val companyName: String,
        val lastName: String,
        val email: String? = null,
        val firstName: String,
        val town: String,
        val postalCode: String,
        val titleCode: String,
        val line1: String,
        val pobox: String? = null,
        @SerializedName("building") val line3: String? = null,
        @SerializedName("appartment") val doorCode1: String? = null,
        @SerializedName("digicode") val doorCode2: String? = null,
    )

    /**
     * Used by both address classes.
     */
    data class Country(
        val withReturn: Boolean,
        val isocode: String,
        val name: String,
    )

    /**
     * The item list goes out under the key lines; both totals default to 0.0 but may also be set
     * to null.
     */
    data class Cn23(
        val shipmentNature: String?,
        @SerializedName("explanations") val explanation: String?,
        @SerializedName("lines") val listLines: ArrayList<Cn23Line>,
        val totalValue: Double? = 0.0,
        val totalWeight: Double? = 0.0,
    )

    /**
     * weight is sent as netWeight and hsCode as tarifNumber; weight is an Int while unitValue is a
     * Double.
     */
    data class Cn23Line(
        val description: String,
        @SerializedName("netWeight") val weight: Int,
        val quantity: Int,
        val unitValue: Double,
        val originCountry: String?,
        @SerializedName("tarifNumber") val hsCode: String?,
    )
}
