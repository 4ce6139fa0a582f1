/*
 * Builds the navigation actions that leave the third step screen. Each companion factory wraps its
 * arguments in a private NavDirections data class. That class pairs a fixed action id with a
 * Bundle that getArguments builds fresh on every call. Argument keys are plain strings, so they
 * must match the names the destination screen reads.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.mivaro.lapostemobile.sercadia.domain.GenericAddressModel
import fr.mivaro.lapostemobile.lrmobile.R
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only way to get these directions.
 */
class LRThirdStepFragmentDirections private constructor() {
  private data class ActionThirdStepFragmentToFourthStepFragment(
    val addressDestination: GenericAddressModel,
    val addressExpeditor: GenericAddressModel,
    val lrBarcode: String,
    val lrCustomName: String,
    val lrShipmentSaved: Boolean,
    val lrBackModify: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_thirdStepFragment_to_fourthStepFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The check tests the declared class, not the instance, so every call takes the same branch.
      // Parcelable is tested first, so a model that implements both interfaces is stored as
      // Parcelable.
      if (Parcelable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
        result.putParcelable("addressDestination", this.addressDestination as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
        result.putSerializable("addressDestination", this.addressDestination as Serializable)
      } else {
        // The failure surfaces only when the arguments are read during navigation, not when the
        // action object is created.
        throw UnsupportedOperationException(GenericAddressModel::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
        result.putParcelable("addressExpeditor", this.addressExpeditor as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
        result.putSerializable("addressExpeditor", this.addressExpeditor as Serializable)
      } else {
        throw UnsupportedOperationException(GenericAddressModel::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The barcode and custom name are non-null Strings, so putString never stores null under
      // these keys.
      result.putString("lrBarcode", this.lrBarcode)
      result.putString("lrCustomName", this.lrCustomName)
      result.putBoolean("lrShipmentSaved", this.lrShipmentSaved)
      result.putBoolean("lrBackModify", this.lrBackModify)
      return result
    }
  }

  private data class ActionThirdToSecondFragment(
    val lrBarcode: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_third_to_second_fragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Going back to the second step carries only the barcode; the addresses and flags are not
      // passed.
      result.putString("lrBarcode", this.lrBarcode)
      return result
    }
  }

  companion object {
    /**
     * The factories return the NavDirections interface, so callers never see the private data
     * classes.
     */
    fun actionThirdStepFragmentToFourthStepFragment(
      addressDestination: GenericAddressModel,
      addressExpeditor: GenericAddressModel,
      lrBarcode: String,
      lrCustomName: String,
      lrShipmentSaved: Boolean,
      lrBackModify: Boolean
    ): NavDirections =
        ActionThirdStepFragmentToFourthStepFragment(addressDestination, addressExpeditor, lrBarcode,
        lrCustomName, lrShipmentSaved, lrBackModify)

    fun actionThirdToSecondFragment(lrBarcode: String): NavDirections =
        ActionThirdToSecondFragment(lrBarcode)
  }
}
