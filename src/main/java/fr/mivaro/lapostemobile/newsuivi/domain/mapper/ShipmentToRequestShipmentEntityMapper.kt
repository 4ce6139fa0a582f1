/*
 * Translates a domain Shipment into the request bodies sent to add or update a tracked shipment.
 * Both entry points copy the same top-level fields and pass the optional context data to
 * mapContextData. That method walks the nested removal point, partner, delivery choice, context
 * info, PAPLR and address objects, each through its own private helper. Every helper turns a null
 * input into a null output, so a part missing from the domain object is left out of the request
 * rather than raising an error. No helper validates values or throws.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.mapper

import fr.mivaro.lapostemobile.newsuivi.domain.model.Address
import fr.mivaro.lapostemobile.newsuivi.domain.model.ContextData
import fr.mivaro.lapostemobile.newsuivi.domain.model.ContextInfo
import fr.mivaro.lapostemobile.newsuivi.domain.model.DeliveryChoice
import fr.mivaro.lapostemobile.newsuivi.domain.model.PapLr
import fr.mivaro.lapostemobile.newsuivi.domain.model.Partner
import fr.mivaro.lapostemobile.newsuivi.domain.model.RemovalPoint
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.AddressEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.ContextDataEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.ContextInfoEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.DeliveryChoiceEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.PAPLREntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.PartnerEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RemovalPointEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RequestShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RequestUpdateShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.UpdateShipmentBody

internal class ShipmentToRequestShipmentEntityMapper {

    /**
     * Body for adding a shipment: the shipment id is sent as the tracking number, and the type is
     * converted to text only when it is present, otherwise it is sent as null.
     */
    internal fun map(shipment: Shipment): RequestShipmentEntity =
        RequestShipmentEntity(
            trackingNumber = shipment.id,
            name = shipment.title,
            product = shipment.product,
            type = shipment.type?.toText(),
            contextData = mapContextData(shipment.contextData),
        )

    /**
     * Body for updating a shipment: the same five fields as map, wrapped in an UpdateShipmentBody
     * inside a RequestUpdateShipmentEntity. Keep this field list in step with map so that adding
     * and updating send the same data.
     */
    internal fun mapUpdateShipment(shipment: Shipment) =
        RequestUpdateShipmentEntity(
            UpdateShipmentBody(
                trackingNumber = shipment.id,
                name = shipment.title,
                product = shipment.product,
                type = shipment.type.toText(),
                contextData = mapContextData(shipment.contextData),
            ),
        )

    /**
     * A null context gives null. Otherwise the flat fields are copied and each nested object goes
     * through its own helper. Some names change on the way: deliveryChoice is sent as
     * deliveryChoiceClient and papLr as paplr.
     */
    fun mapContextData(contextData: ContextData?) =
        if (contextData == null) {
            null
        } else {
            ContextDataEntity(
                merchantLogo = contextData.merchantLogo,
                merchantName = contextData.merchantName,
                isParcelBack = contextData.isParcelBack,
                deliveryMode = contextData.deliveryMode,
                removalPoint = mapRemovalPoint(contextData.removalPoint),
                originCountry = contextData.originCountry,
                arrivalCountry = contextData.arrivalCountry,
                partner = mapPartner(contextData.partner),
                deliveryChoiceClient = mapDeliveryChoice(contextData.deliveryChoice),
                contextInfo = mapContextInfo(contextData.contextInfo),
                geographicCoverage = contextData.geographicCoverage,
                checkCustoms = contextData.checkCustoms,
                paplr = mapPapLr(contextData.papLr),
                recipient = mapAddress(contextData.recipient),
            )
        }

    /**
     * The sender and recipient go through mapAddress, and the two existence flags poDExists and
     * arExists are renamed pod and ar.
     */
    private fun mapPapLr(paplr: PapLr?): PAPLREntity? =
        paplr?.let {
            PAPLREntity(
                recipient = mapAddress(it.recipient),
                sender = mapAddress(it.sender),
                pod = it.poDExists,
                ar = it.arExists,
            )
        }

    /**
     * The flags isDiffPoint and isPickUp are sent as diffPoint and pickUp.
     */
    private fun mapRemovalPoint(removalPoint: RemovalPoint?) =
        if (removalPoint == null) {
            null
        } else {
            RemovalPointEntity(
                id = removalPoint.id,
                name = removalPoint.name,
                type = removalPoint.type,
                diffPoint = removalPoint.isDiffPoint,
                pickUp = removalPoint.isPickUp,
            )
        }

    private fun mapPartner(partner: Partner?) =
        if (partner == null) {
            null
        } else {
            PartnerEntity(
                name = partner.name,
                network = partner.network,
                reference = partner.reference,
                numberInstance = partner.numberInstance,
                numberAVPI = partner.numberAVPI,
            )
        }

    /**
     * The parameter takes the name of the entity field it fills, deliveryChoiceClient, and all six
     * delivery options are copied one to one.
     */
    private fun mapDeliveryChoice(deliveryChoiceClient: DeliveryChoice?) =
        if (deliveryChoiceClient == null) {
            null
        } else {
            DeliveryChoiceEntity(
                deliveryChoice = deliveryChoiceClient.deliveryChoice,
                accola = deliveryChoiceClient.accola,
                thirdParty = deliveryChoiceClient.thirdParty,
                safePlace = deliveryChoiceClient.safePlace,
                balContreSigne = deliveryChoiceClient.balContreSigne,
                extensionBP = deliveryChoiceClient.extensionBP,
            )
        }

    private fun mapContextInfo(contextInfo: ContextInfo?) =
        if (contextInfo == null) {
            null
        } else {
            ContextInfoEntity(
                contactId = contextInfo.contactId,
                orderNumber = contextInfo.orderNumber,
                sender = mapAddress(contextInfo.sender),
                recipient = mapAddress(contextInfo.recipient),
            )
        }

    /**
     * Shared by the top-level recipient, the PAPLR sender and recipient, and the context info
     * sender and recipient, so a change here alters all five address slots in the request. Only
     * the name, adr2, zip code, city and country are sent.
     */
    private fun mapAddress(address: Address?) =
        if (address == null) {
            null
        } else {
            AddressEntity(
                name = address.name,
                adr2 = address.adr2,
                zipCode = address.zipCode,
                city = address.city,
                country = address.country,
            )
        }
}
