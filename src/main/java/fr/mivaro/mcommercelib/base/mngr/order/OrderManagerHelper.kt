/*
 * Loads a user's Colissimo labels for the order manager. Both public entry points run the same
 * anonymous-user check and ask MainManager to refresh the token first. They then hand off to
 * getLabelsList with either the refreshed token or the caller's own. getLabelsTimeOut differs only
 * by passing true, which makes getLabelsList call the getLabelsColissimo overload that takes an
 * extra trailing true argument. Success and failure both go back through the same
 * IOrderManager.GetLabelsCallback, and failures become an ErrorResponse built from the throwable's
 * message.
 */
package fr.mivaro.mcommercelib.base.mngr.order

import android.content.Context

import com.calvitro.mobile.lib.commerce.data.order.LabelsModel
import com.calvitro.mobile.lib.commerce.framework.remote.service.OrderService

import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.mcommercelib.base.mngr.ApiCallback
import fr.mivaro.mcommercelib.base.mngr.BoutiqueBaseCallback
import fr.mivaro.mcommercelib.base.mngr.MainManager
import fr.mivaro.mcommercelib.helper.createErrorResponseFromJson
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class OrderManagerHelper(private val context: Context, private val orderService: OrderService) {

    fun getLabels(userId: String, token: String?, callback: IOrderManager.GetLabelsCallback) {

        if (userNotExistOrIsAnonymous(userId)) callback.onErrorLoadingLabels(createErrorMessageAnonymousUser())

        // Because of the safe call, if MainManager.getInstance returns null, no API call is made
        // and no callback method runs.
        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(object : BoutiqueBaseCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                callback.onRefreshTokenFailed(error)
            }
        }, object : ApiCallback {


            // Used when the refresh produced a new token; invokeApiCall below keeps the token the
            // caller passed in.
            override fun invokeApiCallWithNewToken(newToken: String?) {
                getLabelsList(userId, newToken, callback)

            }

            override fun invokeApiCall() {
                getLabelsList(userId, token, callback)
            }

        })
    }

    fun getLabelsTimeOut(userId: String, token: String?, callback: IOrderManager.GetLabelsCallback) {

        if (userNotExistOrIsAnonymous(userId)) callback.onErrorLoadingLabels(createErrorMessageAnonymousUser())

        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(object : BoutiqueBaseCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                callback.onRefreshTokenFailed(error)
            }
        }, object : ApiCallback {


            override fun invokeApiCallWithNewToken(newToken: String?) {
                getLabelsList(userId, newToken, callback, true)

            }

            override fun invokeApiCall() {
                getLabelsList(userId, token, callback, true)
            }

        })
    }


    fun getLabelsList(userId: String, newToken: String?, callback: IOrderManager.GetLabelsCallback,invokeMockApi: Boolean=false) {
        // Both branches attach identical observers; the only difference is the extra true argument
        // passed to getLabelsColissimo.
        if(invokeMockApi){
            orderService.getLabelsColissimo(newToken, userId, object : SingleObserver<LabelsModel> {
                override fun onSuccess(labelsList: LabelsModel) {
                    callback.onLabelsListLoades(labelsList)
                }

                override fun onError(e: Throwable) {
                    // A null message falls back to toString(), so createErrorResponseFromJson
                    // always receives a non-null string.
                    callback.onErrorLoadingLabels((createErrorResponseFromJson(e.message ?: e.toString())))
                }

                override fun onSubscribe(d: Disposable) {

                }


            },true)
        }else{
            orderService.getLabelsColissimo(newToken, userId, object : SingleObserver<LabelsModel> {
                override fun onSuccess(labelsList: LabelsModel) {
                    callback.onLabelsListLoades(labelsList)
                }

                override fun onError(e: Throwable) {
                    callback.onErrorLoadingLabels((createErrorResponseFromJson(e.message ?: e.toString())))
                }

                override fun onSubscribe(d: Disposable) {

                }


            })

        }


    }

    /**
     * The comparison is exact and case-sensitive: "anonymous" matches, while "Anonymous" or a
     * single space does not.
     */
    private fun userNotExistOrIsAnonymous(userId: String) =
        userId.isEmpty() || userId == "anonymous"


    private fun createErrorMessageAnonymousUser(): ErrorResponse {
        return ErrorResponse(0, "User should be connected !")
    }

}
