/*
 * Turns a domain Shipment into the RequestShipmentDto used for outgoing requests.
 * mapFromDomainModel delegates to mapFromDM, which copies the top-level shipment fields and passes
 * contextData down a chain of private helpers, one for each nested section. Every helper takes a
 * nullable domain object and returns null for null, so a missing section is left out of the
 * request instead of being filled with defaults. mapAddress is shared by the context recipient,
 * the PAP LR sender and recipient, and the context info sender and recipient. The class holds no
 * state, so one injected instance can serve any number of calls.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.mappers

import fr.mivaro.lapostemobile.lrmobile.business.domain.model.Address
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.ContextData
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.ContextInfo
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.DeliveryChoice
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.PapLr
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.Partner
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.RemovalPoint
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.Shipment
import fr.mivaro.lapostemobile.lrmobile.business.domain.util.DomainMapper
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.AddressDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.ContextDataDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.ContextInfoDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.DeliveryChoiceDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.PAPLRDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.PartnerDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.RemovalPointDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.request.RequestShipmentDto

import javax.inject.Inject

class ShipmentToRequestShipmentDtoMapper @Inject constructor() :
    DomainMapper<RequestShipmentDto, Shipment> {
    override fun mapToDomainModel(model: RequestShipmentDto): Shipment = TODO("Not yet implemented")

    override fun mapFromDomainModel(domainModel: Shipment) = mapFromDM(domainModel)

    /**
     * Public, so callers can use it without going through the DomainMapper interface; a null type
     * stays null and toText is not called.
     */
    fun mapFromDM(shipment: Shipment): RequestShipmentDto {
        return RequestShipmentDto(
            id = shipment.idShip,
            title = shipment.title,
            product = shipment.product,
            type = shipment.type?.toText(),
            contextData = mapContextData(shipment.contextData)
        )
    }

    /**
     * Inside let, the smart-cast parameter is used directly instead of it, and each nested field
     * goes through its own helper, so a null in one section does not affect the others.
     */
    private fun mapContextData(contextData: ContextData?): ContextDataDto? =
        contextData?.let {
            // delivererInstructions, serviceCode and shippingCost have no domain source here and
            // are always sent as empty strings, never as null.
            ContextDataDto(
                merchantLogo = contextData.merchantLogoUrl,
                merchantName = contextData.merchantName,
                isParcelBack = contextData.isParcelReturn,
                deliveryMode = contextData.deliveryMode,
                removalPoint = mapRemovalPoint(contextData.removalPoint),
                originCountry = contextData.originCountry,
                arrivalCountry = contextData.arrivalCountry,
                partner = mapPartner(contextData.partner),
                deliveryChoice = mapDeliveryChoice(contextData.deliveryChoice),
                contextInfo = mapContextInfo(contextData.contextInfo),
                delivererInstructions = "",
                papLr = mapPapLr(contextData.papLr),
                serviceCode = "",
                shippingCost = "",
                recipient = mapAddress(contextData.recipientAddress)
            )
        }

    /**
     * Both addresses go through mapAddress, so either can be null on its own, while the two flags
     * are copied as they are.
     */
    private fun mapPapLr(paplr: PapLr?): PAPLRDto? =
        paplr?.let {
            PAPLRDto(
                recipient = mapAddress(paplr.recipientAddress),
                sender = mapAddress(paplr.senderAddress),
                poDExists = paplr.poDExists,
                arExists = paplr.arExists
            )
        }

    private fun mapRemovalPoint(removalPoint: RemovalPoint?): RemovalPointDto? =
        removalPoint?.let {
            RemovalPointDto(
                id = removalPoint.idPoint,
                name = removalPoint.name,
                type = removalPoint.type,
                isDiffPoint = removalPoint.isDiffPoint,
                isPickUp = removalPoint.isPickUp
            )
        }

    private fun mapPartner(partner: Partner?): PartnerDto? =
        partner?.let {
            PartnerDto(
                name = partner.name,
                network = partner.network,
                reference = partner.reference
            )
        }

    /**
     * All six choice fields are copied one to one with no conversion.
     */
    private fun mapDeliveryChoice(deliveryChoiceClient: DeliveryChoice?): DeliveryChoiceDto? =
        deliveryChoiceClient?.let {
            DeliveryChoiceDto(
                deliveryChoice = deliveryChoiceClient.deliveryChoice,
                accola = deliveryChoiceClient.accola,
                thirdParty = deliveryChoiceClient.thirdParty,
                safePlace = deliveryChoiceClient.safePlace,
                balContreSigne = deliveryChoiceClient.balContreSigne,
                extensionBP = deliveryChoiceClient.extensionBP
            )
        }

    /**
     * contactID becomes contactId, and sender and recipient each go through mapAddress, so either
     * can be null on its own.
     */
    private fun mapContextInfo(contextInfo: ContextInfo?): ContextInfoDto? =
        contextInfo?.let {
            ContextInfoDto(
                contactId = contextInfo.contactID,
                orderNumber = contextInfo.orderNumber,
                sender = mapAddress(contextInfo.sender),
                recipient = mapAddress(contextInfo.recipient)
            )
        }

    /**
     * Domain adr2 goes into the DTO's adr1 and adr3 into adr3, while DTO adr2 and adr4 are always
     * empty strings, and domain adr4 and adr5 are not carried over. For example, adr2 "A" and adr3
     * "B" give adr1 "A", adr2 "", adr3 "B" and adr4 "".
     */
    private fun mapAddress(address: Address?): AddressDto? =
        address?.let {
            AddressDto(
                name = address.name,
                adr1 = address.adr2,
                adr2 = "",
                adr3 = address.adr3,
                adr4 = "",
                zipCode = address.zipCode,
                city = address.city,
                country = address.country
            )
        }
}
