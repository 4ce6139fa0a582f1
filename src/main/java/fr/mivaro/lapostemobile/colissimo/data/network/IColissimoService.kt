/*
 * Gives the Colissimo calls in two shapes. The anonymous lookups return a Single, so the caller
 * decides when to subscribe and on which schedulers. The account calls return nothing and take a
 * SingleObserver instead, which receives the result or the error. They also take the user's token
 * and email, which IColissimoRemoteService needs for its Authorization header and path. Parameter
 * names and meanings match the query parameters of the same name there.
 */
package fr.mivaro.lapostemobile.colissimo.data.network

import com.calvitro.mobile.lib.commerce.data.order.lp_colissimo.ColissimoData

import fr.mivaro.lapostemobile.colissimo.data.apimodel.AddColissimoToCartModel
import fr.mivaro.lapostemobile.colissimo.data.apimodel.ColissimoConfiguration
import fr.mivaro.lapostemobile.colissimo.data.apimodel.ColissimoWishlist
import fr.mivaro.lapostemobile.colissimo.data.apimodel.DeliveryMode
import fr.mivaro.lapostemobile.colissimo.data.apimodel.DepositeMode
import fr.mivaro.lapostemobile.colissimo.data.apimodel.ParcelPrice

import io.reactivex.Single
import io.reactivex.SingleObserver

/**
 * The eBoutique Colissimo calls of the first wizard: configuration, prices, deposit and delivery
 * modes, cart and wishlist.
 */
interface IColissimoService {

    fun getColissimoConfiguration(): Single<ColissimoConfiguration>

    fun getSummaryPrice(
        fromIsoCountry: String,
        toIsoCountry: String,
        depositChoice: String,
        weight: Double,
        insuredValue: Double,
        withSignature: Boolean,
        allowancePlus: Boolean,
        withOverhead: Boolean
    ): Single<ParcelPrice>

    fun getDepositMode(
        weight: Double,
        parcelType: String,
        fromIsoCountry: String,
        toIsoCountry: String,
        postalCode: String,
        locality: String,
        address: String
    ): Single<DepositeMode>

    fun getDeliveryMode(
        weight: Double,
        netTransportPrice: Double,
        toIsoCountry: String,
        deliveryWithSignature: Boolean
    ): Single<DeliveryMode>

    /**
     * The outcome reaches the caller only through observer, since nothing is returned to wait on.
     */
    fun addToCart(tokenCcu: String, userEmail: String, colissimoDatas: AddColissimoToCartModel, observer: SingleObserver<Any>)

    fun addToWishlist(tokenCcu: String, userEmail: String, colissimoData: ColissimoData, observer: SingleObserver<Any>)

    fun getWishlist(tokenCcu: String, userEmail: String, observer: SingleObserver<ColissimoWishlist>)

    fun removeFromWishlist(
        tokenCcu: String,
        userEmail: String,
        wishlistId: String,
        colissimoData: ColissimoData,
        observer: SingleObserver<Any>
    )
}
