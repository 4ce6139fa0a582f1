/*
 * Builds fixed tracking entities in code, with every value hard-coded and none read from a network
 * or file. Most shipment variants start from createShipmentEntity or createShipmentEntityV3 and
 * change one field or the context data through copy. Private helpers supply the nested events,
 * timelines, messages, context data, partner, removal point and addresses. There are no top-level
 * properties: every call builds its own instances, so fixtures keep no state between calls and can
 * be requested in any order. The request builders at the end produce the payloads for inserting
 * and updating a shipment.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.mock

import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.AddressEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.ContextDataEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.ContextInfoEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.DeliveryChoiceEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.EventEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.JwtTokenEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.MessageEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.PAPLREntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.PartnerEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RemovalPointEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RequestShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.ShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.TimelineEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.TrackingEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.TrackingShipmentListEntity

import retrofit2.Response

/**
 * Wraps the base shipment in a Retrofit Response.success, so callers receive a successful response
 * whose body is the tracking entity. The other builders return bare entities.
 */
fun createTrackingEntityWithSingleShipment(): Response<TrackingEntity> =
    Response.success(
        TrackingEntity(
            "fr_FR",
            "PAPLR",
            200,
            createShipmentEntity()
        )
    )

/**
 * Builds a list response holding two distinct shipments, the base one and createShipmentEntity2.
 * The other fields are the same literal values the single-shipment builder uses, plus a trailing
 * string.
 */
fun createTrackingEntityWithMultipleShipments() =
    TrackingShipmentListEntity(
        "fr_FR",
        "PAPLR",
        200,
        listOf(
            createShipmentEntity(),
            createShipmentEntity2()
        ),
        "5143114414531"
    )

/**
 * Builds seven shipments in a fixed order: base, createShipmentEntity2, isParcelBack null, holder
 * 3, isParcelBack false, isFinal true, then titled. Code that reads this list by index depends on
 * that order.
 */
fun createTrackingEntityWithMultipleShipments2() =
    TrackingShipmentListEntity(
        "fr_FR",
        "PAPLR",
        200,
        listOf(
            createShipmentEntity(),
            createShipmentEntity2(),
            createColisShipmentEntity(),
            createChronopostShipmentEntity(),
            createColisPassShipmentEntity(),
            createFinalShipmentEntity(),
            createTitleShipmentEntity()
        ),
        "5143114414531"
    )

/**
 * Base shipment that the variant builders below copy. Its nested lists and context data come from
 * createEvents, createContextData, createTimeLines and createMessages. The trailing arguments are
 * named because they follow the positional ones.
 */
fun createShipmentEntity(): ShipmentEntity {
    return ShipmentEntity(
        4,
        "",
        true,
        "6Z14566749938",
        "colissimo",
        null,
        false,
        "2018-09-17T07:07:00+02:00",
        null,
        null,
        createEvents(),
        createContextData(),
        createTimeLines(),
        createMessages(),
        null,
        null,
        "",
        "EXP",
        productCode = "12345678910",
        numberInstance = null, numberAVPI = null,
    )
}

/**
 * Same as the base shipment except that isFinal is true.
 */
fun createFinalShipmentEntity(): ShipmentEntity {
    return createShipmentEntity().copy(isFinal = true)
}

/**
 * These three variants set holder to 4 and differ only in contextData.isParcelBack: true here,
 * false in the next one and null in the one after. Together they cover the three states of that
 * flag.
 */
fun createColisRetourShipmentEntity(): ShipmentEntity {
    return createShipmentEntity().copy(
        holder = 4,
        contextData = createContextData().copy(isParcelBack = true)
    )
}

/**
 * Same as the previous variant except that isParcelBack is false.
 */
fun createColisPassShipmentEntity(): ShipmentEntity {
    return createShipmentEntity().copy(
        holder = 4,
        contextData = createContextData().copy(isParcelBack = false)
    )
}

/**
 * isParcelBack is null here, to cover the case where the flag is absent.
 */
