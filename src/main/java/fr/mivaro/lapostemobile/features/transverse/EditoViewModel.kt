package fr.mivaro.lapostemobile.features.transverse

import android.content.Context
import androidx.lifecycle.MutableLiveData
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.isInternetAvailable

open class EditoViewModel : BaseViewModel() {

    var editoViewState: MutableLiveData<EditoViewState> = MutableLiveData<EditoViewState>()

    /**
     * Opens the Play Store page for packageName, or posts ErrorInternet to observers when no
     * connection is available.
     */
    fun downloadAppStore(ctx: Context, packageName: String) {
        if (ctx.isInternetAvailable()) {
            ViewUtils.openPlayStore(ctx, packageName)
        } else {
            // postValue lets this be called off the main thread.
            editoViewState.postValue(EditoViewState.ErrorInternet)
        }
    }
}
