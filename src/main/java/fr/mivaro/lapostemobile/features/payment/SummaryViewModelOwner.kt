package fr.mivaro.lapostemobile.features.payment

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

/** Supplies the activity itself as store and saved-state owner of its view model. */
class SummaryViewModelOwner(private val activity: ComponentActivity) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        // Scoping to the activity gives one view model per activity, kept across configuration
        // changes.
        return ViewModelOwner.from(activity, activity)
    }
}
