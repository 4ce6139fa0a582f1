/*
 * Holds the header's quantity string so it can be written to a Parcel and read back, with a null
 * quantity staying null.
 */
package fr.mivaro.lapostemobile.features.custom.mvvm.cartheader

import android.os.Parcel
import android.os.Parcelable
import fr.mivaro.lapostemobile.features.custom.mvvm.MvvmCustomViewState

data class CartHeaderViewState(
    val quantity: String?
) : MvvmCustomViewState {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(quantity)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<CartHeaderViewState> {
            override fun createFromParcel(source: Parcel): CartHeaderViewState {
                return CartHeaderViewState(source.readString())
            }

            override fun newArray(size: Int): Array<CartHeaderViewState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
