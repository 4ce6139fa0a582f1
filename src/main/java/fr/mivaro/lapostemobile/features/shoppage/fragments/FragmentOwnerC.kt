/*
 * Supplies a Koin ViewModelOwner taken from the wrapped fragment alone, scoping view models to
 * that fragment's lifecycle.
 */
package fr.mivaro.lapostemobile.features.shoppage.fragments

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class FragmentOwnerC(private val fragment: Fragment) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(fragment, fragment)
}