fun createColisShipmentEntity(): ShipmentEntity {
    return createShipmentEntity().copy(
        holder = 4,
        contextData = createContextData().copy(isParcelBack = null)
    )
}

/**
 * Only holder changes, to 3. Every other field, including the events and context data, stays that
 * of the base shipment.
 */
fun createChronopostShipmentEntity(): ShipmentEntity =
    createShipmentEntity().copy(holder = 3)

fun createCourrierShipmentEntity(): ShipmentEntity =
    createShipmentEntity().copy(holder = 2)

/**
 * Only title changes. The base title is an empty string, so this variant is the one with a
 * non-empty title.
 */
fun createTitleShipmentEntity(): ShipmentEntity =
    createShipmentEntity().copy(title = "mon suivi")

/**
 * idShip becomes an empty string, so code that needs an id can be tested on its blank case.
 */
fun createShipmentEntityWithoutId(): ShipmentEntity {
    return createShipmentEntity().copy(
        idShip = ""
    )
}

/**
 * Second base shipment, which the createSuivi* variants copy. Its nested data comes from the V3
 * helpers: two events, a five-step timeline and seven typed messages.
 */
fun createShipmentEntityV3(): ShipmentEntity {
    return ShipmentEntity(
        1,
        "",
        true,
        "6A26803317763",
        "courrier",
        null,
        false,
        "2019-01-08T23:05:00+01:00",
        null,
        null,
        createEventsV3(),
        createContextDataV3(),
        createTimeLinesV3(),
        createMessagesV3(),
        null,
        null,
        "",
        "EXP",
        productCode = "12345678910",
        numberInstance = null, numberAVPI = null,
    )
}

/**
 * Each createSuivi* variant rebuilds the V3 context data and overrides only the listed fields.
 * Fields left unnamed keep their createContextDataV3 values, which leave merchantLogo and
 * merchantName null.
 */
fun createSuiviWithRecipient(): ShipmentEntity {
    return createShipmentEntityV3().copy(
        contextData = createContextDataV3().copy(recipient = createAddress1())
    )
}

/**
 * recipient is set to null explicitly, so this shipment has no recipient.
 */
fun createSuiviWithoutRecipient(): ShipmentEntity {
    return createShipmentEntityV3().copy(
        contextData = createContextDataV3().copy(recipient = null)
    )
}

/**
 * Adds a paplr block built by createPAPLR, whose recipient and sender are createAddress1 and
 * createAddress2.
 */
fun createSuiviWithLRRecipient(): ShipmentEntity {
    return createShipmentEntityV3().copy(
        contextData = createContextDataV3().copy(paplr = createPAPLR())
    )
}

/**
 * Sets both merchant fields. The next two variants set only one each, and
 * createSuiviWithoutMerchant sets neither, which covers all four combinations.
 */
fun createSuiviWithMerchantLogoAndName(): ShipmentEntity {
    return createShipmentEntityV3().copy(
        contextData = createContextDataV3().copy(
            merchantLogo = "http://fake-url.com",
            merchantName = "Boutique Exemple"
        )
    )
}

fun createSuiviWithMerchantLogo(): ShipmentEntity {
    return createShipmentEntityV3().copy(
        contextData = createContextDataV3().copy(
            merchantLogo = "http://fake-url.com"
        )
    )
}

fun createSuiviWithMerchantName(): ShipmentEntity {
    return createShipmentEntityV3().copy(
        contextData = createContextDataV3().copy(
            merchantName = "Boutique Exemple"
        )
    )
}

/**
 * Nulls both merchant fields explicitly. This gives the same values as the V3 defaults, but the
 * case stays stated even if those defaults change.
 */
fun createSuiviWithoutMerchant(): ShipmentEntity =
    createShipmentEntityV3().copy(
        contextData = createContextDataV3().copy(
            merchantLogo = null,
            merchantName = null
        )
    )


/**
 * Combines both merchant fields with a null recipient.
 */
