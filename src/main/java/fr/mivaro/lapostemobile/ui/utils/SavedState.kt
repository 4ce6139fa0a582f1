package fr.mivaro.lapostemobile.ui.utils

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class SavedState : View.BaseSavedState {

	var childrenStates: SparseArray<Any>? = null

	constructor(superState: Parcelable) : super(superState)

	// Reads back what writeToParcel wrote: the superclass state, then the children's states with
	// the loader that CREATOR is given, so the children's own state classes can be found.
	@Suppress("DEPRECATION")
	private constructor(source: Parcel, loader: ClassLoader?) : super(source) {
		childrenStates = source.readSparseArray(loader)
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		super.writeToParcel(out, flags)
		// A null childrenStates is written as a null array, so the Parcel constructor reads it back.
		out.writeSparseArray(childrenStates)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.ClassLoaderCreator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
			override fun createFromParcel(source: Parcel, loader: ClassLoader?): SavedState = SavedState(source, loader)

			override fun createFromParcel(source: Parcel): SavedState = SavedState(source, null)

			override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
		}
	}
}
