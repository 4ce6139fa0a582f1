/*
 * Loads a signed-in user's labels from OrderService and hands the outcome to an
 * IOrderManager.GetLabelsCallback. Both public entry points first turn away an empty or anonymous
 * user id. They then let MainManager refresh the token and resume in getLabelsList with either the
 * refreshed token or the caller's own. The two entry points differ only in the timeout flag they
 * pass on, which getLabelsList forwards to getLabelsColissimo as an extra argument. Service
 * failures reach the same callback as ErrorResponse values built from the exception text.
 */
package fr.mivaro.lapostemobile.api.remote.repository.order

import android.content.Context

import fr.mivaro.mcommercelib.base.mngr.ApiCallback
import fr.mivaro.mcommercelib.base.mngr.BoutiqueBaseCallback
import fr.mivaro.mcommercelib.base.mngr.MainManager
import fr.mivaro.lapostemobile.api.data.order.LabelsModel
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.remote.service.OrderService
import fr.mivaro.lapostemobile.api.utils.createErrorResponseFromJson
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * The context is kept only to look up the MainManager instance on each call.
 */
class OrderManagerHelper(private val context: Context, private val orderService: OrderService) {

    fun getLabels(userId: String, token: String?, callback: IOrderManager.GetLabelsCallback) {
        // Rejects before any token refresh or network call, so an anonymous user gets the error
        // synchronously, on the caller's thread.
        if (userNotExistOrIsAnonymous(userId)) {
            callback.onErrorLoadingLabels(createErrorMessageAnonymousUser())
            return
        }
        // Because of the safe call, if getInstance returns null nothing is requested and the
        // callback never fires.
        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(object : BoutiqueBaseCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                callback.onRefreshTokenFailed(error)
            }
        }, object : ApiCallback {
            // Uses the refreshed token in place of the one the caller supplied.
            override fun invokeApiCallWithNewToken(newToken: String?) {
                getLabelsList(userId, newToken, callback, false)
            }

            override fun invokeApiCall() {
                getLabelsList(userId, token, callback, false)
            }
        })
    }

    /**
     * Same flow as getLabels, except that getLabelsList is told to use the timeout variant of the
     * service call.
     */
    fun getLabelsTimeOut(userId: String, token: String?, callback: IOrderManager.GetLabelsCallback) {
        if (userNotExistOrIsAnonymous(userId)) {
            callback.onErrorLoadingLabels(createErrorMessageAnonymousUser())
            return
        }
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

    /**
     * This method is public and unguarded, so calling it directly skips the anonymous check and
     * the token refresh.
     */
    fun getLabelsList(userId: String, newToken: String?, callback: IOrderManager.GetLabelsCallback, timeout: Boolean = false) {
        if (timeout){
            orderService.getLabelsColissimo(newToken, userId,
                object : SingleObserver<LabelsModel> {
                    override fun onSuccess(labelsList: LabelsModel) {
                        callback.onLabelsListLoades(labelsList)
                    }

                    override fun onError(e: Throwable) {
                        // Falls back to toString so that an exception without a message still
                        // produces text for the error.
                        callback.onErrorLoadingLabels(createErrorResponseFromJson(e.message ?: e.toString()))
                    }

                    override fun onSubscribe(d: Disposable) {}
                },
                true
            )
        }
        else{
            orderService.getLabelsColissimo(newToken, userId,
                object : SingleObserver<LabelsModel> {
                    override fun onSuccess(labelsList: LabelsModel) {
                        callback.onLabelsListLoades(labelsList)
                    }

                    override fun onError(e: Throwable) {
                        callback.onErrorLoadingLabels(createErrorResponseFromJson(e.message ?: e.toString()))
                    }

                    override fun onSubscribe(d: Disposable) {}
                }
            )
        }
    }

    /**
     * This is an exact, case-sensitive match: "anonymous" and "" are rejected, but "Anonymous" is
     * not.
     */
    private fun userNotExistOrIsAnonymous(userId: String): Boolean {
        return userId.isEmpty() || userId == "anonymous"
    }

    private fun createErrorMessageAnonymousUser(): ErrorResponse {
        return ErrorResponse(0, "User should be connected !")
    }

}
