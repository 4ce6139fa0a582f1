/*
 * Starts activation of an LR for the fourth step. It passes the context, the destination and
 * sender addresses, the barcode and the token to the use case unchanged and returns that use
 * case's Flow of ApiResult as it is.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import fr.mivaro.lapostemobile.sercadia.domain.GenericAddressModel
import fr.mivaro.lapostemobile.lrmobile.business.data.ApiResult
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.ActivationResponse
import fr.mivaro.lapostemobile.lrmobile.business.interactors.TrackingListInteractors
import kotlinx.coroutines.flow.Flow

class LRFourthStepViewModel(val trackingListInteractors: TrackingListInteractors): ViewModel() {

    /**
     * Keeps no state of its own and does not transform the result.
     */
    fun activateLR(context: Context, addressDestination: GenericAddressModel, addressExpeditor: GenericAddressModel, lrBarcode: String, token: String):
            Flow<ApiResult<ActivationResponse>> {
        return trackingListInteractors.papLRUseCase.executeActivateLR(context, addressDestination, addressExpeditor, lrBarcode, token)
    }


}
