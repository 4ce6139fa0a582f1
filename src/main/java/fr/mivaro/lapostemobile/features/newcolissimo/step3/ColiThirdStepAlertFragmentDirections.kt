/*
 * Builds the navigation from the third step's alert screen to the send-mode screen. The
 * companion's factory wraps the deposit modes and the optional date in a private NavDirections,
 * and the NavController reads that object's action id and argument Bundle.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step3

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DepositMode
import kotlin.Array
import kotlin.Int
import kotlin.String

// Navigation safe-args for nav_colis_graph (coli_third_step_alert), in the generator's form.
class ColiThirdStepAlertFragmentDirections private constructor() {
  private data class ActionColiThirdStepAlertToColiThirdStepSendMode(
    val depositMode: Array<DepositMode>,
    val date: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_coli_third_step_alert_to_coli_third_step_send_mode

    override fun getArguments(): Bundle {
      val result = Bundle()
      // These keys must match the ones ColiThirdStepSendModeFragmentArgs.fromBundle reads back;
      // date is stored even when it is null.
      result.putParcelableArray("depositMode", this.depositMode as Array<Parcelable>)
      result.putString("date", this.date)
      return result
    }
  }

  companion object {
    fun actionColiThirdStepAlertToColiThirdStepSendMode(depositMode: Array<DepositMode>, date: String? = null):
        NavDirections = ActionColiThirdStepAlertToColiThirdStepSendMode(depositMode, date)
  }
}
