/*
 * Converts network deposit options into a list of DepositMode entries and a mailbox pickup date
 * into a MailboxEligibility. Each option's code picks its secondary text and image resources. The
 * list is then reversed, and one enabled entry is marked selected, preferring the deposit choice
 * stored on the shared ColissimoManager object.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.mapper

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.colissimo.MailboxEligibilityColis
import fr.mivaro.lapostemobile.api.data.colissimo.Option
import fr.mivaro.lapostemobile.features.newcolissimo.ColissimoManager
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DepositMode
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DepositModeColis
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.MailboxEligibility

class DepositModesListNetworkToDomainMapper {
    companion object {
        fun mapDepositMethode(depositModesList: List<Option>): ArrayList<DepositMode> {
            val list = depositModesList.map {
                DepositMode(
                    it.code,
                    it.name,
                    getSecondDescDepositMode(it.code),
                    getImgDepositMode(it.code),
                    false,
                    it.enabled,
                    null,
                )
            }.reversed()

            // Reversal happens before selection, so the fallback's "first enabled" entry is the
            // last enabled option in the network order.
            return updateListWithSelectedItem(ArrayList(list))
        }


        private fun updateListWithSelectedItem(modesList: ArrayList<DepositMode>): ArrayList<DepositMode> {
            val colissimo = ColissimoManager.getColissimo()
            // A stored choice that is not in the list or is disabled falls back to the first
            // enabled mode. If no mode is enabled, nothing is selected and the list comes back
            // unchanged.
            if (colissimo.depositChoice.isNotEmpty()) {
                val item =
                    modesList.firstOrNull { it.isEnable && it.code == colissimo.depositChoice }
                        ?: modesList.find { it.isEnable }
                item?.isSelected = true
                return modesList
            }

            modesList.find { it.isEnable }?.isSelected = true
            return modesList
        }

        fun mapMailboxEligibility(mailBox: MailboxEligibilityColis): MailboxEligibility {
            return MailboxEligibility(mailBox.pickingDate.orEmpty())
        }

        /**
         * Any code other than D_BAL, including an unknown one, gets the post office image and the
         * postal spaces text.
         */
        private fun getImgDepositMode(code: String): Int =
            if (code == DepositModeColis.D_BAL.value) R.drawable.boite_aux_lettres_personelle_ouverte else R.drawable.lieu_bureau_de_poste_default

        private fun getSecondDescDepositMode(code: String): Int =
            if (code == DepositModeColis.D_BAL.value) R.string.colissimo_deposit_your_colis else R.string.colissimo_postal_spaces
    }
}
