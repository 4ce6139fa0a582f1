package fr.mivaro.lapostemobile.colissimo.usecase.summaryprice

import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager

import io.reactivex.Observable

/**
 * The total price shown in the price summary: every new price stored by ColissimoDataManager, the
 * latest one first on subscription.
 */
class SummaryPriceUseCase {

    val observable: Observable<Double>
        get() = ColissimoDataManager.priceObservable
}
