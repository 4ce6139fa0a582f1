/*
 * Carries the send-mode screen's arguments: the deposit modes, which are required, and an optional
 * date. toBundle writes them under fixed keys and fromBundle rebuilds them. fromBundle rejects a
 * bundle that has no deposit modes or holds null for them.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step3

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DepositMode
import kotlin.Array
import kotlin.String
import kotlin.jvm.JvmStatic

// Navigation safe-args for nav_colis_graph (coli_third_step_send_mode), in the generator's form.
data class ColiThirdStepSendModeFragmentArgs(
  val depositMode: Array<DepositMode>,
  val date: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putParcelableArray("depositMode", this.depositMode as Array<Parcelable>)
    result.putString("date", this.date)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ColiThirdStepSendModeFragmentArgs {
      // This is set before any read, so the bundle can rebuild DepositMode objects from their
      // parcels.
      bundle.setClassLoader(ColiThirdStepSendModeFragmentArgs::class.java.classLoader)
      val __depositMode: Array<DepositMode>?
      if (bundle.containsKey("depositMode")) {
        // Each array element is cast back to DepositMode; an element of any other type throws
        // ClassCastException.
        __depositMode = bundle.getParcelableArray("depositMode")?.map { it as DepositMode }?.toTypedArray()
        if (__depositMode == null) {
          throw IllegalArgumentException("Argument \"depositMode\" is marked as non-null but was passed a null value.")
        }
      } else {
        // depositMode has no default value, so a bundle without this key fails here.
        throw IllegalArgumentException("Required argument \"depositMode\" is missing and does not have an android:defaultValue")
      }
      val __date: String?
      if (bundle.containsKey("date")) {
        __date = bundle.getString("date")
      } else {
        // A missing date becomes null, the same as its default.
        __date = null
      }
      return ColiThirdStepSendModeFragmentArgs(__depositMode, __date)
    }
  }
}
