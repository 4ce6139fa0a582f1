/*
 * Implements the quickbuy and MTEL operations by forwarding each request to one MTELService,
 * passing credentials read from the shared UserInformation and turning the RxJava SingleObserver
 * results into the caller's callback interfaces. Each method subscribes an anonymous observer. Its
 * onSuccess forwards or wraps the result, and its onError reduces the Throwable to a string, a
 * bare signal or a parsed ErrorResponse. Every onSubscribe drops its Disposable, so nothing here
 * cancels a pending request. Only the product listing and specimen calls handle anonymous users;
 * the other methods dereference the token, the user id and, for the cart, the cart id with !!.
 */
package fr.mivaro.mcommercelib.base.mngr.mtel

import android.text.TextUtils

import com.calvitro.mobile.lib.commerce.data.UserInformation
import fr.mivaro.lapostemobile.api.data.order.Cart
import com.calvitro.mobile.lib.commerce.data.product.QuickBuyResponseModel
import com.calvitro.mobile.lib.commerce.framework.remote.service.MTELService

import fr.mivaro.mcommercelib.base.LPAbstractManager
import fr.mivaro.mcommercelib.base.model.cart.CartModelImpl
import fr.mivaro.mcommercelib.base.model.product.QuickBuyProductsModel
import fr.mivaro.mcommercelib.helper.ErrorHelper
import fr.mivaro.mcommercelib.helper.createResponseWithError

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import okhttp3.ResponseBody

import retrofit2.HttpException

/**
 * Brief: MTEL manager.
 */
