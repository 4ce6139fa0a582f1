/*
 * Loads the deposit and delivery options for step 6 and reprices the order for a chosen
 * compensation. getData stores the data source and the observer, then runs two requests in
 * sequence. getDepositMode starts getDeliveryMode on success or on HTTP 406. getDeliveryMode fills
 * step6Data with the delivery mode and the sorted insurance lists, then hands it to the stored
 * observer, which also receives every error that ends the chain. Both requests subscribe and
 * deliver on Schedulers.io(), so the observer is called off the main thread. updatePrice is
 * independent: it fetches a summary price and, when the price is positive, stores it and publishes
 * it through the manager's price observable.
 */
package fr.mivaro.lapostemobile.colissimo.usecase.step6

import android.content.Context

import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.apimodel.Country
import fr.mivaro.lapostemobile.colissimo.data.apimodel.DeliveryMode
import fr.mivaro.lapostemobile.colissimo.data.apimodel.DepositeMode
import fr.mivaro.lapostemobile.colissimo.data.apimodel.Insurance
import fr.mivaro.lapostemobile.colissimo.data.apimodel.ParcelPrice
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Colissimo
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.ColissimoAddress
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Step6Data
import fr.mivaro.lapostemobile.colissimo.usecase.BaseUseCase

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.SocketTimeoutException
import java.util.ArrayList
import java.util.Collections

import retrofit2.HttpException

class Step6UseCase : BaseUseCase() {
    /**
     * Set only by getData. While it is null, the safe calls in both request methods do nothing and
     * localObserver is never called.
     */
    var dataSource: ColissimoDataManager? = null
    /**
     * Receives the single result or error of the deposit-then-delivery chain, so getData must set
     * it before any request is made.
     */
    var localObserver: SingleObserver<Step6Data>? = null
    /**
     * Filled in place by both requests and passed whole to localObserver.onSuccess.
     */
    var step6Data: Step6Data = Step6Data()
    var formatColis: String = ""
    var arrivalCountry: Country? = null
    var departureCountry: Country? = null
    var price: Double = 0.0
    var senderAddress: ColissimoAddress
    var receiverAddress: ColissimoAddress
    var totalPrice: Double
    var choiceDeposit: String? = null
    var choiceDelivery: String? = null

    /**
     * A snapshot of the order taken at construction. The !! on both country ids throws if either
     * is unset.
     */
    init {
        val colissimo: Colissimo = ColissimoDataManager.getColissimo()
        arrivalCountry = ColissimoDataManager.getArrivalCountryById(colissimo.arrivalCountryId!!)
        departureCountry = ColissimoDataManager.getDepartureCountryById(colissimo.departureCountryId!!)
        price = colissimo.price
        senderAddress = colissimo.senderAddress
        receiverAddress = colissimo.receiverAddress
        totalPrice = colissimo.totalPrice
        formatColis = colissimo.formatColis
        choiceDeposit = colissimo.depositChoice
        choiceDelivery = colissimo.deliveryChoice
    }

    /**
     * If getInstance returns null, no request is made and the observer is never notified.
     */
    fun getData(context: Context, observer: SingleObserver<Step6Data>) {
        this.dataSource = ColissimoDataManager.getInstance(context)
        this.localObserver = observer
        if (dataSource != null) {
            getDepositMode()
        }
    }

    private fun getDepositMode() {
        val colissimo: Colissimo = ColissimoDataManager.getColissimo()
        dataSource?.getDepositMode(colissimo.weight,
                colissimo.formatColis,
                colissimo.departureCountryId,
                colissimo.arrivalCountryId,
                colissimo.senderAddress.postalCode,
                colissimo.senderAddress.city,
                colissimo.senderAddress.address)?.subscribeOn(Schedulers.io())?.observeOn(Schedulers.io())?.subscribe(
                object : SingleObserver<DepositeMode> {
                    // The delivery request starts only after this deposit result is stored, so the
                    // two calls never overlap.
                    override fun onSuccess(t: DepositeMode) {
                        step6Data.depositeMode = t
                        getDeliveryMode()
                    }

                    // A 406 is treated as "no deposit mode": depositeMode stays unset and the
                    // chain continues. A timeout, any other HTTP code or any other error ends the
                    // chain at the observer.
                    override fun onError(e: Throwable) {

                        when (e) {
                            is SocketTimeoutException -> {
                                localObserver!!.onError(e)
                            }
                            is HttpException -> {
                                when (e.code()) {
                                    406 -> {
                                        getDeliveryMode()
                                    }
                                    else -> {
                                        localObserver!!.onError(e)
                                    }
                                }
                            }
                            else -> {
                                localObserver!!.onError(e)
                            }
                        }
                    }

                    // The Disposable is not kept, so these requests cannot be cancelled from this
                    // class.
                    override fun onSubscribe(d: Disposable) {
                    }

                })
    }

