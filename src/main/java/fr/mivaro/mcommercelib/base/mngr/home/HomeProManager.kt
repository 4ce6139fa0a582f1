/*
 * Fetches pro home messages and farandoles through the commerce service helper held by
 * BoutiqueMainManager. It bridges that helper's ResponseReceiver callbacks to RxJava
 * SingleObservers. Each method builds an anonymous receiver. A response passes its data to
 * onSuccess, and an error response becomes a Throwable whose message is the response's toString().
 * The query, token and email are forwarded unchanged.
 */
package fr.mivaro.mcommercelib.base.mngr.home

import fr.mivaro.lapostemobile.api.data.error.ErrorList
import com.calvitro.mobile.lib.commerce.data.home.FarandolesProResponse
import com.calvitro.mobile.lib.commerce.data.home.HomeProResponse
import com.calvitro.mobile.lib.commerce.query.QueryFarandolesPro
import com.calvitro.mobile.lib.commerce.query.QueryHomeMessages
import com.calvitro.mobile.lib.commerce.response.ResponseReceiver
import com.calvitro.mobile.lib.http.response.Response

import fr.mivaro.mcommercelib.BoutiqueMainManager
import fr.mivaro.mcommercelib.base.LPAbstractManager

import io.reactivex.SingleObserver

class HomeProManager : LPAbstractManager(), IHomeProManager {
    companion object {
        private val homeProManager: IHomeProManager? = null

        fun getInstance(): IHomeProManager {
            return homeProManager ?: HomeProManager()
        }
    }

    /**
     * The observer receives response.data as it arrives, and no status check happens here.
     */
    override fun getHomeMessagesPro(queryHomeMessages: QueryHomeMessages, observer: SingleObserver<HomeProResponse>) {
        BoutiqueMainManager.getInstance().commerceServiceHelper.getHomeMessagesPro(object : ResponseReceiver<HomeProResponse> {
            override fun onResponse(response: Response<HomeProResponse>) {
                observer.onSuccess(response.data)
            }

            override fun onError(response: Response<ErrorList>) {
                // The ErrorList itself is not passed on, so the observer sees it only as text in
                // message.
                observer.onError(object : Throwable() {
                    override val message: String
                        get() = response.toString()
                })
            }
        }, queryHomeMessages)
    }

    /**
     * The token and userEmail go straight to the helper with the query, and no check on empty
     * values happens here.
     */
    override fun getHomeFarandolesPro(
        token: String,
        userEmail: String,
        queryFarandolesPro: QueryFarandolesPro,
        observer: SingleObserver<FarandolesProResponse>
    ) {
        BoutiqueMainManager.getInstance().commerceServiceHelper.getHomeFarandolesPro(object : ResponseReceiver<FarandolesProResponse> {
            override fun onResponse(farandolesResponse: Response<FarandolesProResponse>) {
                observer.onSuccess(farandolesResponse.data)
            }

            override fun onError(response: Response<ErrorList>) {
                observer.onError(object : Throwable() {
                    override val message: String
                        get() = response.toString()
                })
            }
        }, token, userEmail, queryFarandolesPro)
    }
}
