/*
 * Holds everything a shipment tracking screen needs as one serializable, immutable value. It keeps
 * the raw domain fields of a shipment, many of them private because they are only read when
 * converting back, next to precomputed display flags, texts and sealed-class choices that a view
 * reads directly without further logic. A block of getters re-exposes several constructor
 * properties under second names, so both names always return the same value. Nested sealed classes
 * model each show/hide or multi-variant choice and are Serializable like the outer class.
 * convertToDomainShipment rebuilds a domain Shipment from the retained raw fields.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.model

import android.text.SpannableString
import fr.mivaro.lapostemobile.newsuivi.domain.model.ContextData
import fr.mivaro.lapostemobile.newsuivi.domain.model.Event
import fr.mivaro.lapostemobile.newsuivi.domain.model.Message
import fr.mivaro.lapostemobile.newsuivi.domain.model.RegisteringStatus
import fr.mivaro.lapostemobile.newsuivi.domain.model.SenderOrReceiver
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentNotification
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentSubType
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentType
import fr.mivaro.lapostemobile.newsuivi.domain.model.TimeLine
import java.io.Serializable
import java.util.Date

/**
 * Being a data class, equals, hashCode, copy and toString cover every constructor property, the
 * private ones included. infoMessages is a public var in the constructor, so changing it after
 * construction also changes equality and hashCode.
 */
