/*
 * Requests a parcel price for the shipment stored in ColissimoDataManager and writes the result
 * back into that shared shipment. updateSummaryPrice reads the stored shipment parameters and
 * calls getSummaryPrice on the io scheduler. On success it copies the price fields and the weight
 * it used into the shipment, then pushes the new weight and total to the manager's observables.
 * Errors are only logged and nothing is returned, so results reach callers only through those
 * observables.
 */
package fr.mivaro.lapostemobile.colissimo.usecase

import android.content.Context
import android.util.Log

import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.apimodel.ParcelPrice

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Base class for all use cases as a helper to prevent duplicated code.
 *
 */
abstract class BaseUseCase {

    /**
     * The default of -1.0 keeps the stored weight, and 0.0 does too. The call returns before the
     * price arrives.
     */
    fun updateSummaryPrice(context: Context, weight: Double = -1.0){
        val manager = ColissimoDataManager.getInstance(context)
        val param = ColissimoDataManager.getColissimo()

        // When getInstance yields null, no request is made and nothing is emitted.
        manager?.let {

            // A positive weight overrides the one already stored
            val effectiveWeight = if(weight > 0) weight else param.weight

            it.getSummaryPrice(param.departureCountryId, param.arrivalCountryId, param.depositChoice, effectiveWeight, param.insuredValue
                    , param.withSignature, param.allowancePlus, param.withOverhead)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())

                    .subscribe(object : SingleObserver<ParcelPrice> {
                        // The Disposable is not kept, so the request cannot be cancelled from
                        // here.
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onError(e: Throwable) {
                            Log.e("Step1UseCase", "error when getting summary price", e)
                        }

                        override fun onSuccess(parcelPrice: ParcelPrice) {

                            ColissimoDataManager.getColissimo().summaryPrice = parcelPrice
                            // surcout, prixHT and totalHT are asserted non-null with !!.
                            ColissimoDataManager.getColissimo().extraPrice = parcelPrice.surcout!!
                            ColissimoDataManager.getColissimo().price = parcelPrice.prixHT!!
                            ColissimoDataManager.getColissimo().totalPrice = parcelPrice.totalHT!!
                            // The weight used for the request is stored, so a call with 2.5 over a
                            // stored 1.0 leaves 2.5.
                            ColissimoDataManager.getColissimo().weight = effectiveWeight

                            // Because of observeOn(Schedulers.io()), subscribers receive these
                            // values on an io thread, not the main thread.
                            ColissimoDataManager.getWeightObservable().onNext(ColissimoDataManager.getColissimo().weight)
                            ColissimoDataManager.getPriceObservable().onNext(ColissimoDataManager.getColissimo().totalPrice)
                        }
                    })
        }
    }
}
