package fr.mivaro.lapostemobile.ui.utils

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class SavedState : View.BaseSavedState {

	var childrenStates: SparseArray<Any>? = null

	constructor(superState: Parcelable) : super(superState)

	override fun writeToParcel(out: Parcel, flags: Int) {
		super.writeToParcel(out, flags)
		// When childrenStates is null, only the superclass state is written.
		childrenStates?.apply {
			out.writeSparseArray(this)
		}
	}
}
