/*
 * Builds the view model for the shipment-tracking home screen from one domain Shipment and a flag
 * saying whether the user is logged in. map() copies the raw shipment fields and derives display
 * flags, texts and button modes from them. Many of these decisions rest on two derived values:
 * whether the shipment type is THIRD_PARTY (the multi-transporter case), and activeStep, the count
 * of timeline entries whose status is true, which minus one also indexes the current step. The
 * merchant block, merchant name, sender/receiver checkbox, info messages and help button mode are
 * computed once, in declaration order, while the object is built; the other values are computed
 * when map() runs. The file also holds a registration-error message constant and a private helper
 * that picks a ShipmentCode out of a timeline by code.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.mapper

import android.text.TextUtils
import com.google.common.collect.ImmutableList
import fr.mivaro.lapostemobile.newsuivi.domain.model.Address
import fr.mivaro.lapostemobile.newsuivi.domain.model.ContextData
import fr.mivaro.lapostemobile.newsuivi.domain.model.Message
import fr.mivaro.lapostemobile.newsuivi.domain.model.RegisteringStatus
import fr.mivaro.lapostemobile.newsuivi.domain.model.SenderOrReceiver
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentSubType
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentType
import fr.mivaro.lapostemobile.newsuivi.domain.model.TimeLine
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewContent
import fr.mivaro.lapostemobile.newsuivi.ui.model.ShipmentCode
import fr.mivaro.lapostemobile.newsuivi.ui.model.ShipmentCodeType
import fr.mivaro.lapostemobile.newsuivi.ui.utils.CodeShipmentUtils
import fr.mivaro.lapostemobile.newsuivi.ui.utils.elipsizeIfGreaterThan
import fr.mivaro.lapostemobile.newsuivi.ui.utils.formatDateDMMMMYyyy
import fr.mivaro.lapostemobile.newsuivi.ui.utils.getCountryNameByUnicode
import java.util.Locale

/**
 * Holds no mutable state, so map() gives the same result on every call for the same shipment and
 * connection flag. Building an instance already calls helpButtonMode(), which throws
 * NullPointerException when shipmentType is null. Every later use of shipmentType!! therefore
 * relies on construction having succeeded.
 */
