/*
 * Holds the second step's single barcode argument and converts it to and from a Bundle and a
 * SavedStateHandle, using the key "lrBarcode" in both. The two factory methods throw
 * IllegalArgumentException when the key is missing or holds null. Because of this, any instance
 * they return has a non-null barcode.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class LRSecondStepFragmentArgs(
  public val lrBarcode: String
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("lrBarcode", this.lrBarcode)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("lrBarcode", this.lrBarcode)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LRSecondStepFragmentArgs {
      // Sets the class loader before reading, so that values stored in the bundle are resolved
      // with this class's loader.
      bundle.setClassLoader(LRSecondStepFragmentArgs::class.java.classLoader)
      val __lrBarcode : String?
      if (bundle.containsKey("lrBarcode")) {
        __lrBarcode = bundle.getString("lrBarcode")
        // A key that is present but holds null is reported separately from a missing key, with its
        // own message, and both cases throw.
        if (__lrBarcode == null) {
          throw IllegalArgumentException("Argument \"lrBarcode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lrBarcode\" is missing and does not have an android:defaultValue")
      }
      return LRSecondStepFragmentArgs(__lrBarcode)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LRSecondStepFragmentArgs {
      val __lrBarcode : String?
      if (savedStateHandle.contains("lrBarcode")) {
        // Mirrors fromBundle's checks, so a SavedStateHandle built by toSavedStateHandle
        // round-trips to an equal instance.
        __lrBarcode = savedStateHandle["lrBarcode"]
        if (__lrBarcode == null) {
          throw IllegalArgumentException("Argument \"lrBarcode\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lrBarcode\" is missing and does not have an android:defaultValue")
      }
      return LRSecondStepFragmentArgs(__lrBarcode)
    }
  }
}
