/*
 * Each call builds a Koin ViewModelOwner from the wrapped fragment, so resolved view models live
 * in that fragment's store.
 */
package fr.mivaro.lapostemobile.features.shoppage.fragments

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class FragmentOwnerA(private val fragment: Fragment) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(this.fragment, fragment)
}
