/*
 * Saves and restores an MVVM custom view's instance state as one Parcelable with two parts: the
 * parent view's own state and the view model's state. Either part may be null.
 */
package fr.mivaro.lapostemobile.features.custom.mvvm

import android.os.Parcel
import android.os.Parcelable

/**
 * What an MVVM custom view saves: the parent's saved state and its view model's state.
 */
class MvvmCustomViewStateWrapper(
    val superState: Parcelable?,
    val state: MvvmCustomViewState?
) : Parcelable {

    /**
     * Reads the two parts in the same order writeToParcel writes them. The class's own loader lets
     * the app's types be rebuilt.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readParcelable(MvvmCustomViewStateWrapper::class.java.classLoader),
        parcel.readParcelable(MvvmCustomViewStateWrapper::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(superState, flags)
        dest.writeParcelable(state, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MvvmCustomViewStateWrapper> {
        override fun createFromParcel(parcel: Parcel) = MvvmCustomViewStateWrapper(parcel)
        override fun newArray(size: Int): Array<MvvmCustomViewStateWrapper?> = arrayOfNulls(size)
    }
}
