/*
 * Lets a deposit-mode record be passed through an Android Parcel: writeToParcel flattens the seven
 * fields in declaration order, and CREATOR rebuilds them in that same order, so the two methods
 * must change together.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.models

import android.os.Parcel
import android.os.Parcelable

class DepositMode(
    var code: String,
    var name: String,
    var secondDesc: Int,
    var imgMode: Int,
    var isSelected: Boolean,
    var isEnable: Boolean,
    var messageAlert: String?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<DepositMode> {
        override fun createFromParcel(parcel: Parcel): DepositMode {
            // Reads must follow the write order exactly; the first two strings go through !!, so a
            // parcel holding null there throws, while the last string stays nullable.
            return DepositMode(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DepositMode?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeInt(secondDesc)
        parcel.writeInt(imgMode)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isEnable) 1 else 0)
        parcel.writeString(messageAlert)
    }
}