fun createSuiviWithMerchantWithoutRecipient(): ShipmentEntity {
    return createShipmentEntityV3().copy(
        contextData = createContextDataV3().copy(
            merchantLogo = "http://fake-url.com",
            merchantName = "Boutique Exemple",
            recipient = null
        )
    )
}

/**
 * Built from scratch rather than copied. Unlike the base shipment, it fills the three date slots,
 * a city string and "ssu", sets the second flag to true and uses type "DEST". It reuses the same
 * events, context data, timelines and messages as the base shipment.
 */
fun createShipmentEntity2(): ShipmentEntity {
    return ShipmentEntity(
        1,
        "",
        true,
        "3P00008466693",
        "Lettre Recommandée Mobile (20g)",
        "NANTERRE CEDEX",
        true,
        "2018-06-09T00:00:00+02:00",
        "2018-06-09T00:00:00+02:00",
        "2018-06-09T00:00:00+02:00",
        createEvents(),
        createContextData(),
        createTimeLines(),
        createMessages(),
        "ssu",
        null,
        "",
        "DEST",
        productCode = "12345678910",
        numberInstance = null, numberAVPI = null,
    )
}

/**
 * Built from scratch with a first argument of 3 and type "DEST". createChronopostShipmentEntity
 * instead copies the base shipment with holder 3 and keeps its type "EXP", so the two are not
 * equal.
 */
fun createShipmentEntityChronopost(): ShipmentEntity {
    return ShipmentEntity(
        3,
        "",
        true,
        "6Z14566749938",
        "chronopost",
        null,
        false,
        "2018-09-17T07:07:00+02:00",
        null,
        null,
        createEvents(),
        createContextData(),
        createTimeLines(),
        createMessages(),
        null,
        null,
        "",
        "DEST",
        productCode = "12345678910",
        numberInstance = null, numberAVPI = null,
    )
}

/**
 * Two events listed in descending order, 100 then 99, with the later timestamp first. Code that
 * sorts by order or by date should therefore keep this sequence.
 */
private fun createEvents(): List<EventEntity> {
    return listOf(
        EventEntity(
            order = 100,
            date = "2017-11-22T12:04:21+01:00",
            label = "Votre colis est livré.",
            siteName = "Agence Ile-de-France Sud",
        ),
        EventEntity(
            order = 99,
            date = "2017-11-22T07:37:33+01:00",
            label = "Votre colis est en préparation pour la livraison.",
            siteName = "Agence Ile-de-France Sud",
        )
    )
}

/**
 * Same layout as createEvents, with siteName null on both events to cover a missing site name.
 */
private fun createEventsV3(): List<EventEntity> {

    return listOf(
        EventEntity(
            order = 100,
            date = "2019-01-08T23:15:00+01:00",
            label = "Votre colis a été déposé dans un point postal.",
            siteName = null,
        ),
        EventEntity(
            order = 99,
            date = "2019-01-08T23:05:00+01:00",
            label = "Votre Colissimo va bientôt nous être confié ! Il est en train d’être préparé chez votre expéditeur.  Si vous avez des questions, vous pouvez contacter le service clients de votre expéditeur.",
            siteName = null,
        )
    )
}

/**
 * Two steps, ids 1 and 2, both with status true, type 1, the same date and country "fr".
 */
private fun createTimeLines(): List<TimelineEntity> {
    return listOf(
        TimelineEntity(
            id = 1,
            shortLabel = "L'adresse de livraison est incomplète",
            longLabel = "Votre colis ne peut actuellement être livré à son destinataire. Le destinataire peut contacter notre service clients pour apporter les compléments nécessaires en cliquant sur « Contactez-nous en ligne",
            status = true,
            type = 1,
            date = "2017-11-22T12:04:21+01:00",
            country = "fr"
        ),
        TimelineEntity(
            id = 2,
            shortLabel = "Prise en charge par la poste",
            longLabel = "Prise en charge par la poste",
            status = true,
            type = 1,
            date = "2017-11-22T12:04:21+01:00",
            country = "fr"
        )
    )
}

