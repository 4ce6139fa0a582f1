/*
 * Turns the use case's integer format code into display data for the suggestion screen, and writes
 * results back to the calling activity. The activity passes parsed dimensions in, reads the
 * returned Step2UIHelpFormatData, and later calls navigateBackToStep2 with its result code before
 * finishing itself. Checks and the format lookup are delegated to a use case owned by each
 * instance.
 */
package fr.mivaro.lapostemobile.colissimo.features.step2

import android.content.Intent

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.features.base.BaseViewModel
import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass
import fr.mivaro.lapostemobile.colissimo.usecase.step2.Step2HelpFormatSelectorUseCase

class Step2HelpFormatSelectorViewModel(routerSchemeClass: IRouterSchemeClass) : BaseViewModel(routerSchemeClass) {
    private val useCase = Step2HelpFormatSelectorUseCase()

    fun checkDimensionsNotNullOrEmpty(length: String, width: String, height: String): Boolean {
        return useCase.checkDimensionsNotNullOrEmpty(length, width, height)
    }

    /**
     * Codes 0 and 2 get a type name and a picture; codes 4 and 5 get an empty type, an image of -1
     * and an error description; any other code leaves the result null. For code 2 with Belgium as
     * the arrival country, the description switches to the not-accepted message.
     */
    fun navigateToSuggestedFormatScreen(length: Int, width: Int, height: Int): Step2UIHelpFormatData? {
        var suggestedFormatData: Step2UIHelpFormatData? = null

        val colisFormat = useCase.findFormatColisByDimensions(length, width, height)

        // 0: standard, 2: volumineux, 4: above total max, 5: not supported by arrival country
        when (colisFormat) {
            0 -> {
                suggestedFormatData = Step2UIHelpFormatData(colisFormat, "STANDARD", R.string.standard_description, R.drawable.ic_standard_recap, ColissimoDataManager.isArrivalCountryIdBelgium())
            }
            2 -> {
                suggestedFormatData = if (ColissimoDataManager.isArrivalCountryIdBelgium()) {
                    Step2UIHelpFormatData(colisFormat, "VOLUMINEUX", R.string.step_2_your_country_do_not_accept_package_format, R.drawable.ic_volumineux_recap, ColissimoDataManager.isArrivalCountryIdBelgium())
                } else {
                    Step2UIHelpFormatData(colisFormat, "VOLUMINEUX", R.string.voluminos_description, R.drawable.ic_volumineux_recap, ColissimoDataManager.isArrivalCountryIdBelgium())
                }
            }
            4 -> {
                suggestedFormatData = Step2UIHelpFormatData(colisFormat, "", R.string.total_dimension_above_tota_max, -1, ColissimoDataManager.isArrivalCountryIdBelgium())
            }
            5 -> {
                suggestedFormatData = Step2UIHelpFormatData(colisFormat, "", R.string.dimension_not_supporter_by_arrvial_country, -1, ColissimoDataManager.isArrivalCountryIdBelgium())
            }
        }

        return suggestedFormatData
    }

    /**
     * Only records the result; the activity calls finish itself.
     */
    fun navigateBackToStep2(activity: Step2HelpFormatSelectorActivity, resultCode: Int, result: Intent) {
        activity.setResult(resultCode, result)
    }

    override fun handleError(error: Throwable) {
    }

}
