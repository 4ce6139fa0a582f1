/*
 * Slip screen states: content carrying the response body and order id, an offline case keeping the
 * order id, three error kinds, and loading.
 */
package fr.mivaro.lapostemobile.features.order.domain.models

import okhttp3.ResponseBody

sealed class SlipViewState {
    class Content(val response: ResponseBody, val orderId : String) : SlipViewState()

    class CheckInternet(val orderId : String) : SlipViewState()

    object ErrorPermission : SlipViewState()

    object ErrorTimeOutException : SlipViewState()

    object ErrorGeneric : SlipViewState()

    object LoadingState : SlipViewState()
}
