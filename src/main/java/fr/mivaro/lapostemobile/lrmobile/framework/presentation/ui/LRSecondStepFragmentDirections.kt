/*
 * Builds the navigation requests that leave the second step screen, each pairing a destination
 * action id with a Bundle of arguments. Callers use the companion factory methods, which hide the
 * private NavDirections data classes. A navigation controller then reads getActionId and
 * getArguments from the returned object. Argument keys are plain strings, so they must match the
 * names the destination screens read back.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fr.mivaro.lapostemobile.sercadia.domain.GenericAddressModel
import fr.mivaro.lapostemobile.lrmobile.R
import java.io.Serializable

class LRSecondStepFragmentDirections private constructor() {
    /**
     * Carries the chosen destination address, the barcode and the custom name forward to the third
     * step; as a data class, two instances built from equal values compare equal.
     */
    private data class ActionSecondStepFragmentToThirdStepFragment(
        val addressDestination: GenericAddressModel,
        val lrBarcode: String,
        val lrCustomName: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_secondStepFragment_to_thirdStepFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                // The type check runs at runtime on the address class, so an address model that is
                // neither Parcelable nor Serializable fails only when the arguments are built,
                // with UnsupportedOperationException, not at compile time.
                if (Parcelable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
                    result.putParcelable("addressDestination", this.addressDestination as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
                    result.putSerializable("addressDestination", this.addressDestination as Serializable)
                } else {
                    throw UnsupportedOperationException(GenericAddressModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Strings are stored as given; the Kotlin non-null parameter types keep null out
                // of these keys.
                result.putString("lrBarcode", this.lrBarcode)
                result.putString("lrCustomName", this.lrCustomName)
                return result
            }
    }

    /**
     * Jumps to the fourth step carrying both addresses, the barcode and custom name, and the saved
     * and modify flags as Booleans.
     */
    private data class BackSecondStepFragmentToFourthStepFragment(
        val addressDestination: GenericAddressModel,
        val addressExpeditor: GenericAddressModel,
        val lrBarcode: String,
        val lrCustomName: String,
        val lrShipmentSaved: Boolean,
        val lrBackModify: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.back_secondStepFragment_to_fourthStepFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
                    result.putParcelable("addressDestination", this.addressDestination as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(GenericAddressModel::class.java)) {
                    result.putSerializable("addressDestination", this.addressDestination as Serializable)
                } else {
                    throw UnsupportedOperationException(GenericAddressModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The second address goes through the same Parcelable-then-Serializable check as
                // the destination address, under its own key, so building this Bundle puts both
                // address values through that check.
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

    companion object {
        fun actionSecondStepFragmentToThirdStepFragment(
            addressDestination: GenericAddressModel,
            lrBarcode: String,
            lrCustomName: String
        ): NavDirections = ActionSecondStepFragmentToThirdStepFragment(addressDestination, lrBarcode,
                lrCustomName)

        /**
         * This action has no arguments, so it uses the library's ActionOnlyNavDirections, whose
         * Bundle is empty.
         */
        fun actionBackSecondToFirstFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_back_second_to_first_fragment)

        fun backSecondStepFragmentToFourthStepFragment(
            addressDestination: GenericAddressModel,
            addressExpeditor: GenericAddressModel,
            lrBarcode: String,
            lrCustomName: String,
            lrShipmentSaved: Boolean,
            lrBackModify: Boolean
        ): NavDirections = BackSecondStepFragmentToFourthStepFragment(addressDestination,
                addressExpeditor, lrBarcode, lrCustomName, lrShipmentSaved, lrBackModify)
    }
}