    private fun getDeliveryMode() {
        val colissimo: Colissimo = ColissimoDataManager.getColissimo()
        dataSource?.getDeliveryMode(colissimo.weight,
                colissimo.price,
                colissimo.arrivalCountryId,
                true)?.subscribeOn(Schedulers.io())?.observeOn(Schedulers.io())?.subscribe(object : SingleObserver<DeliveryMode> {
            override fun onSuccess(t: DeliveryMode) {
                step6Data.deliveryMode = t
                val internationalInsurance =
                        ColissimoDataManager.getColissimoConfiguration()?.internationalInsurances
                val nationalInsurance =
                        ColissimoDataManager.getColissimoConfiguration()?.nationalInsurances
                step6Data.weight = ColissimoDataManager.getColissimo().weight
                step6Data.defaultCompensationByWeight = ColissimoDataManager.getColissimoConfiguration()?.defaultCompensationByWeight
                step6Data.foramtColis = ColissimoDataManager.getColissimo().formatColis
                // The !! throws if the delivery mode has no indemnisationMainPropre.
                step6Data.defaultCompenationMainPropre = t.indemnisationMainPropre!!.min
                // A destination counts as national when its id matches a departure country's
                // isocode, not by comparing it with "fr".
                if (getIsCountryNational(colissimo.arrivalCountryId).not()) {
                    internationalInsurance?.run {
                        // Sorts by max in ascending order, for example 500, 100 becomes 100, 500.
                        // The sort works in place on the configuration's own list, so that list
                        // stays reordered.
                        Collections.sort(this) { p0, p1 ->
                            p0?.max!! - p1?.max!!
                        }
                        // firstList becomes the sorted configuration list itself, not a copy. The
                        // cast throws if that list is not an ArrayList.
                        step6Data.firstList = internationalInsurance as ArrayList<Insurance>
                    }
                    step6Data.paysDestination = "INTERNATIONNAL"
                } else {
                    nationalInsurance?.run {
                        Collections.sort(this) { p0, p1 ->
                            p0?.max!! - p1?.max!!
                        }
                        val size = nationalInsurance.size
                        for (i in 0 until size) {
                            val insurance =
                                    nationalInsurance[i]!!
                            // The split is at 200 inclusive: a max of 150 or 200 goes to
                            // firstList, and 500 goes to secondList.
                            if (insurance.max!! <= 200) {
                                step6Data.firstList!!.add(insurance)
                            } else {
                                step6Data.secondList!!.add(insurance)
                            }
                        }
                    }
                    step6Data.paysDestination = "NATIONAL"
                }
                // Called once, after the delivery mode, weight, format, compensations and lists
                // are all set.
                localObserver!!.onSuccess(step6Data)
            }

            override fun onError(e: Throwable) {
                localObserver!!.onError(e)
            }

            override fun onSubscribe(d: Disposable) {
            }

        })
    }

    /**
     * Compares ids exactly, with case mattering. It throws if there is no configuration and
     * returns false if there are no departure countries.
     */
    private fun getIsCountryNational(selectedCountryId: String?): Boolean {
        ColissimoDataManager.getColissimoConfiguration()!!.departuresCountries?.forEach {
            if (selectedCountryId == it!!.isocode) {
                return true
            }

        }
        return false
    }

    /**
     * Returns Single.just(false) when no data source is available. Otherwise the result comes from
     * setSummaryPrice after the request succeeds.
     */
    fun updatePrice(context: Context, priceCompenstion: Double): Single<Boolean> {
        val colissimo: Colissimo = ColissimoDataManager.getColissimo()
        val ds = ColissimoDataManager.getInstance(context)
        if (ds != null) {
            return ds.getSummaryPrice(
                    colissimo.departureCountryId,
                    colissimo.arrivalCountryId,
                    "",
                    colissimo.weight,
                    priceCompenstion,
                    step6Data.withSignature,
                    false,
                    colissimo.withOverhead)
                    .flatMap { setSummaryPrice(it) }
        }
        return Single.just(false)
    }

    /**
     * A totalHT of 0 or less gives false and stores nothing. For example, 12.5 is stored,
     * published as 12.5 and gives true. The !! throws if totalHT is null.
     */
    private fun setSummaryPrice(summaryPrice: ParcelPrice): Single<Boolean> {
        val doubleValue = summaryPrice.totalHT!!
        if (doubleValue <= 0) {
            return Single.just(false)
        }
        step6Data.summaryPrice = summaryPrice
        updateObservablePrice(doubleValue)
        return Single.just(true)
    }

    private fun updateObservablePrice(doubleValue: Double) {
        ColissimoDataManager.getPriceObservable().onNext(doubleValue)
    }

    /**
     * Returns the deposit choice copied from the order at construction, not a fresh value.
     */
    fun checkChoiceDeposit():String?{
        return choiceDeposit
    }
    fun checkDeliveryChoice():String?{
        return choiceDelivery
    }


}
