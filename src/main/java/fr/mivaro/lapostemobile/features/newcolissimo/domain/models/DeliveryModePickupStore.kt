/*
 * Describes a pickup point (address, country, point type, weekly opening hours, holidays, closure
 * flags and identifier) and parcels it for passing between Android components. CREATOR reads back
 * exactly what writeToParcel writes, in the same order, so the two must change together. Opening
 * hours travel as a count followed by one serialized entry each, and holidays travel as a string
 * list.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.models

import android.os.Parcel
import android.os.Parcelable
import fr.mivaro.lapostemobile.deliverycolissimo.domain.model.WeekDayOpeningHours

data class DeliveryModePickupStore(
    var title: String?,
    var street: String?,
    var zipCode: String?,
    var city: String?,
    val codeCountry: String,
    val country: String?,
    val typeDePoint: String?,
    var openingHours: List<WeekDayOpeningHours>,
    var closedTotally: Boolean = false,
    var soColissimoDeliveryMode: String?,
    var holidays: List<String>? = null,
    var closedPartially: Boolean = false,
    val pickupId: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeliveryModePickupStore> {
            override fun createFromParcel(parcel: Parcel): DeliveryModePickupStore {
                return DeliveryModePickupStore(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    mutableListOf<WeekDayOpeningHours>().apply {
                        // The count comes first, then that many serialized entries. Each entry is
                        // cast to WeekDayOpeningHours, so a parcel holding another Serializable
                        // type fails with ClassCastException. Seven days gives the int 7 followed
                        // by seven objects.
                        val size = parcel.readInt()
                        repeat(size) {
                            add(parcel.readSerializable() as WeekDayOpeningHours)
                        }
                    },
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<DeliveryModePickupStore?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(street)
        dest.writeString(zipCode)
        dest.writeString(city)
        // codeCountry is the one non-null string, which is why the reader asserts non-null only on
        // it.
        dest.writeString(codeCountry)
        dest.writeString(country)
        dest.writeString(typeDePoint)
        dest.writeInt(openingHours.size)
        openingHours.forEach { dest.writeSerializable(it) }
        dest.writeInt(if (closedTotally) 1 else 0)
        dest.writeString(soColissimoDeliveryMode)
        // A null list is written with length -1, which createStringArrayList turns back into null
        // rather than an empty list.
        dest.writeStringList(holidays)
        dest.writeInt(if (closedPartially) 1 else 0)
        dest.writeString(pickupId)
    }
}
