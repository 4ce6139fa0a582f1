package fr.mivaro.lapostemobile.api.data.colissimo

import java.util.ArrayList

/**
 * Only insuredValue is a var, so it alone can change after construction. The optional fields
 * default to null when omitted.
 */
data class ColissimoToAdd(
    val arrivalCountry: String,
    val departureAddress: DepartureAddress,
    val format: String,
    val pickingDate: String,
    val eco: Boolean,
    val depositMode: String,
    val weight: Int,
    val parcelTrackingNotification: Boolean,
    val departureCountry: String,
    val deliveryMode: String,
    val destinationAddress: DestinationAddress,
    val cn23: Cn23? = null,
    val pickupId: String? = null,
    val pickupType: String? = null,
    var insuredValue: Int? = null,
    val insurance: String? = null,
    val pickUpReturnedPackage: Boolean? = null,
) {
    data class DepartureAddress(
        val lastName: String,
        val email: String,
        val cellphone: String,
        val companyName: String,
        val firstName: String,
        val formattedAddress: String,
        val visibleInAddressBook: Boolean,
        val town: String,
        val country: Country,
        val phone: String,
        val postalCode: String,
        val titleCode: String,
        val line1: String,
        val pobox: String? = null,
        val building: String? = null,
        val appartment: String? = null,
        val digicode: String? = null,
    )

    /**
     * Unlike DepartureAddress, email may be null here and line2 is required.
     */
    data class DestinationAddress(
        val line2: String,
        val phone: String,
        val visibleInAddressBook: Boolean,
        val country: Country,
        val formattedAddress: String,
        val cellphone: String,
        val companyName: String,
        val lastName: String,
        val email: String? = null,
        val firstName: String,
        val town: String,
        val postalCode: String,
        val titleCode: String,
        val line1: String,
        val pobox: String? = null,
        val building: String? = null,
        val appartment: String? = null,
        val digicode: String? = null,
    )

    data class Country(
        val withReturn: Boolean,
        val isocode: String,
        val name: String,
    )

    /**
     * The totals default to 0.0 but stay nullable, so an explicit null is still possible. The
     * lines list is mutable, and data-class copy() is shallow, so a copy shares the same list
     * instance.
     */
    data class Cn23(
        val shipmentNature: String?,
        val explanations: String?,
        val lines: ArrayList<Cn23Line>,
        val totalValue: Double? = 0.0,
        val totalWeight: Double? = 0.0,
    )

    data class Cn23Line(
        val description: String,
        val netWeight: Int,
        val quantity: Int,
        val unitValue: Double,
        val originCountry: String?,
        val tarifNumber: String?,
    )
}
