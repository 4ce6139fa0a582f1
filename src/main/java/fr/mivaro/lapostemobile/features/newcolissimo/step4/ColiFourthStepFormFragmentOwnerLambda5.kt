/*
 * Gives Koin this fragment as store and saved-state owner, so the view model it resolves lives
 * exactly as long as the fragment.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step4

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner
import kotlin.jvm.internal.Lambda

class ColiFourthStepFormFragmentOwnerLambda5(
    private val thisViewModel: Fragment
) : Lambda<ViewModelOwner>(0), Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(
            thisViewModel,
            thisViewModel
        )
    }
}
