/*
 * Builds the Koin owner for the no-glue view model, with the activity as both its view-model store
 * and its saved-state registry.
 */
package fr.mivaro.lapostemobile.features.order.activities

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class NoGlueViewModelOwner(private val activity: ComponentActivity) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}
