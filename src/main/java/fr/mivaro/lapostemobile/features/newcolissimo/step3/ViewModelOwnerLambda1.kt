/*
 * When invoked, builds a Koin ViewModelOwner with the given fragment as both the store owner and
 * the saved-state owner.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step3

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

internal class ViewModelOwnerLambda1(private val fragment: Fragment):() -> ViewModelOwner {
    override final fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(fragment, fragment)
    }
}
