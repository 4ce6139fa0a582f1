/*
 * Builds NavDirections for the single action leading from the fifth step to the first; the private
 * constructor leaves only the companion factory.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import fr.mivaro.lapostemobile.lrmobile.R

class LRFifthStepFragmentDirections private constructor() {
    companion object {
        fun actionFifthStepFragmentToFirstStepFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fifthStepFragment_to_firstStepFragment)
    }
}
