/*
 * Builds the navigation from the fourth step's form to the delivery-mode screen. The companion's
 * factory wraps the optional delivery modes in a private NavDirections, which supplies the action
 * id and the argument Bundle.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step4

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DeliveryMode
import kotlin.Array
import kotlin.Int

// Navigation safe-args for nav_colis_graph (coli_fourth_step_form), in the generator's form.
class ColiFourthStepFormFragmentDirections private constructor() {
  private data class ActionColiFourthStepFormToColiFourthStepDeliveryModeFragment(
    val receivedDeliveryMode: Array<DeliveryMode>? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_coli_fourth_step_form_to_coliFourthStepDeliveryModeFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Uses the key that ColiFourthStepDeliveryModeFragmentArgs.fromBundle reads; a null array
      // stays null there.
      result.putParcelableArray("receivedDeliveryMode", this.receivedDeliveryMode as Array<Parcelable>?)
      return result
    }
  }

  companion object {
    /**
     * Called with no argument, the screen opens with no received delivery modes.
     */
    fun actionColiFourthStepFormToColiFourthStepDeliveryModeFragment(receivedDeliveryMode: Array<DeliveryMode>? = null):
        NavDirections = ActionColiFourthStepFormToColiFourthStepDeliveryModeFragment(receivedDeliveryMode)
  }
}