class SuiviHomeDomainToViewMapper(
    private val domainShipment: Shipment,
    private val userConnected: Boolean
) {

    /**
     * %1$s is replaced by the shipment id, so id "ab12" becomes "N°ab12" before uppercasing.
     */
    private val shipmentNumberFormat = "N°%1\$s"
    /**
     * Must be declared before showMerchantName, because showMerchantName() reads this property
     * while the object is being built. Swapped order would read the default false and always give
     * a null name.
     */
    private val showMerchantBlock = showSenderMerchantBlock()
    private val showMerchantName = showMerchantName(domainShipment.contextData)

    /**
     * Computed once and passed both to calculateSenderReceiverNonNull and to
     * checkBoxSenderReceiverMode in map(), so the two stay consistent.
     */
    private val checkBoxSenderReceiver = checkBoxSenderReceiver()

    private val infoMessages = infoMessages()
    private val helpButtonMode = helpButtonMode()

    /**
     * Mixes three kinds of values: raw copies of shipment fields, values precomputed in the
     * properties above, and values computed by the functions below as each argument is evaluated.
     * shipmentType!! throws on a null type, though construction has already failed in that case.
     */
    fun map(): HomeSuiviViewContent = HomeSuiviViewContent(
        notifAvailable = domainShipment.notifAvailable,
        id = domainShipment.id,
        product = domainShipment.product,
        deliveryCity = domainShipment.deliveryCity,
        isFinal = domainShipment.isFinal,
        entryDate = domainShipment.entryDate,
        deliveryDate = domainShipment.deliveryDate,
        estimDate = domainShipment.estimDate,
        domainEvents = domainShipment.events,
        contextData = domainShipment.contextData,
        domainTimeLines = domainShipment.timeLines,
        messages = domainShipment.messages,
        holder = domainShipment.holder,
        title = domainShipment.title,
        senderOrReceiver = calculateSenderReceiverNonNull(checkBoxSenderReceiver),
        domainShipmentType = domainShipment.shipmentType,
        shipmentSubType = domainShipment.shipmentSubType,
        notifications = domainShipment.notifications,
        showTitleBlock = showTitleBlock(),
        titleText = titleText(),
        shipmentTypeImage = shipmentTypeImage(),
        shipmentNumber = shipmentNumber(),
        shipmentTypeName = shipmentTypeName(),
        deliveryMode = deliveryMode(),
        showMerchantBlock = showMerchantBlock,
        senderLogoUrl = domainShipment.contextData?.merchantLogo,
        senderName = showMerchantName,
        showNotifications = showNotificationsBlock(),
        displaySaveButton = displaySaveButton(),
        displayDeleteButton = displayDeleteButton(),
        showInfoSeparator = showShipmentInfoAndStatusSeparator(),
        showShipmentStatusBottomText = showShipmentStatusBottomText(),
        statusTitleText = statusTitleText(),
        showStatusLongText = showStatusLongText(),
        showStatusImageDelivery = showStatusImageDelivery(),
        showLayoutStatusDetails = showLayoutStatusDetails(),
        shipmentTypeForDeliveryLabel = domainShipment.shipmentType!!,
        shrinkDeliveryTitle = shrinkDeliveryTitle(),
        events = eventList(),
        eventsColor = eventsBlockLineColor(),
        showComplementaryInfo = showComplementaryInfo(),
        complementaryInfoSenderCode = complementaryInfoSenderCode(),
        complementaryInfoSenderName = complementaryInfoSenderName(),
        showSenderReceiverAddressBlock = showSenderReceiverAddressBlock(),
        checkBoxSenderReceiverMode = checkBoxSenderReceiver,
        showSenderReceiverAddressBlockSender = showSenderReceiverAddressBlockSender(),
        senderReceiverAddressBlockSenderLogoUrl = senderReceiverAddressBlockSenderLogoUrl(),
        senderReceiverAddressBlockSenderName = senderReceiverAddressBlockSenderName(),
        senderReceiverAddressBlockAddress = senderReceiverAddressBlockAddress(),
        statusAdditionalInfoMessage = statusAdditionalInfoText(),
        buttonMode = buttonMode(),
        internationalPostOffice = textInternationalPostOffice(),
        helpButtonMode = helpButtonMode,
        infoMessages = infoMessages,
        showTimelineBlock = showTimelineBlock(),
        putArrowInTimelineMiddle = putTimelineArrowInTheMiddle(),
        showMtBlock = showMtBlock(),
        mtSenderName = multiTransporterSenderName(),
        mapNumberInstance = mapNumberInstance(),
        mapNumberAVPI = mapNumberAvpi(),
        errorHeader = errorHeader(),
        ipsCode = statusCode()
    )

    /**
     * Turns the checkbox mode back into a SenderOrReceiver. Because checkBoxSenderReceiver() maps
     * anything other than SENDER, including a null type, to the receiver box, the result is never
     * null.
     */
    private fun calculateSenderReceiverNonNull(checkBoxSenderReceiver: HomeSuiviViewContent.CheckBoxSenderReceiver): SenderOrReceiver =
        checkBoxSenderReceiver.let {
            when (it) {
                HomeSuiviViewContent.CheckBoxSenderReceiver.CheckBoxSender -> SenderOrReceiver.SENDER
                HomeSuiviViewContent.CheckBoxSenderReceiver.CheckBoxReceiver -> SenderOrReceiver.RECEIVER
            }
        }

    /**
     * CHRONO is the only mode that carries data, the shipment id. THIRD_PARTY hides the help
     * button.
     */
    fun helpButtonMode(): HomeSuiviViewContent.HelpButtonMode =
        when (domainShipment.shipmentType!!) {
            ShipmentType.COURRIER -> HomeSuiviViewContent.HelpButtonMode.Courrier
            ShipmentType.CHRONO -> HomeSuiviViewContent.HelpButtonMode.Chronopost(domainShipment.id)
            ShipmentType.COLIS -> HomeSuiviViewContent.HelpButtonMode.Colissimo
            ShipmentType.THIRD_PARTY -> HomeSuiviViewContent.HelpButtonMode.Hide
        }

    /**
     * Messages are shown only when the shipment has messages and is not final. In that case a
     * logged-in user gets every distinct message, and an anonymous user gets at most the first
     * three distinct ones. Example: ["a","b","a","c","d"] gives ["a","b","c","d"] when logged in
     * and ["a","b","c"] when not.
     */
    fun infoMessages(): List<String> {
        val messagesToDisplay =
            if (
                domainShipment.messages.isNullOrEmpty().not() &&
                !domainShipment.isFinal
            ) {
                if (userConnected) {
                    allMessages(domainShipment.messages)
                } else {
                    firstThreeMessages(domainShipment.messages)
                }
            } else {
                emptyList()
            }

        // The registration-failure text is appended even when no other messages apply, so an
        // ErrorCheckingStatus shipment always shows at least one message.
        return if (domainShipment.isRegistered == RegisteringStatus.ErrorCheckingStatus) {
            // Copies the list into a Guava ImmutableList.
            ImmutableList.copyOf(
                messagesToDisplay + "L'enregistrement dans dans votre Espace Client a échoué. Vous pouvez réessayer en utilisant le bouton d'enregistrement manuel"
            )
        } else {
            messagesToDisplay
        }
    }

    /**
     * The title block belongs only to shipments that are not multi-transporter. The timeline block
     * and the info/status separator follow the same rule.
     */
    fun showTitleBlock() = isMultiTransporter().not()

    /**
     * Uses product as the transporter name in the multi-transporter block, and null when that
     * block is hidden.
     */
    fun multiTransporterSenderName() = if (showMtBlock()) domainShipment.product else null

    /**
     * Maps an empty string to null, so the view only ever gets a non-empty number or null.
     * mapNumberAvpi applies the same rule to numberAVPI.
     */
    fun mapNumberInstance() = domainShipment.contextData?.partner?.numberInstance?.let {
        if (it.isNotEmpty()) it else null
    }

    private fun mapNumberAvpi() = domainShipment.contextData?.partner?.numberAVPI?.let {
        if (it.isNotEmpty()) it else null
    }

    /**
     * Suppresses the title when it just repeats the tracking id, since the id is already shown as
     * the shipment number.
     */
    fun titleText(): String? =
        if (showTitleBlock() && domainShipment.title != domainShipment.id) {
            domainShipment.title
        } else {
            null
        }

    /**
     * Returns null only when shipmentType is null. For COLIS, the subtype picks the return or pass
     * image, and plain COLIS and NONE share the image without text.
     */
    fun shipmentTypeImage(): HomeSuiviViewContent.ShipmentTypeImage? {
        return domainShipment.shipmentType?.let { shipmentType ->
            when (shipmentType) {
                ShipmentType.COLIS -> {
                    when (domainShipment.shipmentSubType) {
                        ShipmentSubType.COLIS_RETOUR -> HomeSuiviViewContent.ShipmentTypeImage.ColissimoRetour
                        ShipmentSubType.COLIS_PASS -> HomeSuiviViewContent.ShipmentTypeImage.ColissimoPass
                        ShipmentSubType.COLIS,
                        ShipmentSubType.NONE -> HomeSuiviViewContent.ShipmentTypeImage.ColissimoNoText
                    }
                }

                ShipmentType.COURRIER -> {
                    HomeSuiviViewContent.ShipmentTypeImage.CourrierNoText
                }

                ShipmentType.CHRONO -> {
                    HomeSuiviViewContent.ShipmentTypeImage.ChronopostNoText
                }

                ShipmentType.THIRD_PARTY -> {
                    HomeSuiviViewContent.ShipmentTypeImage.ThirdPart
                }
            }
        }
    }

    private fun shipmentNumber() = formatShipmentId(domainShipment.id)

    /**
     * Example: an 18-character id "abcdefghijklmnopqr" on a non-multi-transporter shipment becomes
     * "N°abcdefghijklmno..." and then "N°ABCDEFGHIJKLMNO...". Multi-transporter ids are never cut.
     * Uppercasing uses French locale rules.
     */
    private fun formatShipmentId(shipmentId: String): String {
        val shipment =
            if (shipmentId.length > 15 && isMultiTransporter().not()) {
                // cut and show dot to avoid too large long
                String.format(shipmentNumberFormat, "${shipmentId.substring(0, 15)}...")
            } else {
                String.format(shipmentNumberFormat, shipmentId)
            }
        return shipment.uppercase(Locale.FRENCH)
    }

    /**
     * When a merchant name sits beside the product label, the product text goes through
     * elipsizeIfGreaterThan with a limit of 12. Otherwise it is shown unchanged. The result is
     * null for multi-transporter shipments or when product is null.
     */
    fun shipmentTypeName(): String? =
        if (isMultiTransporter().not()) {
            domainShipment
                .product
                ?.let {
                    // in case of shipment type + merchant name
                    if (showMerchantName != null) elipsizeIfGreaterThan(it, 12) else it
                }
        } else {
            null
        }

    /**
     * Returns an empty string rather than null when there is no context data or delivery mode.
     */
    fun deliveryMode() = domainShipment.contextData?.deliveryMode.orEmpty()

    /**
     * True when either merchant logo or merchant name is non-null and non-empty. A
     * blank-but-non-empty value still counts.
     */
    fun showSenderMerchantBlock(): Boolean {
        return if (!domainShipment.contextData?.merchantLogo.isNullOrEmpty()) {
            true
        } else if (!domainShipment.contextData?.merchantName.isNullOrEmpty()) {
            true
        } else {
            false
        }
    }

    /**
     * Returns the merchant name only when the merchant block is shown and there is no logo, so the
     * logo takes priority. It still returns null if both logo and name are null.
     */
    fun showMerchantName(contextData: ContextData?): String? =
        if (showMerchantBlock && contextData?.merchantLogo == null) {
            contextData?.merchantName
        } else {
            null
        }

    /**
     * The save button is hidden only for Registered and NonRegistrable. It is shown for the other
     * statuses, including ErrorCheckingStatus, so the user can retry.
     */
    fun displaySaveButton(): HomeSuiviViewContent.SaveButtonDisplay =
        when (domainShipment.isRegistered) {
            RegisteringStatus.Registered -> HomeSuiviViewContent.SaveButtonDisplay.HideSaveButton
            RegisteringStatus.NonRegistered -> HomeSuiviViewContent.SaveButtonDisplay.ShowSaveButton
            RegisteringStatus.NonRegistrable -> HomeSuiviViewContent.SaveButtonDisplay.HideSaveButton
            RegisteringStatus.Unknown -> HomeSuiviViewContent.SaveButtonDisplay.ShowSaveButton
            RegisteringStatus.NoConnectedUser -> HomeSuiviViewContent.SaveButtonDisplay.ShowSaveButton
            RegisteringStatus.ErrorCheckingStatus -> HomeSuiviViewContent.SaveButtonDisplay.ShowSaveButton
        }

    /**
     * For a logged-out user the button is hidden without looking at the status. For a logged-in
     * user only Registered shows it.
     */
    fun displayDeleteButton(): HomeSuiviViewContent.DeleteButtonDisplay =
        if (userConnected.not()) {
            HomeSuiviViewContent.DeleteButtonDisplay.HideDeleteButton
        } else {
            when (domainShipment.isRegistered) {
                RegisteringStatus.Registered -> HomeSuiviViewContent.DeleteButtonDisplay.ShowDeleteButton
                RegisteringStatus.NonRegistered -> HomeSuiviViewContent.DeleteButtonDisplay.HideDeleteButton
                RegisteringStatus.NonRegistrable -> HomeSuiviViewContent.DeleteButtonDisplay.HideDeleteButton
                // error() throws IllegalStateException, so a logged-in user with an Unknown status
                // makes map() fail.
                RegisteringStatus.Unknown -> error("at this point registering status must be known")
                RegisteringStatus.NoConnectedUser -> HomeSuiviViewContent.DeleteButtonDisplay.HideDeleteButton
                RegisteringStatus.ErrorCheckingStatus -> HomeSuiviViewContent.DeleteButtonDisplay.HideDeleteButton
            }
        }

    fun showShipmentInfoAndStatusSeparator(): Boolean {
        return isMultiTransporter().not()
    }

    /**
     * The bottom status text depends only on a removal point being present, not on the shipment
     * type.
     */
    fun showShipmentStatusBottomText(): Boolean {
        return domainShipment.contextData?.removalPoint != null
    }

    /**
     * The non-multi-transporter branch always returns a non-null string because of the trailing
     * orEmpty(). Only the multi-transporter branch can return null, when there are no events.
     */
    fun statusTitleText(): String? =
        when {
            isMultiTransporter() -> {
                multiTransporterStatusTitleText()
            }

            else -> {
                // With no active step, a fixed or first-step text is shown. Otherwise the short
                // label of the last active step is used. Example: statuses [true, true, false]
                // give activeStep 2 and the label at index 1.
                if (activeStep(domainShipment.timeLines) == 0) {
                    when (domainShipment.shipmentType!!) {
                        ShipmentType.COURRIER,
                        ShipmentType.COLIS -> {
                            domainShipment.timeLines?.firstOrNull()?.shortLabel.orEmpty()
                        }

                        ShipmentType.CHRONO -> {
                            "Votre colis va bientôt\nnous être confié"
                        }

                        ShipmentType.THIRD_PARTY -> {
                            eventList().firstOrNull()?.text.orEmpty()
                        }
                    }
                } else {
                    domainShipment.timeLines?.let { it[activeStep(domainShipment.timeLines) - 1].shortLabel }
                }.orEmpty()
            }
        }

    /**
     * Picks the reference timeline entry in two passes. The first looks for the last DESDHD entry
     * whose status is false; failing that, it takes the last entry whose status is true.
     * Multi-transporter shipments never get a code.
     */
    fun statusCode(): ShipmentCode? =
        when {
            isMultiTransporter() -> {
                null
            }

            else -> {
                val lastOrNull = domainShipment
                    .timeLines
                    ?.findLast {
                        it.code == "DESDHD" && it.status.not()
                    } ?: domainShipment
                    .timeLines
                    ?.findLast {
                        it.status
                    }

                val code: String? = lastOrNull?.code

                val isIpsCode = CodeShipmentUtils.arrListCodeShipments.contains(code)

                // && binds tighter than ||. A holder of 1, 2, 5 or 6 always yields a code, and
                // holder 4 yields one only when the code is in
                // CodeShipmentUtils.arrListCodeShipments. Example: holder 4 with a code not in
                // that list returns null.
                if (domainShipment.holder in listOf(1, 2, 5, 6) ||
                    isIpsCode && domainShipment.holder == 4
                ) {
                    ShipmentCode(
                        codeIps = lastOrNull?.id,
                        codeIpsString = code,
                        isIps = true,
                        isEnAttenteRetrait = code == "DISAADR"
                    )
                } else {
                    null
                }
            }
        }

    /**
     * Picks the event with the greatest order value. When events is empty, maxByOrNull gives null
     * and the title is null.
     */
    private fun multiTransporterStatusTitleText() =
        // last event has the highest order
        domainShipment.events.maxByOrNull { it.order }?.label

    /**
     * Since multi-transporter shipments are excluded and shipmentType is non-null after
     * construction, this is true only for CHRONO shipments with no active step.
     * shrinkDeliveryTitle covers the COLIS and COURRIER cases instead.
     */
    fun showStatusLongText(): Boolean {
        return isMultiTransporter().not() &&
            activeStep(domainShipment.timeLines) == 0 &&
            domainShipment.shipmentType != ShipmentType.COLIS &&
            domainShipment.shipmentType != ShipmentType.COURRIER
    }

    fun showStatusImageDelivery(): Boolean =
        isMultiTransporter().not() &&
            activeStep(domainShipment.timeLines) == 0

    /**
     * Shows the event details when there is at least one event and either the shipment is
     * multi-transporter or some step is active.
     */
    fun showLayoutStatusDetails(): Boolean =
        eventList().isNotEmpty() &&
            (
                isMultiTransporter() ||
                    activeStep(domainShipment.timeLines) != 0
                )

    fun shrinkDeliveryTitle(): Boolean =
        isMultiTransporter().not() &&
            activeStep(domainShipment.timeLines) == 0 &&
            (
                domainShipment.shipmentType == ShipmentType.COLIS ||
                    domainShipment.shipmentType == ShipmentType.COURRIER
                )

    /**
     * Every condition must hold. A null notifAvailable counts as available, and activeStep 5 hides
     * the block.
     */
    fun showNotificationsBlock(): Boolean =
        isShipmentType(domainShipment, ShipmentType.THIRD_PARTY).not() &&
            isShipmentType(domainShipment, ShipmentType.CHRONO).not() &&
            userConnected &&
            activeStep(domainShipment.timeLines) != 5 &&
            domainShipment.isRegistered == RegisteringStatus.Registered &&
            (domainShipment.notifAvailable ?: true)

    /**
     * Both name and id are required. buttonMode() relies on this check before it dereferences
     * removalPoint with !!.
     */
    fun shouldShowButtonRemovalPoint(): Boolean =
        domainShipment.contextData?.removalPoint?.name != null &&
            domainShipment.contextData?.removalPoint?.id != null

    /**
     * Keeps the order of the domain events. Each date is formatted by formatDateDMMMMYyyy and each
     * label is carried over as is.
     */
    fun eventList(): List<HomeSuiviViewContent.ShipmentDetailEvent> =
        domainShipment.events.map {
            HomeSuiviViewContent.ShipmentDetailEvent(
                it.date.formatDateDMMMMYyyy(),
                it.label
            )
        }

    fun eventsBlockLineColor() =
        if (domainShipment.shipmentType == ShipmentType.THIRD_PARTY) {
            HomeSuiviViewContent.EventsBlockColor.Orange
        } else {
            HomeSuiviViewContent.EventsBlockColor.Yellow
        }

    fun showComplementaryInfo() = domainShipment.contextData?.partner?.reference != null

    /**
     * Returns an empty string rather than null when there is no partner reference.
     * complementaryInfoSenderName follows the same rule and uppercases the partner name with
     * French rules.
     */
    fun complementaryInfoSenderCode() =
        if (showComplementaryInfo()) {
            "Nº ${domainShipment.contextData?.partner?.reference}"
        } else {
            ""
        }

    fun complementaryInfoSenderName() =
        if (showComplementaryInfo()) {
            domainShipment.contextData?.partner?.name?.uppercase(Locale.FRANCE).orEmpty()
        } else {
            ""
        }

    /**
     * Needs a registered, non-multi-transporter shipment and a logged-in user.
     */
    fun showSenderReceiverAddressBlock() =
        isMultiTransporter().not() &&
            domainShipment.isRegistered ==
            RegisteringStatus.Registered &&
            userConnected

    /**
     * Only an explicit SENDER type selects the sender box; anything else, including null, selects
     * the receiver box.
     */
    fun checkBoxSenderReceiver(): HomeSuiviViewContent.CheckBoxSenderReceiver =
        if (domainShipment.type == SenderOrReceiver.SENDER) {
            HomeSuiviViewContent.CheckBoxSenderReceiver.CheckBoxSender
        } else {
            HomeSuiviViewContent.CheckBoxSenderReceiver.CheckBoxReceiver
        }

    /**
     * Unlike showSenderMerchantBlock, this checks only for non-null values, so an empty merchant
     * name still shows the sender part. A papLr sender alone is enough.
     */
    fun showSenderReceiverAddressBlockSender() =
        isMultiTransporter().not() &&
            with(domainShipment.contextData) {
                this != null &&
                    (
                        this.merchantLogo != null ||
                            this.merchantName != null ||
                            calculateCertifiedSenderAddress(this) != null
                        )
            }

    private fun calculateCertifiedSenderAddress(it: ContextData) = it.papLr?.sender

    fun senderReceiverAddressBlockSenderLogoUrl() = domainShipment.contextData?.merchantLogo

    /**
     * Prefers the merchant name and falls back to the papLr sender's name. It returns null when
     * neither is available.
     */
    fun senderReceiverAddressBlockSenderName() =
        if (domainShipment.contextData?.merchantName != null) {
            domainShipment.contextData?.merchantName
        } else if (domainShipment.contextData?.let { calculateCertifiedSenderAddress(it) } != null) {
            domainShipment.contextData?.let { calculateCertifiedSenderAddress(it) }?.name
        } else {
            null
        }

    /**
     * The recipient comes from contextData.recipient, or from papLr.recipient when that is null. A
     * formatted address that ends up empty is returned as null, not "".
     */
    fun senderReceiverAddressBlockAddress(): String? {
        val recipientAddress = calculateRecipientAddress()

        return if (
            domainShipment.contextData != null &&
            calculateRecipientAddress() != null
        ) {
            formatAddress(recipientAddress).takeIf { it.isNotEmpty() }
        } else {
            null
        }
    }

    /**
     * Builds one line per non-blank field, then zip code and city joined by a space, then the
     * country name, and finally strips trailing newlines. Example: name "A", blank adr2 to adr5,
     * zip "75001", city "Paris" and no country give "A\n75001 Paris". A null address gives "".
     */
    fun formatAddress(address: Address?): String {
        var addressStg = ""
        if (address != null) {
            addressStg = addLineToAddress(address.name, addressStg)
            addressStg = addLineToAddress(address.adr2, addressStg)
            addressStg = addLineToAddress(address.adr3, addressStg)
            addressStg = addLineToAddress(address.adr4, addressStg)
            addressStg = addLineToAddress(address.adr5, addressStg)
            addressStg = addLineToAddress(
                "${address.zipCode} ${address.city}",
                addressStg
            )
            if (!address.country.isNullOrEmpty()) {
                addressStg =
                    addLineToAddress(getCountryNameByUnicode(address.country).toString(), addressStg)
            }
        }
        addressStg = removeLastCarriageReturn(addressStg)
        return addressStg
    }

    /**
     * Scans backwards for the last character that is not '\n' and cuts just after it. Example:
     * "A\nB\n\n" becomes "A\nB". An empty or all-newline string becomes "".
     */
    private fun removeLastCarriageReturn(noLastCarriage: String): String {
        for (i in noLastCarriage.indices.reversed()) {
            if (noLastCarriage[i] != '\n') {
                return noLastCarriage.substring(0, i + 1)
            }
        }

        return ""
    }

    /**
     * Skips null, empty and whitespace-only lines. Kept lines are appended untrimmed, each
     * followed by '\n', which removeLastCarriageReturn later strips from the end.
     */
    private fun addLineToAddress(addressLine: String?, addressStg: String): String =
        addressStg +
            if (addressLine?.trim().isNullOrEmpty() || addressLine.isNullOrEmpty()) {
                ""
            } else {
                "$addressLine\n"
            }

    private fun calculateRecipientAddress() =
        domainShipment.contextData?.recipient ?: domainShipment.contextData?.papLr?.recipient

    /**
     * The message follows the chosen button mode. With no button, the international note appears
     * only for a non-final shipment whose current step has a country that is non-empty and
     * resolvable.
     */
    fun statusAdditionalInfoText(): HomeSuiviViewContent.AdditionalInfoMessage =
        if (isMultiTransporter()) {
            HomeSuiviViewContent.AdditionalInfoMessage.HideElement
        } else {
            when (buttonMode()) {
                is HomeSuiviViewContent.ButtonMode.Hide -> {
                    // The activeStep != 0 check must come first: isInternational() indexes
                    // activeStep - 1 and would fail on index -1 with no active step.
                    if (activeStep(domainShipment.timeLines) != 0 &&
                        activeStep(domainShipment.timeLines) != 4 &&
                        isInternational()
                    ) {
                        val country =
                            domainShipment.timeLines!![activeStep(domainShipment.timeLines) - 1].country

                        when {
                            // TextUtils.isEmpty is true for null, so reaching country!! means
                            // country is non-null.
                            !TextUtils.isEmpty(country) &&
                                !TextUtils.isEmpty(getCountryNameByUnicode(country!!)) &&
                                domainShipment.isFinal.not() ->
                                HomeSuiviViewContent.AdditionalInfoMessage.InternationalContent

                            else -> HomeSuiviViewContent.AdditionalInfoMessage.HideElement
                        }
                    } else {
                        HomeSuiviViewContent.AdditionalInfoMessage.HideElement
                    }
                }

                is HomeSuiviViewContent.ButtonMode.ReprogramDelivery ->
                    HomeSuiviViewContent.AdditionalInfoMessage.ChooseDateOrRetrievalPoint

                is HomeSuiviViewContent.ButtonMode.RemovalPoint ->
                    if (domainShipment
                            .contextData
                            ?.removalPoint
                            ?.isPickUp == true
                    ) {
                        HomeSuiviViewContent.AdditionalInfoMessage.TakeYourWithdrawalCodes
                    } else {
                        HomeSuiviViewContent.AdditionalInfoMessage.YouNeedIdCard
                    }
            }
        }

    /**
     * Buttons appear only when activeStep is 2, 3 or 4. Rescheduling takes priority over the
     * removal point, and anything else hides the button.
     */
    fun buttonMode(): HomeSuiviViewContent.ButtonMode =
        if (isMultiTransporter()) {
            HomeSuiviViewContent.ButtonMode.Hide
        } else {
            when {
                activeStep(domainShipment.timeLines) == 2 ||
                    activeStep(domainShipment.timeLines) == 3 ||
                    activeStep(domainShipment.timeLines) == 4 -> {
                    when {
                        shouldShowReprogramDelivery() -> {
                            HomeSuiviViewContent.ButtonMode.ReprogramDelivery(
                                domainShipment.id
                            )
                        }

                        shouldShowButtonRemovalPoint() -> {
                            HomeSuiviViewContent.ButtonMode.RemovalPoint(
                                shipmentId = domainShipment.id,
                                idRemovalPoint = domainShipment.contextData?.removalPoint?.id,
                                removalPointName =
                                    domainShipment
                                        .contextData
                                        ?.removalPoint
                                        ?.name
                                        .toString(),
                                removalPointType = domainShipment.contextData!!.removalPoint!!.type,
                                isChronoPostLayout = domainShipment.shipmentType == ShipmentType.CHRONO
                            )
                        }

                        else -> {
                            HomeSuiviViewContent.ButtonMode.Hide
                        }
                    }
                }

                else -> {
                    HomeSuiviViewContent.ButtonMode.Hide
                }
            }
        }

    /**
     * Needs activeStep 4 on a non-multi-transporter shipment, plus either a visible button or an
     * international current step. The activeStep == 4 test comes before isInternational(), so
     * isInternational() never runs with no active step.
     */
    fun textInternationalPostOffice(): String? =
        if (isMultiTransporter().not() &&
            (
                activeStep(domainShipment.timeLines) == 4 &&
                    buttonMode() != HomeSuiviViewContent.ButtonMode.Hide ||
                    activeStep(domainShipment.timeLines) == 4 &&
                    isInternational()
                )
        ) {
            if (domainShipment.contextData?.removalPoint != null) {
                domainShipment.contextData?.removalPoint?.name
            } else {
                // Falls back to the site of the first event. An empty event list here throws
                // IndexOutOfBoundsException.
                domainShipment.events[0].siteName
            }
        } else {
            null
        }

    /**
     * True when the delivery choice is 1 and the current step's status is true. Any exception
     * raised while evaluating, such as an out-of-range index, gives false, and so does missing
     * timeline data.
     */
    fun shouldShowReprogramDelivery() =
        try {
            domainShipment.timeLines?.let {
                (domainShipment.contextData?.deliveryChoice?.deliveryChoice == 1) &&
                    (it[activeStep(timeLineList = domainShipment.timeLines) - 1].status)
            } ?: false
        } catch (e: Exception) {
            false
        }

    /**
     * Only NoConnectedUser and ErrorCheckingStatus show a header. The error-checking header
     * carries NonRegistered as its status, not ErrorCheckingStatus.
     */
    fun errorHeader(): HomeSuiviViewContent.ErrorHeader =
        with(domainShipment.isRegistered) {
            when (this) {
                RegisteringStatus.Registered -> {
                    HomeSuiviViewContent.ErrorHeader.HideError
                }

                RegisteringStatus.NonRegistered -> {
                    HomeSuiviViewContent.ErrorHeader.HideError
                }

                RegisteringStatus.NonRegistrable -> {
                    HomeSuiviViewContent.ErrorHeader.HideError
                }

                RegisteringStatus.Unknown -> {
                    HomeSuiviViewContent.ErrorHeader.HideError
                }

                RegisteringStatus.NoConnectedUser -> {
                    HomeSuiviViewContent.ErrorHeader.ShowError(
                        title = "Suivi non enregistré",
                        description = "Pour enregistrer votre suivi veuillez vous connecter à votre compte ou en créer un.",
                        buttonCtaText = "Me connecter / S’inscrire",
                        statusShipment = RegisteringStatus.NoConnectedUser
                    )
                }

                RegisteringStatus.ErrorCheckingStatus -> {
                    HomeSuiviViewContent.ErrorHeader.ShowError(
                        title = "Erreur d’enregistrement",
                        description = "Une erreur s’est produite lors de l’enregistrement de votre suivi. Veuillez retenter l’enregistrement pour lier le suivi à votre compte.",
                        buttonCtaText = "Enregistrer mon suivi",
                        statusShipment = RegisteringStatus.NonRegistered
                    )
                }
            }
        }

    fun showTimelineBlock() = isMultiTransporter().not()

    fun showMtBlock() = isMultiTransporter()

    fun putTimelineArrowInTheMiddle() = isMultiTransporter()

    /**
     * Removes duplicate texts while keeping the order of first appearance.
     */
    private fun allMessages(messages: List<Message>) =
        mutableListOf<String>().apply {
            messages.forEach {
                if (this.contains(it.message).not()) {
                    this.add(it.message)
                }
            }
        }

    private fun firstThreeMessages(messages: List<Message>) =
        allMessages(messages).take(3)

    /**
     * Throws NullPointerException when the timeline list is null. The count assumes the true
     * statuses come first, since callers use count - 1 as the index of the current step.
     */
    fun activeStep(timeLineList: List<TimeLine>?) = timeLineList!!.count { it.status }

    /**
     * Must only be called when activeStep is at least 1, otherwise the index is -1. Any country
     * other than "FR" or an empty string counts as international, including null.
     */
    fun isInternational(): Boolean {
        val activeStep = activeStep(domainShipment.timeLines)
        val timeLine = domainShipment.timeLines!![activeStep - 1]
        return timeLine.country != "FR" && timeLine.country != ""
    }

    private fun isMultiTransporter() = isShipmentType(domainShipment, ShipmentType.THIRD_PARTY)

    private fun isShipmentType(shipment: Shipment, shipmentType: ShipmentType) =
        shipment.shipmentType == shipmentType
}


