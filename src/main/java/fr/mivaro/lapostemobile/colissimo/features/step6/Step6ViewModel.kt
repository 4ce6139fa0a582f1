/*
 * Sits between the step 6 screen and one Step6UseCase instance, whose step6Data is the state
 * shared by every setter, price call and text helper here. Getters mostly delegate to the use
 * case, except the weight, which comes from ColissimoDataManager. getCostAddional stores the
 * insured value, then recomputes the price with work on the IO scheduler and the result delivered
 * on the main thread. The text helpers require summaryPrice and its assuranceTotal to be set
 * already. navigateToSummary copies step6Data into ColissimoDataManager before routing on.
 */
package fr.mivaro.lapostemobile.colissimo.features.step6

import android.content.Context
import android.content.Intent
import android.os.Bundle

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.ColissimoAddress
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Step6Data
import fr.mivaro.lapostemobile.colissimo.features.base.BaseViewModel
import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass
import fr.mivaro.lapostemobile.colissimo.usecase.step6.Step6UseCase

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat

class Step6ViewModel(routerSchemeClass: IRouterSchemeClass) : BaseViewModel(routerSchemeClass) {

    private var usecase: Step6UseCase = Step6UseCase()

    fun getDepartureCountry(): String? {
        return usecase.departureCountry?.name
    }

    fun getArrivalCountryName(): String? {
        return usecase.arrivalCountry?.name
    }

    fun getTotalPriceColis(): Double {
        return usecase.totalPrice
    }

    fun getWeightColis(): Double? {
        return ColissimoDataManager.getColissimo().weight
    }

    fun getSenderAddress(): ColissimoAddress {
        return usecase.senderAddress
    }

    fun getReceiverAddress(): ColissimoAddress {
        return usecase.receiverAddress
    }

    fun getFormatColis(): String? {
        return usecase.formatColis
    }

    fun getstep6Data(): Step6Data? {
        return usecase.step6Data
    }

    fun getUIData(context: Context, observer: SingleObserver<Step6Data>) {
        usecase.getData(context, observer)
    }

    fun getCostAddional(context: Context, observer: SingleObserver<Boolean>,
                        priceCompenstion: Double) {

        // Written before the request starts, so step6Data keeps the new insured value even if
        // updatePrice fails.
        usecase.step6Data.insuredValue = priceCompenstion

        val arrivalCountryId = ColissimoDataManager.getColissimo().arrivalCountryId
        // The observer is notified on the main thread, so it can update views directly.
        usecase.updatePrice(context, priceCompenstion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    fun getTextCostAddional(context: Context): String {

        // The check is strictly greater than zero, so a total of 0 shows the "included" string. A
        // total of 3.5 gives "+ 3.50 " plus the euro string.
        return if (usecase.step6Data.summaryPrice!!.assuranceTotal!! > 0) {
            val formatter = DecimalFormat("#0.00")
            "+ " +
                    formatter.format(usecase.step6Data.summaryPrice!!.assuranceTotal!!) +
                    " " + context.resources.getString(R.string.euro)

        } else {
            context.resources.getString(R.string.included)
        }

    }

    fun getPriceOfTheOption(context: Context): String {
        val formatter = DecimalFormat("#0.00")
        // Unlike getTextCostAddional, this formats the total even when it is zero, giving the
        // label, " :0.00 " and the euro string.
        return usecase.step6Data.summaryPrice!!.assuranceLabel + " :" +
                formatter.format(usecase.step6Data.summaryPrice!!.assuranceTotal!!) + " " +
                context.resources.getString(R.string.euro)
    }

    fun navigateToSummary(activity: Step6Activity, comingFromRecapitulationScreen: Boolean) {
        // Stores the accumulated choices in ColissimoDataManager before leaving this screen.
        ColissimoDataManager.setStep6Data(usecase.step6Data)
        var flag: Int? = null
        // When the caller comes from the recap screen, FLAG_ACTIVITY_CLEAR_TOP is passed. That
        // standard flag clears the activities above an existing instance of the target. Otherwise
        // flag stays null.
        if (comingFromRecapitulationScreen)
            flag = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // 7: summary screen
        router.navigateTo(activity, 7, Bundle(), flag)
    }

    public fun setDepositChoice(depostChoice: String) {
        usecase.step6Data.depositChoice = depostChoice
    }

    public fun setDeliveryChoice(deliveryChoice: String) {
        usecase.step6Data.deliveryChoice = deliveryChoice
    }

    public fun setdateDepot(dateDeposit: String) {
        usecase.step6Data.dateDeposit = dateDeposit
    }

    public fun setwithSignature(withSignature: Boolean) {
        usecase.step6Data.withSignature = withSignature
    }

    fun checkDeliveryChoiceAlreadySet(): String? {
        return usecase.checkDeliveryChoice()
    }

    fun checkChoiceDepositAlreaySet(): String? {
        return usecase.checkChoiceDeposit()
    }

    override fun handleError(error: Throwable) {
    }
}
