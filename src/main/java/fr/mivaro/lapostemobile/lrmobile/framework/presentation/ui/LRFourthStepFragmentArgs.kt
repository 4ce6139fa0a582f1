/*
 * Holds the six arguments of the fourth step screen (two GenericAddressModel addresses, two
 * strings and two booleans) and converts them to and from a Bundle or a SavedStateHandle. The
 * write methods store each field under a key equal to its property name, and the read methods look
 * up the same keys to rebuild the data class, so a key renamed in one place must be renamed in all
 * four methods. Addresses are written as Parcelable when GenericAddressModel implements it,
 * otherwise as Serializable, and the readers accept either form. Every argument is required: an
 * absent key, or a null stored under a key, throws IllegalArgumentException.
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
 * Immutable argument holder; being a data class, equals, hashCode and copy cover all six fields,
 * and none of them may be null.
 */
data class LRFourthStepFragmentArgs(
  val addressDestination: GenericAddressModel,
  val addressExpeditor: GenericAddressModel,
  val lrBarcode: String,
  val lrCustomName: String,
  val lrShipmentSaved: Boolean,
  val lrBackModify: Boolean
) : NavArgs {
  /**
   * Builds a new Bundle from all six fields, using the same keys that fromBundle reads back.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check looks at the declared class, not at the runtime object, and Parcelable is tried
    // first, so a type that implements both interfaces is written with putParcelable; the cast
    // that follows succeeds because the check has just passed.
    if (Parcelable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
      result.putParcelable("addressDestination", this.addressDestination as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
      result.putSerializable("addressDestination", this.addressDestination as Serializable)
    } else {
      // The outcome depends only on GenericAddressModel's declared interfaces, so for a given
      // build this branch is reached either on every call or on none.
      throw UnsupportedOperationException(GenericAddressModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Same dispatch as above, repeated for the sender address under its own key.
    if (Parcelable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
      result.putParcelable("addressExpeditor", this.addressExpeditor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
      result.putSerializable("addressExpeditor", this.addressExpeditor as Serializable)
    } else {
      throw UnsupportedOperationException(GenericAddressModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Strings and booleans use typed setters; a false written here is read back by fromBundle as
    // false, not treated as missing, because fromBundle checks for the key itself.
    result.putString("lrBarcode", this.lrBarcode)
    result.putString("lrCustomName", this.lrCustomName)
    result.putBoolean("lrShipmentSaved", this.lrShipmentSaved)
    result.putBoolean("lrBackModify", this.lrBackModify)
    return result
  }

  /**
   * Same layout as toBundle but written into a SavedStateHandle; the casts only pass the type
   * check, and each object is stored under the same key names.
   */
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
    if (Parcelable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
      result.set("addressExpeditor", this.addressExpeditor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
      result.set("addressExpeditor", this.addressExpeditor as Serializable)
    } else {
      throw UnsupportedOperationException(GenericAddressModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("lrBarcode", this.lrBarcode)
    result.set("lrCustomName", this.lrCustomName)
    result.set("lrShipmentSaved", this.lrShipmentSaved)
    result.set("lrBackModify", this.lrBackModify)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LRFourthStepFragmentArgs {
      // The Bundle's class loader is set before any read so that the app's own classes, such as a
      // Parcelable address, can be rebuilt; with the default loader, unmarshalling a custom class
      // can fail with ClassNotFoundException.
      bundle.classLoader = LRFourthStepFragmentArgs::class.java.classLoader
      val __addressDestination : GenericAddressModel?
      if (bundle.containsKey("addressDestination")) {
        if (Parcelable::class.java.isAssignableFrom(GenericAddressModel::class.java) ||
            Serializable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
          // bundle.get returns the stored object whether it was written as Parcelable or
          // Serializable, so one read covers both write paths; if another type sits under the key,
          // the cast throws ClassCastException.
          __addressDestination = bundle.get("addressDestination") as GenericAddressModel?
        } else {
          throw UnsupportedOperationException(GenericAddressModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected here with a different message from the
        // missing-key case below.
        if (__addressDestination == null) {
          throw IllegalArgumentException("Argument \"addressDestination\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"addressDestination\" is missing and does not have an android:defaultValue")
      }
      val __addressExpeditor : GenericAddressModel?
      if (bundle.containsKey("addressExpeditor")) {
        if (Parcelable::class.java.isAssignableFrom(GenericAddressModel::class.java) ||
            Serializable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
          __addressExpeditor = bundle.get("addressExpeditor") as GenericAddressModel?
        } else {
          throw UnsupportedOperationException(GenericAddressModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__addressExpeditor == null) {
          throw IllegalArgumentException("Argument \"addressExpeditor\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"addressExpeditor\" is missing and does not have an android:defaultValue")
      }
      val __lrBarcode : String?
      if (bundle.containsKey("lrBarcode")) {
        // getString returns null both for a stored null and for a non-string value under the key,
        // and either case is rejected by the null check.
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
      val __lrShipmentSaved : Boolean
      if (bundle.containsKey("lrShipmentSaved")) {
        // getBoolean alone would return false for a missing key, so the containsKey test above is
        // what makes this argument required.
        __lrShipmentSaved = bundle.getBoolean("lrShipmentSaved")
      } else {
        throw IllegalArgumentException("Required argument \"lrShipmentSaved\" is missing and does not have an android:defaultValue")
      }
      val __lrBackModify : Boolean
      if (bundle.containsKey("lrBackModify")) {
        __lrBackModify = bundle.getBoolean("lrBackModify")
      } else {
        throw IllegalArgumentException("Required argument \"lrBackModify\" is missing and does not have an android:defaultValue")
      }
      // Reached only when all six values were found and are non-null, so the nullable locals can
      // be passed to the non-null constructor parameters.
      return LRFourthStepFragmentArgs(__addressDestination, __addressExpeditor, __lrBarcode,
          __lrCustomName, __lrShipmentSaved, __lrBackModify)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LRFourthStepFragmentArgs {
      val __addressDestination : GenericAddressModel?
      if (savedStateHandle.contains("addressDestination")) {
        if (Parcelable::class.java.isAssignableFrom(GenericAddressModel::class.java) ||
            Serializable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
          // The type-parameterised get casts the stored value to GenericAddressModel?, so a value
          // of another type under this key fails only when it is first used as
          // GenericAddressModel, not inside this call.
          __addressDestination = savedStateHandle.get<GenericAddressModel?>("addressDestination")
        } else {
          throw UnsupportedOperationException(GenericAddressModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__addressDestination == null) {
          throw IllegalArgumentException("Argument \"addressDestination\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"addressDestination\" is missing and does not have an android:defaultValue")
      }
      val __addressExpeditor : GenericAddressModel?
      if (savedStateHandle.contains("addressExpeditor")) {
        if (Parcelable::class.java.isAssignableFrom(GenericAddressModel::class.java) ||
            Serializable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
          __addressExpeditor = savedStateHandle.get<GenericAddressModel?>("addressExpeditor")
        } else {
          throw UnsupportedOperationException(GenericAddressModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__addressExpeditor == null) {
          throw IllegalArgumentException("Argument \"addressExpeditor\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"addressExpeditor\" is missing and does not have an android:defaultValue")
      }
      val __lrBarcode : String?
      if (savedStateHandle.contains("lrBarcode")) {
        // Indexing the handle returns null both when null was stored and when set was called with
        // a null value, so the following check covers both cases.
        __lrBarcode = savedStateHandle["lrBarcode"]
        if (__lrBarcode == null) {
          throw IllegalArgumentException("Argument \"lrBarcode\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lrBarcode\" is missing and does not have an android:defaultValue")
      }
      val __lrCustomName : String?
      if (savedStateHandle.contains("lrCustomName")) {
        __lrCustomName = savedStateHandle["lrCustomName"]
        if (__lrCustomName == null) {
          throw IllegalArgumentException("Argument \"lrCustomName\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lrCustomName\" is missing and does not have an android:defaultValue")
      }
      // Declared as Boolean? because the handle's get is nullable; unlike getBoolean, a stored
      // null is not turned into false but is rejected with a type-specific message.
      val __lrShipmentSaved : Boolean?
      if (savedStateHandle.contains("lrShipmentSaved")) {
        __lrShipmentSaved = savedStateHandle["lrShipmentSaved"]
        if (__lrShipmentSaved == null) {
          throw IllegalArgumentException("Argument \"lrShipmentSaved\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lrShipmentSaved\" is missing and does not have an android:defaultValue")
      }
      val __lrBackModify : Boolean?
      if (savedStateHandle.contains("lrBackModify")) {
        __lrBackModify = savedStateHandle["lrBackModify"]
        if (__lrBackModify == null) {
          throw IllegalArgumentException("Argument \"lrBackModify\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lrBackModify\" is missing and does not have an android:defaultValue")
      }
      // Each value reaching this constructor has passed a presence check and a null check, so an
      // incomplete handle never yields an instance.
      return LRFourthStepFragmentArgs(__addressDestination, __addressExpeditor, __lrBarcode,
          __lrCustomName, __lrShipmentSaved, __lrBackModify)
    }
  }
}
