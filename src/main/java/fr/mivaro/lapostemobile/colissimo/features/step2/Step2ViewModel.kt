/*
 * Step2ViewModel is the view model for the parcel format step. It wraps a Step2UseCase and exposes
 * its format list, country names, weight and price. It also builds per-format display data from
 * ColissimoDataManager. The activity records a choice through setColisFormatType, and
 * navigateToStep3 then copies the use case's step2Data into the shared ColissimoDataManager before
 * routing, so later steps read whatever the use case holds at that moment. The router gets
 * destinations as numeric ids.
 */
package fr.mivaro.lapostemobile.colissimo.features.step2

import android.content.Context
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.os.Bundle

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.features.base.BaseViewModel
import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass
import fr.mivaro.lapostemobile.colissimo.usecase.step2.Step2UseCase

class Step2ViewModel(routerSchemeClass: IRouterSchemeClass) : BaseViewModel(routerSchemeClass) {
    private var usecase: Step2UseCase = Step2UseCase()

    val formatColisArray : Array<String>
      get() =  usecase.formatColisArray


    val departureCountry: String?
        get() {
            val country = usecase.departureCountry
            // A missing country gives a null name instead of failing on the dereference.
            return if (country != null) country.name else null
        }

    val arrivalCountry: String?
        get() {
            val country = usecase.arrivalCountry
            return if (country != null) country.name else null
        }

    val weightColis: Double
        get() = usecase.weight

    /**
     * Get the colis price
     *
     * @return the price of the colis
     */
    val priceColis: Double?
        get() = usecase.price


    /**
     * Only the three exact strings "VOLUMINEUX", "STANDARD" and "ROULEAU" are matched, and any
     * other value, including lowercase, returns null. For example, "STANDARD" gets the standard
     * icon with both trailing flags true, while the other two formats get false, false.
     */
    fun getUIData(formatColis: String): Step2UIData? {
        when (formatColis) {
            "VOLUMINEUX" -> return Step2UIData("VOLUMINEUX",
                    ColissimoDataManager.getTitleStep2ItemViewByFormatColisType("VOLUMINEUX"),
                    ColissimoDataManager.getPriceStep2ItemViewByFormatColisType("VOLUMINEUX"),
                    R.drawable.ic_volumineux_recap, R.string.step2_dimension_choose_description, false, false)


            "STANDARD" -> return Step2UIData("STANDARD",
                    ColissimoDataManager.getTitleStep2ItemViewByFormatColisType("STANDARD"),
                    ColissimoDataManager.getPriceStep2ItemViewByFormatColisType("STANDARD"),
                    R.drawable.ic_standard_recap, R.string.step1_dimension_choose_description, true, true)

            "ROULEAU" -> return Step2UIData("ROULEAU",
                    ColissimoDataManager.getTitleStep2ItemViewByFormatColisType("ROULEAU"),
                    ColissimoDataManager.getPriceStep2ItemViewByFormatColisType("ROULEAU"),
                    R.drawable.ic_tube_recap, R.string.step3_dimension_choose_description, false, false)
            else -> return null
        }
    }

    /**
     * Delegates to the use case with the context it needs to recompute the summary price.
     */
    fun updateSummaryPrice(context: Context) {
        usecase.updateSummaryPrice(context)
    }


     fun setColisFormatType(formatColis: String) {
        usecase.setColisFormatType(formatColis)
    }

    override fun handleError(error: Throwable) {
    }

    companion object {
        /**
         * Help format colis activity request code set by the step2
         */
        const val HELP_FORMAT_REQUEST_CODE = 101
    }

    fun navigateToHelpColisFormatActivity(activity: Step2Activity) {
        // HELP_FORMAT_REQUEST_CODE (101) is what lets the activity recognise the result coming
        // back from help screen 8.
        router.navigateToWithResult(activity, 8, HELP_FORMAT_REQUEST_CODE, Bundle() )
    }

    fun navigateToStep3(activity: Step2Activity, comingFromRecapitulationScreen : Boolean) {
        val bundle = Bundle()
        // Flags stay null on the normal forward path.
        var flags: Int? = null
        if(comingFromRecapitulationScreen)
            // When returning from the recap screen, FLAG_ACTIVITY_CLEAR_TOP closes the activities
            // above an already running step 3 instead of stacking a new copy.
            flags = FLAG_ACTIVITY_CLEAR_TOP

        // The data is stored before navigating so that step 3 finds it in the shared manager when
        // it starts.
        ColissimoDataManager.setStep2Data(usecase.step2Data)
        router.navigateTo(activity, 3, bundle, flags)
    }

    fun launchWeb(context: Context, url : String) {
        router.navigateToURL(context, url)
    }

    fun getFormatColis(): String? {
       return usecase.getColisFormatType()
    }

}
