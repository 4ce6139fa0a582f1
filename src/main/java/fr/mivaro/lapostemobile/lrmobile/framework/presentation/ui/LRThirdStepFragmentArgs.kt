/*
 * Carries the three navigation arguments of the third step: a destination address, a barcode
 * string and a custom name string. toBundle and toSavedStateHandle write them under the keys
 * "addressDestination", "lrBarcode" and "lrCustomName", and fromBundle and fromSavedStateHandle
 * read them back from those same keys. The address is stored as Parcelable when
 * GenericAddressModel implements Parcelable, otherwise as Serializable, and any other type throws.
 * Reading fails unless all three keys are present and non-null, so the writer and the reader must
 * agree on every key name.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import fr.mivaro.lapostemobile.sercadia.domain.GenericAddressModel
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * All three properties are non-null, and every reader checks for them before it constructs this
 * class.
 */
data class LRThirdStepFragmentArgs(
        val addressDestination: GenericAddressModel,
        val lrBarcode: String,
        val lrCustomName: String
) : NavArgs {
    /**
     * The key strings here must match those read in fromBundle; renaming a key on only one side
     * breaks the round trip.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the declared class, not on the runtime object, and Parcelable is
        // tried first, so a model that implements both interfaces is stored with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
            result.putParcelable("addressDestination", this.addressDestination as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
            result.putSerializable("addressDestination", this.addressDestination as Serializable)
        } else {
            // Only reached when GenericAddressModel implements neither interface; the call then
            // throws before any string is written.
            throw UnsupportedOperationException(GenericAddressModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Strings are stored as given, so an empty barcode or name passes through and is not
        // treated as missing.
        result.putString("lrBarcode", this.lrBarcode)
        result.putString("lrCustomName", this.lrCustomName)
        return result
    }

    /**
     * Follows the same branch order and keys as toBundle, so fromSavedStateHandle can read the
     * result back.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
            result.set("addressDestination", this.addressDestination as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
            result.set("addressDestination", this.addressDestination as Serializable)
        } else {
            throw UnsupportedOperationException(GenericAddressModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("lrBarcode", this.lrBarcode)
        result.set("lrCustomName", this.lrCustomName)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LRThirdStepFragmentArgs {
            // Setting the class loader lets the Parcelable or Serializable address be unmarshalled
            // with this app's classes; without it, reading a custom type can fail with
            // ClassNotFoundException.
            bundle.classLoader = LRThirdStepFragmentArgs::class.java.classLoader
            val __addressDestination : GenericAddressModel?
            if (bundle.containsKey("addressDestination")) {
                // Repeats the interface check from toBundle, so a bundle cannot be read for a
                // model type that could not have been written.
                if (Parcelable::class.java.isAssignableFrom(GenericAddressModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
                    // The untyped value is cast, so a key holding some other non-null type throws
                    // ClassCastException rather than the IllegalArgumentException below.
                    __addressDestination = bundle.get("addressDestination") as GenericAddressModel?
                } else {
                    throw UnsupportedOperationException(GenericAddressModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected separately from a missing key,
                // so each case gets its own message.
                if (__addressDestination == null) {
                    throw IllegalArgumentException("Argument \"addressDestination\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"addressDestination\" is missing and does not have an android:defaultValue")
            }
            val __lrBarcode : String?
            if (bundle.containsKey("lrBarcode")) {
                // getString also gives null when the key holds a non-String value, so that case
                // ends in the non-null error as well.
                __lrBarcode = bundle.getString("lrBarcode")
                if (__lrBarcode == null) {
                    throw IllegalArgumentException("Argument \"lrBarcode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lrBarcode\" is missing and does not have an android:defaultValue")
            }
            val __lrCustomName : String?
            if (bundle.containsKey("lrCustomName")) {
                __lrCustomName = bundle.getString("lrCustomName")
                if (__lrCustomName == null) {
                    throw IllegalArgumentException("Argument \"lrCustomName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lrCustomName\" is missing and does not have an android:defaultValue")
            }
            // Every branch that leaves a value null has already thrown, so the three values are
            // smart-cast to non-null here.
            return LRThirdStepFragmentArgs(__addressDestination, __lrBarcode, __lrCustomName)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LRThirdStepFragmentArgs {
            // No class loader step is needed here, because a SavedStateHandle holds the stored
            // objects themselves rather than a parcel that must be unmarshalled.
            val __addressDestination : GenericAddressModel?
            if (savedStateHandle.contains("addressDestination")) {
                if (Parcelable::class.java.isAssignableFrom(GenericAddressModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
                    __addressDestination = savedStateHandle.get<GenericAddressModel?>("addressDestination")
                } else {
                    throw UnsupportedOperationException(GenericAddressModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // These messages lack the trailing period that the fromBundle ones have, so any
                // text matching on them must handle both forms.
                if (__addressDestination == null) {
                    throw IllegalArgumentException("Argument \"addressDestination\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"addressDestination\" is missing and does not have an android:defaultValue")
            }
            val __lrBarcode : String?
            if (savedStateHandle.contains("lrBarcode")) {
                // For example, a handle built by toSavedStateHandle with lrBarcode "ABC" returns
                // "ABC" here, while a handle missing this key throws the missing-argument error
                // below.
                __lrBarcode = savedStateHandle.get<String?>("lrBarcode")
                if (__lrBarcode == null) {
                    throw IllegalArgumentException("Argument \"lrBarcode\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lrBarcode\" is missing and does not have an android:defaultValue")
            }
            val __lrCustomName : String?
            if (savedStateHandle.contains("lrCustomName")) {
                __lrCustomName = savedStateHandle.get<String?>("lrCustomName")
                if (__lrCustomName == null) {
                    throw IllegalArgumentException("Argument \"lrCustomName\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lrCustomName\" is missing and does not have an android:defaultValue")
            }
            return LRThirdStepFragmentArgs(__addressDestination, __lrBarcode, __lrCustomName)
        }
    }
}
