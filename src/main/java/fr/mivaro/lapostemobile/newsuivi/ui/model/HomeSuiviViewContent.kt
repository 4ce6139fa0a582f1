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
 * Being a data class, equals and hashCode use every constructor property, including the private
 * ones. They also use infoMessages, which is a var, so reassigning it changes the hash of an
 * instance already held in a hashed collection.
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
    private val events: List<Event>,
    val contextData: ContextData?,
    val timeLines: List<TimeLine>?,
    val messages: List<Message>?,
    private val holder: Int?,
    private var title: String?,
    private var type: SenderOrReceiver,
    private val shipmentType: ShipmentType?,
    private val shipmentSubType: ShipmentSubType,
    val notifications: List<ShipmentNotification>?,
    val showTitleBlock: Boolean,
    val titleText: String?,
    val shipmentTypeImage: ShipmentTypeImage?,
    val shipmentNumber: String,
    val shipmentTypeName: String?,
    val deliveryMode: String,
    val showSenderMerchantBlock: Boolean,
    val senderMerchantLogoUrl: String?,
    val senderMerchantLogoName: String?,
    val showNotificationsBlock: Boolean,
    val displaySaveButton: SaveButtonDisplay,
    val displayDeleteButton: DeleteButtonDisplay,
    val showShipmentInfoAndStatusSeparator: Boolean,
    val showShipmentStatusBottomText: Boolean,
    val statusTitleText: String?,
    val showStatusLongText: Boolean,
    val showStatusImageDelivery: Boolean,
    val showLayoutStatusDetails: Boolean,
    val shipType: ShipmentType,
    val shrinkDeliveryTitle: Boolean,
    val eventList: List<ShipmentDetailEvent>,
    val eventsBlockLineColor: EventsBlockColor,
    val showComplementaryInfo: Boolean,
    val complementaryInfoSenderCode: String,
    val complementaryInfoSenderName: String,
    val showSenderReceiverAddressBlock: Boolean,
    val checkBoxSenderReceiver: CheckBoxSenderReceiver,
    val showSenderReceiverAddressBlockSender: Boolean,
    val senderReceiverAddressBlockSenderLogoUrl: String?,
    val senderReceiverAddressBlockSenderName: String?,
    val senderReceiverAddressBlockAddress: String?,
    val statusAdditionalInfoMessage: AdditionalInfoMessage,
    val buttonMode: ButtonMode,
    val textInternationalPostOffice: String?,
    val helpButtonMode: HelpButtonMode,
    var infoMessages: List<String>,
    val showTimelineBlock: Boolean,
    val putTimelineArrowInTheMiddle: Boolean,
    val showMtBlock: Boolean,
    val multiTransporterSenderName: String?,
    val numberInstance: String?,
    val numberAVPI: String?,
    val errorHeader: ErrorHeader,
    val statusCode: ShipmentCode?
) : Serializable {
    // A sealed hierarchy, so a when expression over it must cover every subclass. Adding a
    // subclass here or in the sibling hierarchies makes such expressions fail to compile until
    // they handle it.
    sealed class ErrorHeader {
        object HideError : ErrorHeader()
        /**
         * Only title, description and status are required. typeMessage defaults to Error, and the
         * button and color fields default to null.
         */
        data class ShowError(
            val title: String,
            val description: String,
            val button: String? = null,
            val buttonSpannableString: SpannableString? = null,
            val status: RegisteringStatus,
            val typeMessage: ErrorHeaderType = ErrorHeaderType.Error,
            val headerTextColor: Int? = null,
            val backgroundColor: Int? = null
        ) : ErrorHeader()
    }

    sealed class ErrorHeaderType {
        object Information : ErrorHeaderType()
        object Error : ErrorHeaderType()
    }

    sealed class EventsBlockColor {
        object Yellow : EventsBlockColor()
        object Orange : EventsBlockColor()
    }

    sealed class ShipmentTypeImage {
        object CourrierNoText : ShipmentTypeImage()
        object ColissimoNoText : ShipmentTypeImage()
        object ChronopostNoText : ShipmentTypeImage()
        object ThirdPart : ShipmentTypeImage()
        object ColissimoRetour : ShipmentTypeImage()
        object ColissimoPass : ShipmentTypeImage()
    }

    sealed class SaveButtonDisplay {
        object ShowSaveButton : SaveButtonDisplay()
        object HideSaveButton : SaveButtonDisplay()
    }

    sealed class DeleteButtonDisplay {
        object ShowDeleteButton : DeleteButtonDisplay()
        object HideDeleteButton : DeleteButtonDisplay()
    }

    sealed class HelpButtonMode {
        object Hide : HelpButtonMode()
        /**
         * Only the Chronopost variant carries a shipment id. The other modes have no payload.
         */
        data class Chronopost(val shipmentId: String) : HelpButtonMode()
        object Colissimo : HelpButtonMode()
        object Courrier : HelpButtonMode()
    }

    sealed class CheckBoxSenderReceiver {
        object CheckBoxSender : CheckBoxSenderReceiver()
        object CheckBoxReceiver : CheckBoxSenderReceiver()
    }

    sealed class AdditionalInfoMessage {
        object TakeYourWithdrawalCodes : AdditionalInfoMessage()
        object HideElement : AdditionalInfoMessage()
        object YouNeedIdCard : AdditionalInfoMessage()
        object ChooseDateOrRetrievalPoint : AdditionalInfoMessage()
        object InternationalContent : AdditionalInfoMessage()
    }

    sealed class ButtonMode {
        object Hide : ButtonMode()
        /**
         * rpName is always required, while rpId and rpType may be null.
         */
        data class RemovalPoint(
            val shipId: String,
            val rpId: String?,
            val rpName: String,
            val rpType: String?,
            val isChronopost: Boolean
        ) : ButtonMode()

        /**
         * Carries just the shipment id, as the only data this button mode holds.
         */
        data class ReprogramDelivery(val shipmentId: String) : ButtonMode()
    }

    // Rebuilds the domain Shipment from the view content. The private properties are read only
    // here.
    @Deprecated("for adaptation to passiveView")
    fun convertToDomainShipment(): Shipment {
        // The first seventeen arguments are positional, so they must stay in the same order as the
        // parameters of Shipment. Reordering either list can silently swap two values of the same
        // type, such as the three dates. The two number fields are passed by name.
        return Shipment(
            notifAvailable,
            id,
            product,
            deliveryCity,
            isFinal,
            entryDate,
            deliveryDate,
            estimDate,
            events,
            contextData,
            timeLines,
            messages,
            holder,
            title,
            type,
            shipmentType,
            shipmentSubType,
            notifications,
            numberInstance = numberInstance,
            numberAVPI = numberAVPI,
        )
    }

    // Both values are already Strings, so any date formatting happens before this is built.
    data class ShipmentDetailEvent(
        val date: String,
        val text: String
    )
}