/**
 * Five steps where only id 1 has status true, a date and a short label. Ids 2 to 5 have status
 * false and null labels, dates and countries, so the null-handling path for pending steps is
 * exercised.
 */
private fun createTimeLinesV3(): List<TimelineEntity> {
    return listOf(
        TimelineEntity(
            id = 1,
            shortLabel = "Votre colis est déposé le",
            longLabel = "",
            status = true,
            type = 1,
            date = "2019-01-08T23:05:00+01:00",
            country = null
        ),
        TimelineEntity(
            id = 2,
            shortLabel = null,
            longLabel = null,
            status = false,
            type = 1,
            date = null,
            country = null
        ),
        TimelineEntity(
            id = 3,
            shortLabel = null,
            longLabel = null,
            status = false,
            type = 1,
            date = null,
            country = null
        ),
        TimelineEntity(
            id = 4,
            shortLabel = null,
            longLabel = null,
            status = false,
            type = 1,
            date = null,
            country = null
        ),
        TimelineEntity(
            id = 5,
            shortLabel = null,
            longLabel = null,
            status = false,
            type = 1,
            date = null,
            country = null
        )
    )
}

private fun createTimeLines0(): List<TimelineEntity> {
    return listOf(
        TimelineEntity(
            id = 1,
            shortLabel = "Votre colis va bientôt nous être confié",
            longLabel = "Il est en train d'être préparé chez votre\n" +
                    "expéditeur, il va nous être remis dans les 48h\n" +
                    "\n" +
                    "\n" +
                    " Dès qu'il nous sera confié, vous pourrez suivre son trajet ici !\n" +
                    "\n" +
                    "Si vous avez des questions, contactez le service client de votre expéditeur. Les coordonnées figurent généralement sur l'e-mail de confirmation de commande",
            status = true,
            type = 1,
            date = "2017-11-22T12:04:21+01:00",
            country = ""
        )
    )
}

/**
 * Full context data with 17 positional arguments. It nests the removal point, partner, delivery
 * choice and context info built below, and its last argument is createAddress1(). Because the
 * arguments are positional, their order must match the ContextDataEntity constructor.
 */
private fun createContextData(): ContextDataEntity {
    return ContextDataEntity(
        "/_ui/eboutique/images/fusion/logo.png",
        "LIBRAIRIE EXEMPLE",
        false,
        "Domicile Colissimo  Domicile - sans signature -- FR (6A)",
        createRemovalPoint(),
        "fr",
        "de",
        createPartner(),
        createDeliveryChoice(),
        createContextInfo(),
        "NAT",
        false,
        null,
        null,
        null,
        null,
        createAddress1()
    )
}

/**
 * Sparse counterpart of createContextData. Logo, name, removal point, partner and context info are
 * null, the delivery choice is all zeros, and the last argument is createAddressV3().
 */
private fun createContextDataV3(): ContextDataEntity {
    return ContextDataEntity(
        null,
        null,
        false,
        "Votre colis sera livré à votre adresse. ",
        null,
        null,
        null,
        null,
        createDeliveryChoiceNull(),
        null,
        "",
        false,
        null,
        null,
        null,
        null,
        createAddressV3()
    )
}


private fun createContextData2(): ContextDataEntity {
    return ContextDataEntity(
        "https://www.parcels.example/entreprise/nad-bo/loadLogoNAD.htm?userId=999999&signature=SIGNATURE_PLACEHOLDER",
        null,
        false,
        "Votre colis sera déposé dans votre point de retrait.",
        createRemovalPoint(),
        "fr",
        "de",
        createPartner(),
        createDeliveryChoice(),
        createContextInfo(),
        "NAT",
        false,
        null,
        null,
        null,
        null,
        createAddress2()
    )
}

/**
 * Nests the two addresses built by createRecipient and createSender.
 */
private fun createContextInfo(): ContextInfoEntity {
    return ContextInfoEntity(
        contactId = "2429629050115202",
        orderNumber = "12122819",
        recipient = createRecipient(),
        sender = createSender()
    )
}

