package fr.mivaro.lapostemobile.features.shoppage.fragments

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

// Scopes the view model to the hosting activity so it is shared between fragments
class SharedActivityOwner(private val fragment: Fragment) : () -> ViewModelOwner {
    /**
     * requireActivity throws IllegalStateException unless the fragment is attached, so call only
     * after attach.
     */
    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(fragment.requireActivity(), fragment.requireActivity())
}