/**
 * Holds the same text that infoMessages appends for ErrorCheckingStatus.
 */
const val SHIPMENT_AUTO_REGISTERING_ERROR_MSG = "L'enregistrement dans dans votre Espace Client a échoué. Vous pouvez réessayer en utilisant le bouton d'enregistrement manuel"



// Returns the shipment code of the last timeline entry matching one of the searched codes
private fun ArrayList<String>.isCodeValueMatched(timeLineList: List<TimeLine>): ShipmentCode? {
    // Each qualifying match overwrites this value. The result is therefore the qualifying match
    // found last, with search codes in the outer loop and timeline entries in the inner loop. It
    // stays null when nothing qualifies.
    var mShipmentCode: ShipmentCode? = null
    forEach { searchCodeValue->
        timeLineList.forEach { timeLine ->

            if (searchCodeValue == timeLine.code) {
                when (timeLine.code) {
                    // A DESDHD entry qualifies only while its status is false.
                    ShipmentCodeType.DESDHD.name -> {
                        if (!timeLine.status) {
                            mShipmentCode = ShipmentCode(
                                id = timeLine.id,
                                code = timeLine.code,
                                status = false,
                                isAnimation = false
                            )
                        }
                    }
                    else -> {
                        // Any other searched code qualifies only when its status is true.
                        if (timeLine.status) {
                            // Only DISAADR turns the animation on. Both branches otherwise build
                            // the same code with status true.
                            mShipmentCode = if (timeLine.code == ShipmentCodeType.DISAADR.name) {
                                ShipmentCode(
                                    id = timeLine.id,
                                    code = timeLine.code,
                                    status = true,
                                    isAnimation = true
                                )
                            } else {
                                ShipmentCode(
                                    id = timeLine.id,
                                    code = timeLine.code,
                                    status = true,
                                    isAnimation = false
                                )
                            }
                        }
                    }
                }
            }
        }
    }
    return mShipmentCode
}
