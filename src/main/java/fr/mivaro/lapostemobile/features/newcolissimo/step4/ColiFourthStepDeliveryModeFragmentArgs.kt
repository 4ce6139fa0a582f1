/*
 * Carries the delivery-mode screen's single argument, an optional array of delivery modes.
 * toBundle and fromBundle use the same key. The array comes back null both when the key is absent
 * and when null was stored.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step4

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DeliveryMode
import kotlin.Array
import kotlin.jvm.JvmStatic

// Navigation safe-args for nav_colis_graph (coliFourthStepDeliveryModeFragment), in the generator's form.
data class ColiFourthStepDeliveryModeFragmentArgs(
  val receivedDeliveryMode: Array<DeliveryMode>? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // A null array is stored under the key as null, so fromBundle finds the key and still gets
    // null.
    result.putParcelableArray("receivedDeliveryMode", this.receivedDeliveryMode as Array<Parcelable>?)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ColiFourthStepDeliveryModeFragmentArgs {
      bundle.setClassLoader(ColiFourthStepDeliveryModeFragmentArgs::class.java.classLoader)
      val __receivedDeliveryMode: Array<DeliveryMode>?
      if (bundle.containsKey("receivedDeliveryMode")) {
        // Each element is cast back to DeliveryMode, and the results are collected into a new
        // array.
        __receivedDeliveryMode = bundle.getParcelableArray("receivedDeliveryMode")?.map { it as DeliveryMode }?.toTypedArray()
      } else {
        __receivedDeliveryMode = null
      }
      return ColiFourthStepDeliveryModeFragmentArgs(__receivedDeliveryMode)
    }
  }
}