data class HomeSuiviViewContent(
    private val notifAvailable: Boolean?,
    val id: String,
    private val product: String?,
    private val deliveryCity: String?,
    val isFinal: Boolean,

    private val entryDate: Date?,
    val deliveryDate: Date?,
    val estimDate: Date?,
    private val domainEvents: List<Event>,
    val contextData: ContextData?,
    val domainTimeLines: List<TimeLine>?,
    val messages: List<Message>?,
    private val holder: Int?,
    private var title: String?,
    private var senderOrReceiver: SenderOrReceiver,
    private val domainShipmentType: ShipmentType?,
    private val shipmentSubType: ShipmentSubType,
    val notifications: List<ShipmentNotification>?,
    val showTitleBlock: Boolean,
    val titleText: String?,
    val shipmentTypeImage: ShipmentTypeImage?,
    val shipmentNumber: String,
    val shipmentTypeName: String?,
    val deliveryMode: String,
    val showMerchantBlock: Boolean,
    val senderLogoUrl: String?,
    val senderName: String?,
    val showNotifications: Boolean,
    val displaySaveButton: SaveButtonDisplay,
    val displayDeleteButton: DeleteButtonDisplay,
    val showInfoSeparator: Boolean,
    val showShipmentStatusBottomText: Boolean,
    val statusTitleText: String?,
    val showStatusLongText: Boolean,
    val showStatusImageDelivery: Boolean,
    val showLayoutStatusDetails: Boolean,
    val shipmentTypeForDeliveryLabel: ShipmentType,
    val shrinkDeliveryTitle: Boolean,
    val events: List<ShipmentDetailEvent>,
    val eventsColor: EventsBlockColor,
    val showComplementaryInfo: Boolean,
    val complementaryInfoSenderCode: String,
    val complementaryInfoSenderName: String,
    val showSenderReceiverAddressBlock: Boolean,
    val checkBoxSenderReceiverMode: CheckBoxSenderReceiver,
    val showSenderReceiverAddressBlockSender: Boolean,
    val senderReceiverAddressBlockSenderLogoUrl: String?,
    val senderReceiverAddressBlockSenderName: String?,
    val senderReceiverAddressBlockAddress: String?,
    val statusAdditionalInfoMessage: AdditionalInfoMessage,
    val buttonMode: ButtonMode,
    val internationalPostOffice: String?,
    val helpButtonMode: HelpButtonMode,
    var infoMessages: List<String>,
    val showTimelineBlock: Boolean,
    val putArrowInTimelineMiddle: Boolean,
    val showMtBlock: Boolean,
    val mtSenderName: String?,
    val mapNumberInstance: String?,
    val mapNumberAVPI: String?,
    val errorHeader: ErrorHeader,
    val ipsCode: ShipmentCode?
) : Serializable {
    // These getters compute nothing and store nothing; each call returns the matching constructor
    // property, so the alias and the original can never disagree.
    val eventList: List<ShipmentDetailEvent> get() = events
    val timeLines: List<TimeLine>? get() = domainTimeLines
    val showSenderMerchantBlock: Boolean get() = showMerchantBlock
    val senderMerchantLogoUrl: String? get() = senderLogoUrl
    val senderMerchantLogoName: String? get() = senderName
    val showNotificationsBlock: Boolean get() = showNotifications
    val showShipmentInfoAndStatusSeparator: Boolean get() = showInfoSeparator
    val shipType: ShipmentType get() = shipmentTypeForDeliveryLabel
    val eventsBlockLineColor: EventsBlockColor get() = eventsColor
    val checkBoxSenderReceiver: CheckBoxSenderReceiver get() = checkBoxSenderReceiverMode
    val textInternationalPostOffice: String? get() = internationalPostOffice
    val putTimelineArrowInTheMiddle: Boolean get() = putArrowInTimelineMiddle
    val multiTransporterSenderName: String? get() = mtSenderName
    val numberInstance: String? get() = mapNumberInstance
    val numberAVPI: String? get() = mapNumberAVPI
    val statusCode: ShipmentCode? get() = ipsCode

    // Either HideError, a singleton, or ShowError with its texts, so a view can branch on the type
    // rather than checking nulls.
    sealed class ErrorHeader : Serializable {
        object HideError : ErrorHeader()
        data class ShowError(
            val title: String,
            val description: String,
            val buttonCtaText: String? = null,
            @Transient val buttonSpannableString: SpannableString? = null,
            val statusShipment: RegisteringStatus,
            val typeMessage: ErrorHeaderType = ErrorHeaderType.Error,
            val headerTextColor: Int? = null,
            val backgroundColor: Int? = null
        ): ErrorHeader() {
            /** Form used by the notification block's header. */
            constructor(text: String, errorMessageDescription: String, type: ErrorHeaderType, status: RegisteringStatus) :
                this(title = text, description = errorMessageDescription, statusShipment = status, typeMessage = type)
            /**
             * Shorter aliases for buttonCtaText and statusShipment, read straight from those
             * properties.
             */
            val button: String? get() = buttonCtaText
            val status: RegisteringStatus get() = statusShipment
        }
    }

    // Used as ShowError.typeMessage to tell an informational header from an error one.
    sealed class ErrorHeaderType : Serializable {
        object Information : ErrorHeaderType()
        object Error : ErrorHeaderType()
    }

    sealed class EventsBlockColor : Serializable {
        object Yellow : EventsBlockColor()
        object Orange : EventsBlockColor()
    }

    // Picks which shipment type picture to show. The data class carries a ShipmentTypeImage? so
    // null is also possible, besides these six variants.
    sealed class ShipmentTypeImage : Serializable {
        object CourrierNoText : ShipmentTypeImage()
        object ColissimoNoText : ShipmentTypeImage()
        object ChronopostNoText : ShipmentTypeImage()
        object ThirdPart : ShipmentTypeImage()
        object ColissimoRetour : ShipmentTypeImage()
        object ColissimoPass : ShipmentTypeImage()
    }

    sealed class SaveButtonDisplay : Serializable {
        object ShowSaveButton : SaveButtonDisplay()
        object HideSaveButton : SaveButtonDisplay()
    }

    sealed class DeleteButtonDisplay : Serializable {
        object ShowDeleteButton : DeleteButtonDisplay()
        object HideDeleteButton : DeleteButtonDisplay()
    }

    // Only the Chronopost variant carries data, the shipment id; the other three are singletons.
    sealed class HelpButtonMode : Serializable {
        object Hide : HelpButtonMode()
        data class Chronopost(val shipmentId: String) : HelpButtonMode()
        object Colissimo : HelpButtonMode()
        object Courrier : HelpButtonMode()
    }

    sealed class CheckBoxSenderReceiver : Serializable {
        object CheckBoxSender : CheckBoxSenderReceiver()
        object CheckBoxReceiver : CheckBoxSenderReceiver()
    }

    sealed class AdditionalInfoMessage : Serializable {
        object TakeYourWithdrawalCodes : AdditionalInfoMessage()
        object HideElement : AdditionalInfoMessage()
        object YouNeedIdCard : AdditionalInfoMessage()
        object ChooseDateOrRetrievalPoint : AdditionalInfoMessage()
        object InternationalContent : AdditionalInfoMessage()
    }

    // Hide shows no action button. RemovalPoint carries what a removal point action needs, with
    // its id and type optional. ReprogramDelivery carries only the shipment id.
    sealed class ButtonMode : Serializable {
        object Hide : ButtonMode()
        data class RemovalPoint(
            val shipmentId: String,
            val idRemovalPoint: String?,
            val removalPointName: String,
            val removalPointType: String?,
            val isChronoPostLayout: Boolean
        ) : ButtonMode() {
            /**
             * Aliases for the RemovalPoint constructor fields, returning them unchanged on each
             * access.
             */
            val shipId: String get() = shipmentId
            val rpId: String? get() = idRemovalPoint
            val rpName: String get() = removalPointName
            val rpType: String? get() = removalPointType
            val isChronopost: Boolean get() = isChronoPostLayout
        }

        data class ReprogramDelivery(val shipmentId: String) : ButtonMode()
    }

    // Passes the first eighteen arguments by position, so their order must match the Shipment
    // constructor's parameter order exactly. Reordering either side could silently swap same-typed
    // values, such as the three Date fields. domainEvents is passed rather than the formatted
    // events list, so display strings never flow back into the domain. timeLines, numberInstance
    // and numberAVPI are read through their alias getters, which return domainTimeLines,
    // mapNumberInstance and mapNumberAVPI.
    @Deprecated("for adaptation to passiveView")
    fun convertToDomainShipment(): Shipment {
        return Shipment(
            notifAvailable,
            id,
            product,
            deliveryCity,
            isFinal,
            entryDate,
            deliveryDate,
            estimDate,
            domainEvents,
            contextData,
            timeLines,
            messages,
            holder,
            title,
            senderOrReceiver,
            domainShipmentType,
            shipmentSubType,
            notifications,
            numberInstance = numberInstance,
            numberAVPI = numberAVPI,
        )
    }

    // One line of the events block. The date is held as an already formatted String rather than a
    // Date, so the view shows it as is.
    data class ShipmentDetailEvent(
        val date: String,
        val text: String
    ) : Serializable
}