class MTELManager(backendUrl: String, urlRootPath: String, private val userInformation: UserInformation)
    : LPAbstractManager(), IMTELManager {

    /**
     * Built once from the constructor's URL arguments and shared by every method of this manager.
     */
    private val mtelService : MTELService = MTELService(backendUrl, urlRootPath)

    override fun getProductsMTELQuickbuy(callback: IMTELManager.GetQuickBuyProducts) {
        // Anonymous users send an empty token and user id, and the flag passed after them is true
        // only for signed-in users. For example, an anonymous user yields "", "", false.
        val userId: String
        val secureAccessToken: String
        if (!userInformation.isAnonymous) {
            secureAccessToken = userInformation.secureAccessToken
            userId = userInformation.userId
        } else {
            secureAccessToken = ""
            userId = ""
        }

        this.mtelService.getProductsMTELQuickbuy(
                secureAccessToken,
                userId,
                userInformation.isAnonymous.not(),
                object : SingleObserver<QuickBuyResponseModel> {
                    override fun onSuccess(quickBuyResponseModel: QuickBuyResponseModel) {
                        // The raw service model is wrapped before it reaches the callback, so
                        // callers only see QuickBuyProductsModel.
                        val products = QuickBuyProductsModel(quickBuyResponseModel)
                        callback.onQuickBuyProductLoaded(products)
                    }

                    override fun onError(error: Throwable) {
                        // TextUtils.isEmpty treats null and "" alike, so both fall back to
                        // "ErrorGeneral", and the !! below is reached only with a non-empty
                        // message.
                        if (!TextUtils.isEmpty(error.message)) {
                            callback.onErrorLoadingProduct(error.message!!)
                        } else {
                            callback.onErrorLoadingProduct("ErrorGeneral")
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                }
        )
    }

    override fun getSpecimenForMtel(mtelProductId: String,logoCode:String?, callback: IMTELManager.GetQuickBuySpecimen) {
        // This has the same anonymous rule as the product listing, written with empty defaults.
        // logoCode is passed through as is, even when null.
        var userId = ""
        var secureAccessToken = ""
        if (!userInformation.isAnonymous) {
            secureAccessToken = userInformation.secureAccessToken
            userId = userInformation.userId
        }
        // The argument order differs from the listing call: token, product id, user id, logo code,
        // then the signed-in flag.
        this.mtelService.getSpecimenForMtel(
                secureAccessToken,
                mtelProductId,
                userId,
                logoCode,
                userInformation.isAnonymous.not(),
                object : SingleObserver<ResponseBody> {
                    override fun onSuccess(responseBody: ResponseBody) {
                        callback.onSuccessSpecimen(responseBody)
                    }

                    override fun onError(error: Throwable) {
                        if (!TextUtils.isEmpty(error.message)) {
                            callback.onErrorSpecimen(error.message!!)
                        } else {
                            callback.onErrorSpecimen("ErrorGeneral")
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                }
        )
    }

    override fun printMTELbyOrder(orderID: String, callback: IMTELManager.GetMTELPrinted) {
        // This needs a signed-in user. If the token or user id is null, !! throws a
        // NullPointerException before the service is called and no callback fires.
        this.mtelService.printMTELbyOrder(
                userInformation.secureAccessToken!!,
                userInformation.userId!!,
                orderID,
                object : SingleObserver<ResponseBody> {
                    // The body is handed over unread, so the callback owns reading and closing it.
                    override fun onSuccess(responseBody: ResponseBody) {
                        callback.onSuccess(responseBody)
                    }

                    override fun onError(error: Throwable) {
                        if (!TextUtils.isEmpty(error.message)) {
                            callback.onError(error.message!!)
                        } else {
                            callback.onError("ErrorGeneral")
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                }
        )
    }

    override fun sendMTELbyOrderSuccess(orderID: String, callback: IMTELManager.GetMTELPrintedSucess) {
        // The same !! precondition on the token and user id applies as for printing.
        this.mtelService.sendMTELbyOrderSuccess(
                userInformation.secureAccessToken!!,
                userInformation.userId!!,
                orderID,
                object : SingleObserver<Unit> {
                    override fun onSuccess(t: Unit) {
                        callback.onSuccessDownload()
                    }

                    override fun onError(error: Throwable) {
                        // The cause is only printed to the stack trace, and the callback gets a
                        // signal with no error details.
                        error.printStackTrace()
                        callback.onErrorDownload()
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                }
        )
    }

    override fun sendMTELInfoComp(callback: IMTELManager.IMtelInfoComp) {
        this.mtelService.sendMTELInfosComp(
                userInformation.secureAccessToken!!,
                userInformation.userId!!,
                object : SingleObserver<Unit> {
                    // The Unit result carries no data, so success only signals completion.
                    override fun onSuccess(t: Unit) {
                        callback.onSuccessSendingInfosComp()
                    }

                    override fun onError(error: Throwable) {
                        // A present HTTP error body is read once with string() and parsed as a
                        // Hybris error; otherwise the HTTP status message, or for other failures
                        // the throwable message, is parsed instead.
                        if (error is HttpException && error.response()?.errorBody() != null) {
                            callback.onErrorSendingInfosComp(ErrorHelper.parseHybrisError(createResponseWithError(error.response()?.errorBody()!!.string())))
                        } else {
                            // For example, a non-HTTP failure with message "timeout" is parsed
                            // from "timeout". The same failure with a null message is parsed from
                            // "ErrorGeneral". An HttpException without a body uses its status
                            // message.
                            callback.onErrorSendingInfosComp(ErrorHelper.parseHybrisError(createResponseWithError((error as? HttpException)?.message() ?: error.message ?: "ErrorGeneral")))
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                }
        )
    }

    override fun addMTELtoCart(numberOfBoards:Int, mtelProductId: String,logoCode: String?, callback: IMTELManager.AddQuickBuyMTELProduct) {
        // Besides the token and user id, this requires a cart id, and !! throws if the user has no
        // cart.
        mtelService.addMTELProductToCart(
                userInformation.userId!!,
                userInformation.cartId!!,
                userInformation.secureAccessToken!!,
                numberOfBoards,
                mtelProductId,
                logoCode,
                object : SingleObserver<Cart> {
                    override fun onSuccess(response: Cart) {
                        // The service's Cart is wrapped in CartModelImpl, the CartModel the
                        // interface promises.
                        callback.onQuickBuyProductAdded(CartModelImpl(response))
                    }

                    override fun onError(error: Throwable) {
                        // Unlike sendMTELInfoComp, an HTTP error body is never read here. Only the
                        // throwable's message, or "ErrorGeneral" when it is null, is parsed.
                        callback.onErrorAddingQuickBuyProduct(ErrorHelper.parseHybrisError(createResponseWithError(error.message ?: "ErrorGeneral")))
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                }
        )
    }
}
