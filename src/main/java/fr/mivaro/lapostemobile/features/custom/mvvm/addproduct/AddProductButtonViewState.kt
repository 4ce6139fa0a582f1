/*
 * Wraps the add-product stage so the custom view can save and restore it. Only one Serializable
 * value goes into the Parcel, and createFromParcel reads it back the same way.
 */
package fr.mivaro.lapostemobile.features.custom.mvvm.addproduct

import android.os.Parcel
import android.os.Parcelable

import fr.mivaro.lapostemobile.features.custom.mvvm.MvvmCustomViewState

data class AddProductButtonViewState(val state: AddProductState?) : MvvmCustomViewState,
    Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(state)
    }

    companion object CREATOR : Parcelable.Creator<AddProductButtonViewState> {
        override fun createFromParcel(parcel: Parcel): AddProductButtonViewState {
            // Reads the one value writeToParcel wrote, and a null stage comes back as null.
            return AddProductButtonViewState(parcel.readSerializable() as AddProductState?)
        }

        override fun newArray(size: Int): Array<AddProductButtonViewState?> {
            return arrayOfNulls(size)
        }
    }
}
