/*
 * Supplies a Koin ViewModelOwner on each call, passing the same activity as both arguments to
 * ViewModelOwner.from.
 */
package fr.mivaro.lapostemobile.features.onboarding

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

internal class ActivityViewModelOwnerProvider(
    private val activity: ComponentActivity
) : (() -> ViewModelOwner) {

    override fun invoke(): ViewModelOwner = ViewModelOwner.from(activity, activity)
}
