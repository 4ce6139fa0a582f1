package fr.mivaro.lapostemobile.ccu.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.mivaro.mcommercelib.ui.base.BaseNavigator

/**
 * Builds the account view model with the navigator of the screen that hosts it.
 */
class UserInfoViewModelFactory(private val partNavigator: BaseNavigator) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(UserInfoViewModel::class.java)) {
            return UserInfoViewModel(partNavigator) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
