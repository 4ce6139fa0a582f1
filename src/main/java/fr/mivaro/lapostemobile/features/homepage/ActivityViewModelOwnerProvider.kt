/*
 * Supplies a Koin ViewModelOwner on demand. The same activity serves as both the ViewModelStore
 * owner and the saved-state registry owner.
 */
package fr.mivaro.lapostemobile.features.homepage

import androidx.activity.ComponentActivity

import org.koin.androidx.viewmodel.ViewModelOwner

private class ActivityViewModelOwnerProvider(private val activity: ComponentActivity) :
  Function0<ViewModelOwner> {
  override fun invoke(): ViewModelOwner  {
    return ViewModelOwner.from(activity, activity)
  }
}
