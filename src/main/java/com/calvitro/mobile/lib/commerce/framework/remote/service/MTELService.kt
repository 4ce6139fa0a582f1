package com.calvitro.mobile.lib.commerce.framework.remote.service

import fr.mivaro.lapostemobile.api.data.order.Cart
import com.calvitro.mobile.lib.commerce.data.product.QuickBuyResponseModel
import com.calvitro.mobile.lib.commerce.framework.remote.HybrisNetworkManager
import com.calvitro.mobile.lib.commerce.framework.remote.apiinterfaces.MTELApiInterface
import com.calvitro.mobile.lib.commerce.framework.remote.utils.buildTokenHeader

import io.reactivex.Scheduler
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

/**
 * MTELService is used to process MTEL operations remote calls.
 * @param subscribeScheduler Scheduler used to subscribe in the Observable chains
 * @param observeScheduler Scheduler used to respond to the Subscription results
 */
class MTELService @JvmOverloads constructor(backendUrl: String,
												private val urlRootPath: String,
												subscribeScheduler: Scheduler = Schedulers.io(),
												observeScheduler: Scheduler = AndroidSchedulers.mainThread(),
												hybrisNetworkManager: HybrisNetworkManager = HybrisNetworkManager(backendUrl)) : RemoteService(subscribeScheduler, observeScheduler, hybrisNetworkManager) {
	/**
	 * Built once per service instance and shared by every call below.
	 */
	private val mtelApiInterface: MTELApiInterface = netManager.getHybrisService(MTELApiInterface::class.java)
	private var TAG = MTELService::class.java.simpleName

	/**
	 * Get the MTEL quickbuy products from the backend
	 *
	 * @param ccuToken the ccu token
	 * @param userID   the user ID
	 * @param isConnected is the user logged in
	 * @param observer          the observer to manage the streams
	 */
	fun getProductsMTELQuickbuy(ccuToken: String, userID: String, isConnected: Boolean, observer: SingleObserver<QuickBuyResponseModel>) {
		// The anonymous branch sends neither the token header nor userID, so ccuToken and userID
		// are ignored when isConnected is false.
		if (isConnected){
			subscribe(mtelApiInterface.getProductsMtelQuickbuyConnected(ccuToken.buildTokenHeader(), urlRootPath, userID),
					{ successResponse -> processServerResponseWithObject(successResponse, observer) },
					{ error -> observer.onError(error) })
		} else {
			subscribe(mtelApiInterface.getProductsMtelQuickbuy(urlRootPath),
					{ successResponse -> processServerResponseWithObject(successResponse, observer) },
					{ error -> observer.onError(error) })
		}
	}

	/**
	 * Get the specimen for the MTEL product ID.
	 *
	 * @param token the user token
	 * @param mtelProductId mtel product ID
	 * @param userID the user ID
	 * @param logoCode the logo code
	 * @param isConnected is the user logged in
	 * @param observer the observer to manage the streams
	 */
	fun getSpecimenForMtel(token: String,
											mtelProductId: String,
											userID: String,
											logoCode: String?,
											isConnected : Boolean,
											observer: SingleObserver<ResponseBody>) {
		if (isConnected) {
			subscribe(mtelApiInterface.getSpecimenForMtelConnected(token.buildTokenHeader(), urlRootPath, userID, mtelProductId, logoCode),
					{ successResponse -> processServerResponseWithObject(successResponse, observer) },
					{ error -> observer.onError(error) })
		} else {
			// Only the connected call forwards userID and logoCode; the anonymous specimen depends
			// on urlRootPath and mtelProductId alone.
			subscribe(mtelApiInterface.getSpecimenForMtel(urlRootPath, mtelProductId),
					{ successResponse -> processServerResponseWithObject(successResponse, observer) },
					{ error -> observer.onError(error) })
		}
	}

	/**
	 * Get the MTEL file according to the order and the user ID
	 *
	 * @param ccuToken the ccu token
	 * @param userID   the user ID
	 * @param orderID  the order ID
	 * @param observer the observer to manage the streams
	 */
	fun printMTELbyOrder(ccuToken: String, userID: String, orderID: String, observer: SingleObserver<ResponseBody>) {
		subscribe(mtelApiInterface.getMTELByOrder(urlRootPath, userID, orderID, ccuToken.buildTokenHeader()),
				{ successResponse -> processServerResponseWithObject(successResponse, observer) },
				{ error -> observer.onError(error) })
	}

	/**
	 * Set the MTEL informations of the user AFTER the MTEL file was printed.
	 */
	fun sendMTELbyOrderSuccess(ccuToken: String, userID: String, orderID: String, observer: SingleObserver<Unit>) {
		// Meant to follow a successful printMTELbyOrder for the same orderID. The call returns no
		// body, so completion is turned into an empty success.
		subscribeCompletable(mtelApiInterface.sendMTELByOrderPrinted(urlRootPath, userID, orderID, ccuToken.buildTokenHeader()),
				{ onSuccessEmpty(observer) },
				{ error -> observer.onError(error) })
	}

	/**
	 * Set the MTEL informations of the user
	 */
	fun sendMTELInfosComp(ccuToken: String, userID: String, observer: SingleObserver<Unit>) {
		// Completion carries no body and is reported to the observer as Unit.
		subscribeCompletable(mtelApiInterface.sendMTELInfosComp(urlRootPath, userID, ccuToken.buildTokenHeader()),
				{ observer.onSuccess(Unit) },
				{ error -> observer.onError(error)})
	}

	/**
	 * Add the MTEL product to the cart
	 *
	 * @param userMail the user email
	 * @param cartId   the cart ID
	 * @param ccuToken the ccu token
	 * @param numberOfBoards the number of boards
	 * @param quickBuyMTELId the quickbuy MTEL component ID
	 * @param logoCode the logo code, sent only when not empty
	 * @param observer          the observer to manage the streams
	 */
	fun addMTELProductToCart(userMail: String, cartId: String, ccuToken: String, numberOfBoards: Int, quickBuyMTELId: String, logoCode: String?, observer: SingleObserver<Cart>) {
		val map = HashMap<String, String>()
		// The board count goes out as a decimal string, e.g. 3 becomes "3", with no range check
		// here.
		map["nombrePlanche"] = Integer.toString(numberOfBoards)
		map["componentId"] = quickBuyMTELId
		// Asks for the FULL field set in the returned Cart.
		map["fields"] = "FULL"

		// A null or empty logoCode both leave the key out, so the request carries no logoCode
		// entry at all rather than a blank one.
		logoCode?.let {
			if (logoCode.isNotEmpty()) {
				map["logoCode"] = logoCode
			}
		}

		// Failures report only error.message, so the observer gets the raw message text and not
		// the original exception type.
		subscribe(mtelApiInterface.addMTELtoCart(urlRootPath, userMail, cartId, ccuToken.buildTokenHeader(), map),
				{ successResponse -> processServerResponseWithObject(successResponse, observer) },
				{ error -> errorEmitRawMessage(error.message, observer) })
	}
}
