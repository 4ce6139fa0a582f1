/*
 * Carries one delivery option's labels, prices, declared shipment values and selection state, plus
 * an optional pickup store and insurance, and moves it between Android components as a Parcel.
 * writeToParcel and CREATOR.createFromParcel walk the same eighteen values in the same order, so
 * adding, removing or reordering a field means changing both together. Booleans travel as 1/0
 * ints, each nullable nested object is preceded by a presence flag, and the alert enum travels by
 * its constant name.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The default of 50 for defaultValueShipment applies only to direct construction; rebuilding from
 * a parcel always passes the value that was written.
 */
class DeliveryMode(
    var code: String,
    var name: String,
    var firstDesc: Int,
    var secondDesc: Int,
    var delayMessage: String,
    var formattedDefaultValueShipment: String,
    var defaultValueShipment: Int = 50,
    var valueShipment: Int,
    var price: String,
    var valuePrice: Double,
    var imgMode: Int,
    var isEco: Boolean,
    var isSelected: Boolean,
    var isEnable: Boolean,
    var deliveryModePickupStore: DeliveryModePickupStore? = null,
    var insuranceDomain: InsuranceDomain? = null,
    var alertValueShipment: AlertValueShipment = AlertValueShipment.NONE,
    var showHigherCompensation: Boolean = false,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeliveryMode> {
            override fun createFromParcel(parcel: Parcel): DeliveryMode {
                return DeliveryMode(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0) DeliveryModePickupStore.CREATOR.createFromParcel(
                        parcel
                    ) else null,
                    if (parcel.readInt() != 0) InsuranceDomain.CREATOR.createFromParcel(parcel) else null,
                    AlertValueShipment.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<DeliveryMode?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero declares that the parceled content holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
        dest.writeInt(firstDesc)
        dest.writeInt(secondDesc)
        dest.writeString(delayMessage)
        dest.writeString(formattedDefaultValueShipment)
        dest.writeInt(defaultValueShipment)
        dest.writeInt(valueShipment)
        dest.writeString(price)
        dest.writeDouble(valuePrice)
        dest.writeInt(imgMode)
        dest.writeInt(if (isEco) 1 else 0)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(if (isEnable) 1 else 0)
        // A mode without a pickup store writes only 0 here, so the reader skips
        // DeliveryModePickupStore.CREATOR and the next int it reads is the insurance flag.
        dest.writeInt(if (deliveryModePickupStore == null) 0 else 1)
        deliveryModePickupStore?.writeToParcel(dest, flags)
        dest.writeInt(if (insuranceDomain == null) 0 else 1)
        insuranceDomain?.writeToParcel(dest, flags)
        // Written by name and restored with valueOf, which throws IllegalArgumentException if the
        // string matches no AlertValueShipment constant.
        dest.writeString(alertValueShipment.name)
        dest.writeInt(if (showHigherCompensation) 1 else 0)
    }
}
