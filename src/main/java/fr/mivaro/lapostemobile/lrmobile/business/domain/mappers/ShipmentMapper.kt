/*
 * Builds a new letter Shipment from a barcode, a user-chosen name and two GenericAddressModel
 * addresses, before any tracking data exists. map converts the destination and sender addresses by
 * the same rule and wraps them in a PapLr with both existence flags false. It then places that
 * PapLr and the recipient inside an otherwise empty ContextData. The shipment is fixed as holder
 * 1, COURRIER, SENDER and subtype NONE, the same values ShipmentDtoToShipmentMapper derives from
 * holder 1 when no type string is present.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.mappers

import fr.mivaro.lapostemobile.sercadia.domain.GenericAddressModel
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.Address
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.ContextData
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.PapLr
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.RegisteringStatus
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.SenderOrReceiver
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.Shipment
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.ShipmentSubType
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.ShipmentType

import javax.inject.Inject

class ShipmentMapper @Inject constructor() {
    /**
     * lrBarcode becomes idShip and lrCustomName becomes the title. deliveryCity is fixed to "FR"
     * and registeringStatus to Unknown. The tracking fields (dates, events, timeline, messages)
     * start as null rather than empty lists.
     */
    internal fun map(lrBarcode: String, lrCustomName: String, addressDestination: GenericAddressModel, addressExpeditor: GenericAddressModel): Shipment {
        // The recipient is computed once because it is stored twice: inside PapLr and as the
        // context's recipientAddress.
        val recipient = mapRecipientAddress(addressDestination)
        return Shipment(
            notifAvailable = null,
            idShip = lrBarcode,
            product = null,
            deliveryCity = "FR",
            isFinal =  false,
            entryDate = null,
            deliveryDate = null,
            estimDate = null,
            event = null,
            contextData = mapContextData(mapPapLr(recipient, mapShipperAddress(addressExpeditor)), recipient),
            timeline = null,
            message = null,
            holder = 1,
            title = lrCustomName,
            shipmentType = ShipmentType.COURRIER,
            type = SenderOrReceiver.SENDER,
            shipmentSubType = ShipmentSubType.NONE,
            notifications = null,
            registeringStatus = RegisteringStatus.Unknown,
            numberInstance = null,
            numberAVPI = null,
            services = null
        )
    }

    /**
     * Only papLr and recipientAddress are filled; every other context field is null.
     */
    private fun mapContextData(papLr: PapLr?, recipientAddress: Address?) = ContextData(
        merchantLogoUrl = null,
        merchantName = null,
        isParcelReturn = null,
        deliveryMode = null,
        removalPoint = null,
        originCountry = null,
        arrivalCountry = null,
        partner = null,
        deliveryChoice = null,
        contextInfo = null,
        papLr = papLr,
        recipientAddress = recipientAddress
    )

    /**
     * lastName decides between a company and a person. When lastName is null or empty, companyName
     * becomes the name and companyService goes to adr3. Otherwise the name is title, lastName and
     * firstName joined by single spaces, and apartment goes to adr3. Example: title "T", lastName
     * "L" and firstName "F" give "T L F".
     */
    private fun mapShipperAddress(addressExpeditor: GenericAddressModel): Address {
        return if (addressExpeditor.lastName.isNullOrEmpty() ) {
            Address(
                name = addressExpeditor.companyName,
                adr2 = addressExpeditor.streetNumber,
                adr3 = addressExpeditor.companyService,
                adr4 = null,
                adr5 = null,
                zipCode = addressExpeditor.postCode,
                city = addressExpeditor.locality,
                country = addressExpeditor.country
            )
        } else {
            Address(
                name = addressExpeditor.title + " " + addressExpeditor.lastName + " " + addressExpeditor.firstName,
                adr2 = addressExpeditor.streetNumber,
                adr3 = addressExpeditor.apartment,
                adr4 = null,
                adr5 = null,
                zipCode = addressExpeditor.postCode,
                city = addressExpeditor.locality,
                country = addressExpeditor.country
            )
        }
    }

    /**
     * Applies the same rule as mapShipperAddress to the destination. Change the two together to
     * keep sender and recipient formatted alike.
     */
    private fun mapRecipientAddress(addressDestination: GenericAddressModel): Address {
        return if (addressDestination.lastName.isNullOrEmpty() ) {
            Address(
                name = addressDestination.companyName,
                adr2 = addressDestination.streetNumber,
                adr3 = addressDestination.companyService,
                adr4 = null,
                adr5 = null,
                zipCode = addressDestination.postCode,
                city = addressDestination.locality,
                country = addressDestination.country
            )
        } else {
            Address(
                name = addressDestination.title + " " + addressDestination.lastName + " " + addressDestination.firstName,
                adr2 = addressDestination.streetNumber,
                adr3 = addressDestination.apartment,
                adr4 = null,
                adr5 = null,
                zipCode = addressDestination.postCode,
                city = addressDestination.locality,
                country = addressDestination.country
            )
        }
    }

    /**
     * Both existence flags are set to false for a newly built shipment. The recipient is required
     * here, while the sender parameter accepts null.
     */
    private fun mapPapLr(
        recipientAddress: Address,
        shipperAddress: Address?
    ): PapLr {
        return PapLr(recipientAddress = recipientAddress,
                                      senderAddress = shipperAddress,
                                      poDExists = false,
                                      arExists = false
        )
    }
}