/**
 * The first field is empty here, while createRecipient fills it; the other fields match between
 * the two.
 */
private fun createSender(): AddressEntity {
    return AddressEntity(
        "",
        "1 RUE DE L'EXEMPLE",
        null,
        null,
        null,
        "92130",
        "ISSY LES MOULINEAUX",
        "FR"
    )
}

private fun createRecipient(): AddressEntity {
    return AddressEntity(
        "M J DURAND DEST",
        "1 RUE DE L'EXEMPLE",
        null,
        null,
        null,
        "92130",
        "ISSY LES MOULINEAUX",
        "FR"
    )
}

/**
 * All six fields are 1, while createDeliveryChoiceNull sets all six to 0.
 */
private fun createDeliveryChoice(): DeliveryChoiceEntity {
    return DeliveryChoiceEntity(
        1,
        1,
        1,
        1,
        1,
        1,
    )
}

/**
 * Despite the name, no field is null: each of the six values is 0.
 */
private fun createDeliveryChoiceNull(): DeliveryChoiceEntity {
    return DeliveryChoiceEntity(
        0,
        0,
        0,
        0,
        0,
        0,
    )

}

/**
 * Three filled strings followed by two empty ones.
 */
private fun createPartner(): PartnerEntity {
    return PartnerEntity(
        "DHL Express",
        "network test",
        "8477HH346",
        "",
        ""
    )
}

/**
 * Both trailing flags are false.
 */
private fun createRemovalPoint(): RemovalPointEntity {
    return RemovalPointEntity(
        "1234",
        "BUREAU DE POSTE DE ST MAUR",
        "A2P",
        false,
        false
    )
}

/**
 * Six GENERAL messages with ascending orders 0 to 5. Orders 1 and 5 carry identical text, and the
 * text is HTML with character entities left escaped, so any display code must render or unescape
 * it.
 */
private fun createMessages(): List<MessageEntity> {
    return listOf(
        MessageEntity(
            type = "GENERAL",
            order = 0,
            message = "<p>Attention! Une arnaque par mail s&eacute;vit en ce moment : Le " +
                    "fraudeur endosse le r&ocirc;le de Colissimo et demande de " +
                    "rappeler un num&eacute;ro surtax&eacute;. Merci de supprimer cet email" +
                    " frauduleux.</p><p>La Poste n&#39;est pas &agrave; l&#39;initiative de cette " +
                    "communication.</p>"
        ),
        MessageEntity(
            type = "GENERAL",
            order = 1,
            message = "<p>Attention! Une arnaque par mail </p>"
        ),
        MessageEntity(
            type = "GENERAL",
            order = 2,
            message = "<p>En raison des perturbations météorologiques nous " +
                    "vous informons que les expéditions et les livraisons des colis " +
                    "sont perturbées</p>"
        ),
        MessageEntity(
            type = "GENERAL",
            order = 3,
            message = "<p>Le cuatrième message d'alerte </p>"
        ),
        MessageEntity(
            type = "GENERAL",
            order = 4,
            message = "<p>Et finalement le dernière message </p>"
        ),
        MessageEntity(
            type = "GENERAL",
            order = 5,
            message = "<p>Attention! Une arnaque par mail </p>"
        )
    )
}

/**
 * Seven messages with descending orders 100 to 94, in three types: one GENERAL, then three GEO,
 * then three INFO. Code that groups or filters by type has something to split.
 */
