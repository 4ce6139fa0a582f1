/*
 * Builds a checkout summary of the parcel being prepared by reading the shared
 * ColissimoDataManager.colissimo object once at construction, then sends it to the cart on
 * request. The fields are a snapshot taken in init, so later changes to the shared object do not
 * update them. addToCart maps the shared data again rather than reusing these fields.
 */
package fr.mivaro.lapostemobile.colissimo.usecase.summary

import android.content.Context

import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.ColissimoAddress
import fr.mivaro.lapostemobile.colissimo.usecase.BaseUseCase

import io.reactivex.SingleObserver

class SummaryUseCase : BaseUseCase() {

    var dataSource: ColissimoDataManager? = null
    var formatColis = ""
    var weight: Double
    var price: Double
    var totalPrice: Double
    var senderAddress: ColissimoAddress
    var receiverAddress: ColissimoAddress
    var modeDeposit: String = ""
    var modeDelivery: String = ""
    var insuredValue: Int


    init {

        formatColis = ColissimoDataManager.colissimo.formatColis
        weight = ColissimoDataManager.colissimo.weight

        price = ColissimoDataManager.colissimo.price
        totalPrice = ColissimoDataManager.colissimo.totalPrice
        senderAddress = ColissimoDataManager.colissimo.senderAddress
        receiverAddress = ColissimoDataManager.colissimo.receiverAddress
        modeDeposit = ColissimoDataManager.colissimo.depositChoice
        modeDelivery = ColissimoDataManager.colissimo.deliveryChoice
        insuredValue = ColissimoDataManager.colissimo.insuredValue.toInt()
    }


    /**
     * The manager is fetched here with the given context, not in init, so dataSource stays null
     * until the first call; if getInstance returns null, the safe call skips the request and the
     * observer is never notified.
     */
    fun addToCart(context: Context, token: String, userEmail: String, observer: SingleObserver<Any>) {
        dataSource = ColissimoDataManager.getInstance(context)
        // mapping data
        val model = ColissimoDataManager.mappingdata()
        dataSource?.addToCart(token, userEmail, model, observer)
    }


}
