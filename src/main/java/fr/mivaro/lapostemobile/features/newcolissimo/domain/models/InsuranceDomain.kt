/*
 * Insurance details that survive a Parcel round trip: writeToParcel writes the five fields in
 * order, max as a flag plus value, and CREATOR reads them back in that order; totalPrice defaults
 * to an empty string.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.models

import android.os.Parcel
import android.os.Parcelable

data class InsuranceDomain (
    var priceFormattedValue: String,
    var indemnity: Int,
    var codeIndemnity: String?,
    var max: Int?,
    var totalPrice: String = ""
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(priceFormattedValue)
        parcel.writeInt(indemnity)
        parcel.writeString(codeIndemnity)
        // nullable max: presence flag, then the value (0 alone when absent)
        val max = this.max
        if (max == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(max)
        }
        parcel.writeString(totalPrice)
    }

    companion object CREATOR : Parcelable.Creator<InsuranceDomain> {
        override fun createFromParcel(parcel: Parcel): InsuranceDomain {
            return InsuranceDomain(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<InsuranceDomain?> {
            return arrayOfNulls(size)
        }
    }
}
