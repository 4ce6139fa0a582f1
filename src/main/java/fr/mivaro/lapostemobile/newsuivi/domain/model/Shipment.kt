/*
 * Holds the tracking state of one shipment and lets it cross Android component boundaries either
 * through Java serialization or through a Parcel. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them. Several nullable values are preceded by an int
 * flag, 0 for null or 1 followed by the value, and each list is preceded by its element count.
 * CREATOR exposes the Parcel constructor to the platform. The timeline properties derive the
 * current step from how many steps have their status set.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.Date

data class Shipment(
    val notifAvailable: Boolean?,
    val id: String,
    val product: String?,
    val deliveryCity: String?,
    val isFinal: Boolean,
    val entryDate: Date?,
    val deliveryDate : Date?,
    val estimDate: Date?,
    val events: List<Event>,
    val contextData: ContextData?,
    val timeLines: List<TimeLine>?,
    val messages: List<Message>?,
    val holder: Int?,
    var title: String?,
    var senderOrReceiver: SenderOrReceiver,
    val shipmentType: ShipmentType?,
    val shipmentSubType : ShipmentSubType,
    val notifications : List<ShipmentNotification>?,
    var registeringStatus : RegisteringStatus = RegisteringStatus.Unknown,
    val numberInstance : String?,
    val numberAVPI : String?,
    var CTACarto : Boolean? = null,
    var urlWebview : String? = null
) : Serializable , Parcelable {
    /**
     * type, isRegistered and registered are plain aliases over the same backing vars, so a write
     * through any alias is visible through the others.
     */
    var type: SenderOrReceiver
        get() = senderOrReceiver
        set(value) { senderOrReceiver = value }
    /**
     * The JvmName is needed because this getter would otherwise compile to getCTACarto, the same
     * name as the CTACarto getter.
     */
    val cTACarto: Boolean? @JvmName("cTACartoAlias") get() = CTACarto
    var isRegistered: RegisteringStatus
        get() = registeringStatus
        set(value) { registeringStatus = value }
    var registered: RegisteringStatus
        get() = registeringStatus
        /**
         * Renaming the setter avoids a JVM clash with isRegistered, whose setter also compiles to
         * setRegistered.
         */
        @JvmName("updateRegistered") set(value) { registeringStatus = value }

    /**
     * The index comes from the count of active steps, not from their positions. For example, five
     * steps with two active return timeLines[1], and zero active steps return the first step, or
     * null if the list is null or empty.
     */
    val currentStep: TimeLine?
        get() = if (activatedStepsCount == 0) timeLines?.firstOrNull() else timeLines?.get(
            activatedStepsCount - 1
        )

    /**
     * A null timeLines counts as zero active steps.
     */
    val activatedStepsCount: Int
        get() = timeLines?.filter { step -> step.status }?.size ?: 0

    /**
     * Each read mirrors writeToParcel. The !! on id and on the enum names throws if the string is
     * null, and valueOf throws if a name does not match a constant.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        ArrayList<Event>().apply {
            // The element count written first tells repeat how many serialized events to read
            // back.
            repeat(parcel.readInt()) {
                add(parcel.readSerializable() as Event)
            }
        },
        parcel.readSerializable() as ContextData?,
        if (parcel.readInt() == 0) null else ArrayList<TimeLine>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readSerializable() as TimeLine)
            }
        },
        if (parcel.readInt() == 0) null else ArrayList<Message>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readSerializable() as Message)
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        SenderOrReceiver.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else ShipmentType.valueOf(parcel.readString()!!),
        ShipmentSubType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else ArrayList<ShipmentNotification>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readSerializable() as ShipmentNotification)
            }
        },
        parcel.readSerializable() as RegisteringStatus,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
         ){
    }

    /**
     * Reordering, adding or removing any write here requires the identical change in the Parcel
     * constructor, or every later field will be misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (notifAvailable == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (notifAvailable) 1 else 0)
        }
        parcel.writeString(id)
        parcel.writeString(product)
        parcel.writeString(deliveryCity)
        parcel.writeInt(if (isFinal) 1 else 0)
        parcel.writeSerializable(entryDate)
        parcel.writeSerializable(deliveryDate)
        parcel.writeSerializable(estimDate)
        parcel.writeInt(events.size)
        events.forEach {
            parcel.writeSerializable(it)
        }
        parcel.writeSerializable(contextData)
        if (timeLines == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(timeLines.size)
            timeLines.forEach {
                parcel.writeSerializable(it)
            }
        }
        if (messages == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(messages.size)
            messages.forEach {
                parcel.writeSerializable(it)
            }
        }
        if (holder == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(holder)
        }
        parcel.writeString(title)
        // Enums are stored by name, so renaming a constant breaks reading of existing parcels.
        parcel.writeString(senderOrReceiver.name)
        if (shipmentType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(shipmentType.name)
        }
        parcel.writeString(shipmentSubType.name)
        if (notifications == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(notifications.size)
            notifications.forEach {
                parcel.writeSerializable(it)
            }
        }
        // Unlike the other enums, registeringStatus is written as a Serializable, and the reader
        // casts it back.
        parcel.writeSerializable(registeringStatus)
        parcel.writeString(numberInstance)
        parcel.writeString(numberAVPI)
        if (CTACarto == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // The !! is needed because CTACarto is a var, so the compiler cannot smart-cast it
            // after the null check.
            parcel.writeInt(if (CTACarto!!) 1 else 0)
        }
        parcel.writeString(urlWebview)
    }

    /**
     * Returning 0 declares that no file descriptors are contained.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the static field name that Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<Shipment> {
        override fun createFromParcel(parcel: Parcel): Shipment {
            return Shipment(parcel)
        }

        override fun newArray(size: Int): Array<Shipment?> {
            return arrayOfNulls(size)
        }
    }

}