private fun createMessagesV3(): List<MessageEntity> {
    return listOf(
        MessageEntity(
            order = 100,
            type = "GENERAL",
            message = "<p>Les bureaux de poste sont ouverts le 24 d&eacute;cembre jusqu&#39;&agrave; 17h00 !" +
                    "<br />Cliquez <a " +
                    "href=\\\"http://www.parcels.example/particuliers/ouverture_bureau_de_poste2012.jsp\\\"" +
                    " target=\\\"blank\\\">ici</a> pour consulter les bureaux participants.</p>"
        ),
        MessageEntity(
            order = 99,
            type = "GEO",
            message = "<p>Test message GEO - test OSC</p>"
        ),
        MessageEntity(
            order = 98,
            type = "GEO",
            message = "<p>Test message GEO - Test des messages d&rsquo;alerte suite &agrave; la " +
                "nouvelle livraison des &eacute;vols IRIS</p><p>MODIF 2</p>"
        ),
        MessageEntity(
            order = 97,
            type = "GEO",
            message = "<p>Test message GEO - OSC - Pays</p>"
        ),
        MessageEntity(
            order = 96,
            type = "INFO",
            message = "<p>Test Alex message information 3</p>"
        ),
        MessageEntity(
            order = 95,
            type = "INFO",
            message = "<p>&nbsp;TEST MESSAGE INFORMATION 2</p>"
        ),
        MessageEntity(
            order = 94,
            type = "INFO",
            message = "<p>Test message information 1</p>"
        ),
    )
}


/**
 * Insert and update payloads share the tracking number, name, product and type "DEST". Each takes
 * its context data from its own builder.
 */
fun createShipmentToBeInserted(): RequestShipmentEntity {
    return RequestShipmentEntity(
        trackingNumber = "6H03342126131",
        name = "suiviTest",
        product = "colis",
        type = "DEST",
        contextData = createContextDataForInsert()
    )
}

/**
 * Same fields as the insert payload; only the contextData builder named differs.
 */
fun createShipmentToBeUpdated(): RequestShipmentEntity {
    return RequestShipmentEntity(
        trackingNumber = "6H03342126131",
        name = "suiviTest",
        product = "colis",
        type = "DEST",
        contextData = createContextDataForUpdate()
    )
}

/**
 * Context data for request payloads: it nests a PAPLR block and leaves the display fields of
 * createContextData null.
 */
fun createContextDataForInsert(): ContextDataEntity {
    return ContextDataEntity(
        null,
        "LIBRAIRIE EXEMPLE",
        false,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        "",
        false,
        "Domicile Colissimo  Domicile - sans signature -- FR (6A)",
        createPAPLR(),
        "1739311",
        null,
        null
    )
}

fun createContextDataForUpdate(): ContextDataEntity {
    return ContextDataEntity(
        null,
        "LIBRAIRIE EXEMPLE",
        false,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        "",
        false,
        "Domicile Colissimo  Domicile - sans signature -- FR (6A)",
        createPAPLR(),
        "1739311",
        null,
        null
    )
}


/**
 * ar and pod are both false.
 */
private fun createPAPLR(): PAPLREntity {
    return PAPLREntity(
        recipient = createAddress1(),
        sender = createAddress2(),
        ar = false,
        pod = false
    )
}

/**
 * Address fields use blank strings rather than nulls, and the last field is null. This covers the
 * blank and null cases that createAddress2 does not, since its empty fields are null.
 */
fun createAddress1(): AddressEntity {
    return AddressEntity(
        "Mme Martin  Claire",
        "",
        "",
        "2 RUE DE L'EXEMPLE",
        "",
        "83990",
        "ST TROPEZ",
        null
    )
}

/**
 * The middle four fields are null and the last is "FR".
 */
fun createAddress2(): AddressEntity {
    return AddressEntity(
        "Mme Exemple Service clientèle",
        null,
        null,
        null,
        null,
        "93131",
        "Noisy le Sec cedex",
        "FR"
    )
}

/**
 * Same shape as createAddress2, with a different name, postcode and city.
 */
fun createAddressV3(): AddressEntity {
    return AddressEntity(
        "DURAND",
        null,
        null,
        null,
        null,
        "75002",
        "PARIS",
        "FR"
    )
}

/**
 * Token of the mock services; expires far ahead, in the network date form the JWT mapper reads.
 */
fun createMockJwtTokenEntity(): JwtTokenEntity =
    JwtTokenEntity("mock-access-token", "2099-12-31T23:59:59+01:00", "mock-xsrf-token")
