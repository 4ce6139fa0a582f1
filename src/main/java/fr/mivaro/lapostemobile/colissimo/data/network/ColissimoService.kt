/*
 * Implements IColissimoService on top of the Retrofit client held by ColissimoNetworkManager. The
 * four lookup methods hand back the API's Single unchanged, so the caller chooses when to
 * subscribe and on which thread. The four cart and wishlist methods instead take a tokenCcu, the
 * user's email and a SingleObserver. They prefix the token with Bearer and subscribe at once,
 * running the request on the io scheduler and delivering the success or error to the observer on
 * the Android main thread.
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ColissimoService(private val networkManager: ColissimoNetworkManager) : IColissimoService {

    /**
     * The Single is cold: no request is sent until the caller subscribes, and each subscription
     * sends a new request.
     */
    override fun getColissimoConfiguration(): Single<ColissimoConfiguration> {
        return networkManager.apiClient.getColissimoConfiguration()
    }

    override fun getSummaryPrice(
        fromIsoCountry: String,
        toIsoCountry: String,
        depositChoice: String,
        weight: Double,
        insuredValue: Double,
        withSignature: Boolean,
        allowancePlus: Boolean,
        withOverhead: Boolean
    ): Single<ParcelPrice> {
        // Arguments pass through by position, so their order must match the parameter order of
        // getSumarryPrice.
        return networkManager.apiClient.getSumarryPrice(
            fromIsoCountry,
            toIsoCountry,
            depositChoice,
            weight,
            insuredValue,
            withSignature,
            allowancePlus,
            withOverhead
        )
    }

    /**
     * No scheduler is applied to the lookups, so a subscriber that does not choose one runs the
     * request on its own thread.
     */
    override fun getDepositMode(
        weight: Double,
        parcelType: String,
        fromIsoCountry: String,
        toIsoCountry: String,
        postalCode: String,
        locality: String,
        address: String
    ): Single<DepositeMode> = networkManager.apiClient.getDepositMode(
        weight,
        parcelType,
        fromIsoCountry,
        toIsoCountry,
        postalCode,
        locality,
        address
    )

    override fun getDeliveryMode(
        weight: Double,
        netTransportPrice: Double,
        toIsoCountry: String,
        deliveryWithSignature: Boolean
    ): Single<DeliveryMode> = networkManager.apiClient.getDeliveryMode(
        weight,
        netTransportPrice,
        toIsoCountry,
        deliveryWithSignature
    )

    /**
     * The Disposable reaches only the observer's onSubscribe, so cancelling the request, for
     * example when a screen closes, is left to the observer.
     */
    override fun addToCart(
        tokenCcu: String,
        userEmail: String,
        colissimoDatas: AddColissimoToCartModel,
        observer: SingleObserver<Any>
    ) {
        // For a token abc the header becomes "Bearer abc"; the literal FULL is always sent as the
        // third argument.
        networkManager.apiClient.addToCart("Bearer %s".format(tokenCcu), userEmail, "FULL", colissimoDatas)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun addToWishlist(
        tokenCcu: String,
        userEmail: String,
        colissimoData: ColissimoData,
        observer: SingleObserver<Any>
    ) {
        networkManager.apiClient.addToWishlist("Bearer %s".format(tokenCcu), userEmail, colissimoData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun getWishlist(tokenCcu: String, userEmail: String, observer: SingleObserver<ColissimoWishlist>) {
        // Same chain as addToCart, except that the observer receives the parsed ColissimoWishlist.
        networkManager.apiClient.getWishlist("Bearer %s".format(tokenCcu), userEmail)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun removeFromWishlist(
        tokenCcu: String,
        userEmail: String,
        wishlistId: String,
        colissimoData: ColissimoData,
        observer: SingleObserver<Any>
    ) {
        // Sends the wishlist id and the item data together; the header is built as in addToCart.
        networkManager.apiClient.removeFromWishlist("Bearer %s".format(tokenCcu), userEmail, wishlistId, colissimoData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
