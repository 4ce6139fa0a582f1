/*
 * Loads the honor-declaration data for one redirection type and stores it in the shared data
 * model, then tells the view which price set is ready. initRxWs asks the manager for the honor
 * text. On success the callback copies the common fields and the type-specific prices into
 * dataModel before calling the matching view method. On error it closes the progress dialog and
 * shows an error. The tracking methods and the is... helpers read dataModel, so they reflect
 * whatever was stored there last.
 */
package fr.mivaro.lapostemobile.reex.presenter

import android.content.Context

import fr.mivaro.lapostemobile.reex.models.RXDataModel
import fr.mivaro.mcommercelib.reex.mngr.product.IRXManager
import fr.mivaro.mcommercelib.reex.model.RXHonorText

import java.util.Locale

class RXMainPresenter(
    private val view: RXMainView,
    private val reexManager: IRXManager,
    val dataModel: RXDataModel
) {

    /**
     * True only for the exact string "53"; any other value, including one with extra spaces, gives
     * false.
     */
    fun isTemporaryNational(reexId: String) = reexId == "53"

    fun initRxWs(typeReex: String, ctx: Context) {

        // Only an exact, case-sensitive "TN" shows the progress dialog, but both callbacks dismiss
        // it whatever the type.
        if ("TN" == typeReex) {
            view.showProgressDialog()
        }

        reexManager.getHonorText(ctx, typeReex, object : IRXManager.HonorCallBack {
            override fun onHonorSuccessResponse(honorResponse: RXHonorText) {

                view.dismissProgressDialog()

                // These shared fields are overwritten on every successful response, whatever the
                // type.
                dataModel.nextValidDate = honorResponse.nextValidDate
                dataModel.holidays = honorResponse.holidays
                dataModel.countries = honorResponse.countries
                dataModel.shortCnilMention = honorResponse.shortMention
                dataModel.longCnilMention = honorResponse.longMention

                // The type is upper-cased with the French locale before matching, so "tn" reaches
                // the "TN" branch; a type outside the four cases stores only the shared fields and
                // calls no view method.
                when (typeReex.uppercase(Locale.FRANCE)) {
                    "TN" -> {
                        dataModel.rxTempDataModel.priceRxTempNationalSixMonths = honorResponse.priceTemp6months
                        dataModel.rxTempDataModel.priceRxTempNationalTwelveMonths = honorResponse.priceTemp12months
                        dataModel.rxTempDataModel.priceRxTempNationalOneMonth = honorResponse.priceTemp1month
                        view.callFragmentReexTempOnPriceNationalLoaded()
                    }
                    "TI" -> {
                        dataModel.rxTempDataModel.priceRxTempInternationalSixMonths = honorResponse.priceTemp6months
                        dataModel.rxTempDataModel.priceRxTempInternationalTwelveMonths = honorResponse.priceTemp12months
                        dataModel.rxTempDataModel.priceRxTempInternationalOneMonth = honorResponse.priceTemp1month
                        view.callFragmentReexTempOnPriceInternationalLoaded()
                    }
                    "DN" -> {
                        // The definitive branches store no one-month price, and they read
                        // price6months and price12months rather than the priceTemp fields.
                        dataModel.rxDefDataModel.price_rx_def_national_six_months = honorResponse.price6months
                        dataModel.rxDefDataModel.price_rx_def_national_twelve_months = honorResponse.price12months
                        view.callFragmentReexDefinitiveOnPriceNationalLoaded()
                    }
                    "DI" -> {
                        dataModel.rxDefDataModel.price_rx_def_international_six_months = honorResponse.price6months
                        dataModel.rxDefDataModel.price_rx_def_international_twelve_months = honorResponse.price12months
                        view.callFragmentReexDefinitiveOnPriceInternationalLoaded()
                    }
                }
            }

            // Nothing in dataModel changes on error, so values from an earlier response stay in
            // place.
            override fun onHonorErrorResponse() {

                view.dismissProgressDialog()
                view.showErrorDialog()
            }
        })

    }

    /**
     * There are four outcomes. A definitive main type picks DN or DI from rxDefDataModel.type, and
     * any other main type is treated as temporary and picks TN or TI from rxTempDataModel.type.
     * For example, RX_DEF with a non-national type tracks DI.
     */
    fun trackLaunchDeclarationOfHonor() {
        when {
            isDataModelReexDefinitive() -> {
                when {
                    isDataModelReexDefNational() -> {
                        view.trackPageHonorDeclarationReexDN()
                    }

                    else -> {
                        view.trackPageHonorDeclarationReexDI()
                    }
                }
            }

            else -> {
                when {
                    isDataModelReexTempNational() -> {
                        view.trackPageHonorDeclarationReexTN()
                    }

                    else -> {
                        view.trackPageHonorDeclarationReexTI()
                    }
                }
            }
        }
    }

    /**
     * Uses the same decision tree as trackLaunchDeclarationOfHonor but fires the configuration
     * page events.
     */
    fun trackLaunchMainFormFragment() {
        when {
            isDataModelReexDefinitive() -> {
                when {
                    isDataModelReexDefNational() -> {
                        view.trackPageConfigurationReexDN()
                    }

                    else -> {
                        view.trackPageConfigurationReexDI()
                    }
                }
            }

            else -> {
                when {
                    isDataModelReexTempNational() -> {
                        view.trackPageConfigurationReexTN()
                    }

                    else -> {
                        view.trackPageConfigurationReexTI()
                    }
                }
            }
        }
    }

    /**
     * Any main type other than RX_DEF counts as temporary in the tracking methods.
     */
    fun isDataModelReexDefinitive() = dataModel.rxMainType == RXDataModel.RXMainType.RX_DEF

    fun isDataModelReexDefNational() = dataModel.rxDefDataModel.type == RXDataModel.RxType.RX_NATIONAL

    fun isDataModelReexTempNational() = dataModel.rxTempDataModel.type == RXDataModel.RxType.RX_NATIONAL

    fun isDataModelDefinitiveAddressOrigin() = dataModel.rxDefDataModel.rxTypeAddress == RXDataModel.RxTypeAddress.RX_ORIGIN

    fun isDataModelTemporaryAddressOrigin() = dataModel.rxTempDataModel.rxTypeAddress == RXDataModel.RxTypeAddress.RX_ORIGIN
}
