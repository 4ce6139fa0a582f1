/*
 * Holds the edito screens' single LiveData state, opening a store page when a connection is
 * available and posting ErrorInternet instead when offline. observeNewStates lets a re-created
 * screen subscribe without replaying the state left from before.
 */
package fr.mivaro.lapostemobile.features.transverse

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.isInternetAvailable

open class EditoViewModel : BaseViewModel() {

    var editoViewState: MutableLiveData<EditoViewState> = MutableLiveData<EditoViewState>()

    /**
     * Observes editoViewState for owner; a state already held before owner was created (a
     * rotation re-creates the screen) is not shown again.
     */
    fun observeNewStates(owner: LifecycleOwner, observer: Observer<EditoViewState>) {
        // Example: after a rotation the value is still ErrorInternet, so the first delivery
        // LiveData makes on activation equals staleState and is dropped; a later post of
        // ErrorInternet reaches observer.
        val staleState = editoViewState.value
        var skipStale = staleState != null
        editoViewState.observe(owner) { state ->
            if (skipStale) {
                skipStale = false
                if (state == staleState) return@observe
            }
            observer.onChanged(state)
        }
    }

    fun downloadAppStore(ctx: Context, packageName: String) {
        if (ctx.isInternetAvailable()) {
            ViewUtils.openPlayStore(ctx, packageName)
        } else {
            editoViewState.postValue(EditoViewState.ErrorInternet)
        }
    }
}
