/*
 * Builds the NavDirections objects for the two navigation actions that leave the first step
 * screen. Callers get them only through the companion factory functions, since both data classes
 * are private. Each object pairs a generated action id with a Bundle of arguments, built anew on
 * every getArguments call. The Bundle keys are the property names written as string literals.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import fr.mivaro.lapostemobile.sercadia.domain.GenericAddressModel
import fr.mivaro.lapostemobile.lrmobile.R

import java.io.Serializable

class LRFirstStepFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same barcode compare equal and share a hash code.
   */
  private data class ActionFirstStepFragmentToSecondStepFragment(
    val lrBarcode: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_firstStepFragment_to_secondStepFragment

    override fun getArguments(): Bundle {
        // A new Bundle is made on each call, so changing a returned Bundle does not affect later
        // calls.
        val result = Bundle()
        result.putString("lrBarcode", this.lrBarcode)
        return result
      }
  }

  private data class BackFirstStepFragmentToFourthStepFragment(
    val addressDestination: GenericAddressModel,
    val addressExpeditor: GenericAddressModel,
    val lrBarcode: String,
    val lrCustomName: String,
    val lrShipmentSaved: Boolean,
    val lrBackModify: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.back_firstStepFragment_to_fourthStepFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The address type is checked at runtime by reflection. Parcelable wins over Serializable.
        // If GenericAddressModel implements neither, the exception comes from getArguments, not
        // from the factory that built the object.
        if (Parcelable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
          result.putParcelable("addressDestination", this.addressDestination as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
          result.putSerializable("addressDestination", this.addressDestination as Serializable)
        } else {
          throw UnsupportedOperationException(GenericAddressModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // This repeats the same check for the second address. Both addresses have the same type,
        // so they always take the same branch as the check above.
        if (Parcelable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
          result.putParcelable("addressExpeditor", this.addressExpeditor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
          result.putSerializable("addressExpeditor", this.addressExpeditor as Serializable)
        } else {
          throw UnsupportedOperationException(GenericAddressModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("lrBarcode", this.lrBarcode)
        result.putString("lrCustomName", this.lrCustomName)
        result.putBoolean("lrShipmentSaved", this.lrShipmentSaved)
        result.putBoolean("lrBackModify", this.lrBackModify)
        return result
      }
  }

  /**
   * These factories return the NavDirections interface, so callers never see the private classes.
   */
  companion object {
    public fun actionFirstStepFragmentToSecondStepFragment(lrBarcode: String): NavDirections =
        ActionFirstStepFragmentToSecondStepFragment(lrBarcode)

    public fun backFirstStepFragmentToFourthStepFragment(
      addressDestination: GenericAddressModel,
      addressExpeditor: GenericAddressModel,
      lrBarcode: String,
      lrCustomName: String,
      lrShipmentSaved: Boolean,
      lrBackModify: Boolean
    ): NavDirections = BackFirstStepFragmentToFourthStepFragment(addressDestination,
        addressExpeditor, lrBarcode, lrCustomName, lrShipmentSaved, lrBackModify)
  }
}
