/*
 * Builds the navigation directions that leave the fourth step: one forward to the fifth step and
 * three back to earlier steps. Callers use only the companion factories, which return
 * NavDirections. Directions without data use ActionOnlyNavDirections, whose argument bundle is
 * empty. The two private data classes store their fields in a Bundle under string keys, and the
 * destination screens read those keys back.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fr.mivaro.lapostemobile.sercadia.domain.GenericAddressModel
import fr.mivaro.lapostemobile.lrmobile.R
import java.io.Serializable

class LRFourthStepFragmentDirections private constructor() {
  /**
   * Goes back to the second step with only the barcode, under the same "lrBarcode" key that
   * LRSecondStepFragmentArgs.fromBundle requires.
   */
  private data class ActionBackFourthToSecondFragment(
    public val lrBarcode: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_back_fourth_to_second_fragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("lrBarcode", this.lrBarcode)
        return result
      }
  }

  private data class ActionBackFourthToThirdFragment(
    public val addressDestination: GenericAddressModel,
    public val lrBarcode: String,
    public val lrCustomName: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_back_fourth_to_third_fragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, then Serializable. If the address type implements neither,
        // the exception is thrown when getArguments runs, not when the directions object is
        // created.
        if (Parcelable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
          result.putParcelable("addressDestination", this.addressDestination as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
          result.putSerializable("addressDestination", this.addressDestination as Serializable)
        } else {
          throw UnsupportedOperationException(GenericAddressModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null String cannot reach this line, because the constructor parameters are non-null,
        // so the destination never sees a null-valued key.
        result.putString("lrBarcode", this.lrBarcode)
        result.putString("lrCustomName", this.lrCustomName)
        return result
      }
  }

  public companion object {
    public fun actionFourthStepFragmentToFifthStepFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fourthStepFragment_to_fifthStepFragment)

    public fun actionBackFourthToFirstFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_back_fourth_to_first_fragment)

    public fun actionBackFourthToSecondFragment(lrBarcode: String): NavDirections =
        ActionBackFourthToSecondFragment(lrBarcode)

    public fun actionBackFourthToThirdFragment(
      addressDestination: GenericAddressModel,
      lrBarcode: String,
      lrCustomName: String
    ): NavDirections = ActionBackFourthToThirdFragment(addressDestination, lrBarcode, lrCustomName)
  }
}
