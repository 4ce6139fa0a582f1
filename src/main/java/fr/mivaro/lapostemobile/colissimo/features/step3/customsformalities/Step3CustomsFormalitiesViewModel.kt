/*
 * Validates and stores the customs-formalities step of a parcel shipment: the parcel weight, the
 * content nature and a list of content item forms, each form a map from the field ids in the
 * companion object to entered values. The weight goes to the shared ColissimoDataManager and to
 * the use case, bounded by the arrival country found from the shared colissimo's arrivalCountryId.
 * Forms go through checkForms, which returns an overall flag and a field-to-status-code map per
 * form, then through checkErrorInForms. navigateToStep4 copies the form values into the use-case
 * items, hands the use case's step 3 data to the data manager and only then routes on.
 */
package fr.mivaro.lapostemobile.colissimo.features.step3.customsformalities

import android.content.Context
import android.os.Bundle

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.ContentParcelItemData
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.ContentParcelType
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Country
import fr.mivaro.lapostemobile.colissimo.features.base.BaseViewModel
import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass
import fr.mivaro.lapostemobile.colissimo.usecase.step3.Step3CustomsFormalitiesUseCase
import fr.mivaro.lapostemobile.colissimo.utils.Constants

import io.reactivex.SingleObserver

class Step3CustomsFormalitiesViewModel(routerSchemeClass: IRouterSchemeClass) : BaseViewModel(routerSchemeClass) {

    /**
     * Holds the content types, the item list and the total weight that the checks and copies below
     * read and write.
     */
    private var usecase = Step3CustomsFormalitiesUseCase()

    override fun handleError(error: Throwable) {
    }

    val minimalWeight = 0.25

    /**
     * Field ids and status codes share one int range and overlap, e.g. PLEASE_SPECIFY_FIELD and
     * EMPTY_ORIGIN_COUNTRY_FIELD are both 6 and EMPTY_DESCRIPTION_FIELD equals DESCRIPTION_FIELD
     * (0), so a value means a field when used as a map key and a status when stored as a map
     * value.
     */
    companion object {

        const val OBJECT_ORIGIN_COUNTRY_FIELD = 5
        const val NUMBER_TARIF_SH_FIELD = 1
        const val DESCRIPTION_FIELD = 0
        const val EMPTY_DESCRIPTION_FIELD = 0
        const val EMPTY_NUMBER_TARIF_SH_FIELD = 1
        const val UNIT_WEIGHT_FIELD = 2
        const val QUANTITY_FIELD = 3
        const val UNIT_VALUE_PRICE_FIELD = 4
        const val PLEASE_SPECIFY_REASON_OF_RETURN_FIELD = 7
        const val PLEASE_SPECIFY_FIELD = 6
        const val EMPTY_ORIGIN_COUNTRY_FIELD = 6

        const val EMPTY_WEIGHT_FIELD = 7
        const val UNIT_WEIGHT_NOT_IN_ARRIVAL_COUNTRY_WEIGHT_RANGE = 4
        const val UNIT_WEIGHT_ABOVE_TOTAL_WEIGHT = 3
        const val VALID_NUMBER_TARIF_SH_FIELD = 9
        const val VALID_WEIGHT_FIELD = 12

        /**
         * Content codes matched by getContentParcelItemForm; SELECT_CONTENT marks the placeholder
         * entry replaced by addNatureContentItem.
         */
        const val RETURN_GOODS_CODE = "retour-marchandise"
        const val SALE_OF_GOODS_CODE = "envoi-commercial"
        const val OTHER_CODE = "autre"
        const val UNDEFINED_UNIT_PRICE = 5
        const val INVALID_NUMBER_TARIF_SH_FIELD = 13
        const val VALID_DESCRIPTION_FIELD = 8
        const val VALID_QUANTITY_FIELD = 10
        const val VALID_UNIT_PRICE = 11
        const val SELECT_CONTENT = "sel-contenu"
        const val UNDEFINED_QUANTITY_FIELD = 2
    }

    fun getNatureContent(): MutableList<ContentParcelType> {
        return usecase.contentParcelTypeList
    }

    /**
     * The observer is answered synchronously; a rejected weight leaves the stored weight and
     * summary price untouched.
     */
    fun setWeight(context: Context, weight: Double, weightObserver: SingleObserver<Boolean>) {
        if (isWeightOnAuthorizedRange(weight)) {
            ColissimoDataManager.getColissimo().weight = weight
            usecase.setWeight(weight)
            usecase.updateSummaryPrice(context)
            weightObserver.onSuccess(true)
        } else {
            weightObserver.onSuccess(false)
        }
    }

    /**
     * Bounds start at 0.01 and 30.0 and take the country's poidsmin or poidsmax only when that
     * value is non-null and positive; with poidsmin null and poidsmax 20, 20.0 passes and 25.0
     * fails. Both ends are inclusive, and with no arrival country every weight fails.
     */
    private fun isWeightOnAuthorizedRange(value: Double): Boolean {
        var arrivalCountry = ColissimoDataManager.getArrivalCountryById(ColissimoDataManager.getColissimo().arrivalCountryId)
        var minWeight = 0.01
        var maxWeight = 30.0
        arrivalCountry?.let {
            minWeight = it.poidsmin.takeIf { w -> w != null && w > 0 } ?: minWeight
            maxWeight = it.poidsmax.takeIf { w -> w != null && w > 0 } ?: maxWeight
        }
        return (arrivalCountry != null && (value >= minWeight && value <= maxWeight))
    }

    fun setContentParcelCode(code: String) {
        usecase.setContentParcelCode(code)
    }

    /**
     * return list of fields that should be filled
     */
    fun getContentParcelItemForm(contentParcelCode: String): Array<Int> {
        // Field ids come back in display order; "envoi-commercial" gets six fields including the
        // tariff number and origin country, and any unknown code gets the four common ones.
        return when (contentParcelCode) {
            RETURN_GOODS_CODE -> {
                arrayOf(PLEASE_SPECIFY_REASON_OF_RETURN_FIELD, DESCRIPTION_FIELD, UNIT_WEIGHT_FIELD, QUANTITY_FIELD, UNIT_VALUE_PRICE_FIELD)
            }
            SALE_OF_GOODS_CODE -> {
                arrayOf(DESCRIPTION_FIELD, NUMBER_TARIF_SH_FIELD, UNIT_WEIGHT_FIELD, QUANTITY_FIELD, UNIT_VALUE_PRICE_FIELD, OBJECT_ORIGIN_COUNTRY_FIELD)
            }
            OTHER_CODE -> {
                arrayOf(PLEASE_SPECIFY_FIELD, DESCRIPTION_FIELD, UNIT_WEIGHT_FIELD, QUANTITY_FIELD, UNIT_VALUE_PRICE_FIELD)
            }
            else -> {
                arrayOf(DESCRIPTION_FIELD, UNIT_WEIGHT_FIELD, QUANTITY_FIELD, UNIT_VALUE_PRICE_FIELD)
            }
        }
    }

    fun addItem() {
        usecase.addItem()
    }

    fun removeItem(position: Int) {
        usecase.removeItem(position)
    }

    fun resetContentParcelItems() {
        usecase.resetContentParcelItems()
    }

    fun getItems(): MutableList<ContentParcelItemData> = usecase.items

    /**
     * Maps with one entry or none are skipped; the others must hold a Double unit weight and an
     * Int quantity. Items 0.5 × 2 and 1.0 × 1 sum to 2.0, which passes for a weight of 2.0.
     */
    fun checkTotalWeightItem(weight: Double, formDataList: List<Map<Int, Any>>): Boolean {
        var totalWeight = 0.0
        formDataList.forEach {
            if (it.size > 1) {
                totalWeight += (it[UNIT_WEIGHT_FIELD] as Double).times((it[QUANTITY_FIELD] as Int).toDouble())
            }
        }
        return (totalWeight <= weight)
    }

    /**
     * checkForm skips these two fields, so free-text reasons never block a form.
     */
    private fun isOptionnalField(field: Int): Boolean {
        return field == PLEASE_SPECIFY_FIELD || field == PLEASE_SPECIFY_REASON_OF_RETURN_FIELD
    }

    /**
     * Only keys present in formData appear in the result map; the form is invalid as soon as one
     * checked field fails, and later fields are still checked so every field gets a status.
     */
    private fun checkForm(formData: Map<Int, Any>, checkTotalWeight: Boolean): Pair<Boolean, MutableMap<Int, Int>> {
        var validForm = true
        val validInfo = mutableMapOf<Int, Int>()
        formData.entries.forEach { map ->
            val field = map.key
            val value = map.value
            if (!isOptionnalField(field)) {
                when {
                    field == DESCRIPTION_FIELD -> {
                        if ((value as String).isEmpty()) {
                            validForm = false
                            validInfo[DESCRIPTION_FIELD] = EMPTY_DESCRIPTION_FIELD
                        } else {
                            validInfo[DESCRIPTION_FIELD] = VALID_DESCRIPTION_FIELD
                        }
                    }
                    field == NUMBER_TARIF_SH_FIELD -> {
                        if ((value as String).isEmpty()) {
                            validForm = false
                            validInfo[NUMBER_TARIF_SH_FIELD] = EMPTY_NUMBER_TARIF_SH_FIELD
                        } else {
                            // Tariff numbers must be exactly 6, 8 or 10 characters; a 7-character
                            // value gets INVALID_NUMBER_TARIF_SH_FIELD (13).
                            if (value.length == 6 || value.length == 8 || (value.length == 10)) {
                                validInfo[NUMBER_TARIF_SH_FIELD] = VALID_NUMBER_TARIF_SH_FIELD
                            } else {
                                validForm = false
                                validInfo[NUMBER_TARIF_SH_FIELD] = INVALID_NUMBER_TARIF_SH_FIELD
                            }
                        }
                    }
                    field == UNIT_WEIGHT_FIELD -> {
                        if (value.toString().isEmpty()) {
                            validForm = false
                            validInfo[UNIT_WEIGHT_FIELD] = EMPTY_WEIGHT_FIELD
                        } else {
                            // Checks run in order: above the use case's total weight (only when
                            // checkTotalWeight), then outside the arrival range, then not
                            // positive, so a unit weight that fails both the first and second
                            // checks is reported only as UNIT_WEIGHT_ABOVE_TOTAL_WEIGHT (3).
                            if ((value as Double) > usecase.totalWeight && checkTotalWeight) {
                                validForm = false
                                validInfo[UNIT_WEIGHT_FIELD] = UNIT_WEIGHT_ABOVE_TOTAL_WEIGHT
                            } else if (!ColissimoDataManager.isUnitWeightInArrivalWeightRange((value as Number).toDouble())) {
                                validForm = false
                                validInfo[UNIT_WEIGHT_FIELD] = UNIT_WEIGHT_NOT_IN_ARRIVAL_COUNTRY_WEIGHT_RANGE
                            } else {
                                // Zero or negative weights that reach this point get the same code
                                // as an empty field.
                                if (value.toDouble() <= 0) {
                                    validForm = false
                                    validInfo[UNIT_WEIGHT_FIELD] = EMPTY_WEIGHT_FIELD
                                } else {
                                    validInfo[UNIT_WEIGHT_FIELD] = VALID_WEIGHT_FIELD
                                }
                            }
                        }
                    }
                    field == QUANTITY_FIELD -> {
                        if (value.toString().isEmpty()) {
                            validForm = false
                            validInfo[QUANTITY_FIELD] = UNDEFINED_QUANTITY_FIELD
                        } else {
                            // The lambda after ?: runs only when the quantity is not positive; a
                            // quantity of 0 gets UNDEFINED_QUANTITY_FIELD (2), the same code as an
                            // empty entry.
                            value.takeIf {
                                (value as Int) > 0
                            }?.also {
                                validInfo[QUANTITY_FIELD] = VALID_QUANTITY_FIELD
                            } ?: {
                                validForm = false
                                validInfo[QUANTITY_FIELD] = UNDEFINED_QUANTITY_FIELD
                            }()
                        }
                    }
                    field == UNIT_VALUE_PRICE_FIELD -> {
                        if (value.toString().isEmpty()) {
                            validForm = false
                            validInfo[UNIT_VALUE_PRICE_FIELD] = UNDEFINED_UNIT_PRICE
                        } else {
                            // A price of zero or below gets the same code as an empty price.
                            if ((value as Double) <= 0) {
                                validForm = false
                                validInfo[UNIT_VALUE_PRICE_FIELD] = UNDEFINED_UNIT_PRICE
                            } else {
                                validInfo[UNIT_VALUE_PRICE_FIELD] = VALID_UNIT_PRICE
                            }
                        }
                    }
                    field == OBJECT_ORIGIN_COUNTRY_FIELD -> {
                        // -1 records the origin country without checking it and leaves validForm
                        // unchanged.
                        validInfo[OBJECT_ORIGIN_COUNTRY_FIELD] = -1
                    }
                }
            }
        }
        return Pair(validForm, validInfo)

    }

    /**
     * Results keep the order of formDataList, so result i belongs to form i.
     */
    fun checkForms(formDataList: List<Map<Int, Any>>, shouldCheckWeight: Boolean): MutableList<Pair<Boolean, MutableMap<Int, Int>>> {
        val validationResultList = mutableListOf<Pair<Boolean, MutableMap<Int, Int>>>()
        formDataList.forEach {
            validationResultList.add(
                checkForm(
                    it, shouldCheckWeight
                )
            )
        }
        return validationResultList
    }

    /**
     * True when any form failed; an empty list gives false.
     */
    fun checkErrorInForms(validateForms: List<Pair<Boolean, MutableMap<Int, Int>>>): Boolean {
        var existingInvalidForm = false
        validateForms.forEach {
            if (!it.first) {
                existingInvalidForm = true
            }
        }
        return existingInvalidForm
    }

    fun navigateToStep4(activity: Step3CustomsFormalitiesActivity, formDataList: List<Map<Int, Any>>) {
        setCustomFormalitiesData(formDataList)
        ColissimoDataManager.setStep3CustomFormalitiesData(usecase.step3CustomsFormalitiesData)
        router.navigateTo(activity, 4, Bundle())
    }

    /**
     * Form i updates the use-case item at index i, so the form list must line up with getItems();
     * only keys present in a form overwrite the item's values.
     */
    private fun setCustomFormalitiesData(items: List<Map<Int, Any>>) {
        (0 until items.size).forEach { index ->
            val item = items[index]
            val data = usecase.getContentParcelItemData(index)
            item.entries.forEach {
                when (it.key) {
                    DESCRIPTION_FIELD -> {
                        data.description = it.value as String
                    }
                    NUMBER_TARIF_SH_FIELD -> {
                        data.numberTarifSH = it.value as String
                    }
                    UNIT_WEIGHT_FIELD -> {
                        data.unitWeight = it.value as Double
                    }
                    QUANTITY_FIELD -> {
                        data.quantity = it.value as Int
                    }
                    UNIT_VALUE_PRICE_FIELD -> {
                        data.unitValuePrice = it.value as Double
                    }
                    OBJECT_ORIGIN_COUNTRY_FIELD -> {
                        data.objectOriginCountry = it.value as Country
                    }
                    PLEASE_SPECIFY_FIELD -> {
                        data.pleaseSpecifyReason = it.value as String
                    }
                    PLEASE_SPECIFY_REASON_OF_RETURN_FIELD -> {
                        data.pleaseSpecifyReasonOfReturnGoods = it.value as String
                    }
                }
            }
            usecase.setContentParcelItemData(index, data)
        }
    }

    /**
     * Uses the same default as isWeightOnAuthorizedRange, but returns it even when no arrival
     * country is found, while setWeight then rejects every weight.
     */
    fun getMinWeight(): Double {
        var arrivalCountry = ColissimoDataManager.getArrivalCountryById(ColissimoDataManager.getColissimo().arrivalCountryId)
        return arrivalCountry?.let {
            (it.poidsmin.takeIf { w -> w != null && w > 0 } ?: 0.01)
        } ?: 0.01
    }

    /**
     * Mirrors getMinWeight with poidsmax and a default of 30.0.
     */
    fun getMaxWeight(): Double {
        var arrivalCountry = ColissimoDataManager.getArrivalCountryById(ColissimoDataManager.getColissimo().arrivalCountryId)
        return arrivalCountry?.let {
            (it.poidsmax.takeIf { w -> w != null && w > 0 } ?: 30.0)
        } ?: 30.0
    }

    /**
     * Route 32 receives the URL under Constants.URL_KEY; navigateToStep3WebView uses the same
     * route with the fixed customs URL.
     */
    fun navigateToMoreInfo(activity: Step3CustomsFormalitiesActivity, url: String) {
        val bundle = Bundle()
        bundle.putString(Constants.URL_KEY, url)
        router.navigateTo(activity, 32, bundle)
    }

    fun navigateToStep3WebView(activity: Step3CustomsFormalitiesActivity) {
        val bundle = Bundle()
        bundle.putString(Constants.URL_KEY, Constants.CUSTOM_FORMALITIES_URL)
        router.navigateTo(activity, 32, bundle)
    }

    fun addNatureContentItem(context: Context) {
        // A placeholder whose code is SELECT_CONTENT at index 0 is replaced in place; otherwise
        // the entry is inserted at the front. Either way the nature-content entry ends up first,
        // built from the same resource string for both constructor arguments.
        if (usecase.contentParcelTypeList[0].code == SELECT_CONTENT) {
            usecase.contentParcelTypeList[0] = ContentParcelType(context.getString(R.string.colis_nature_content), context.getString(R.string.colis_nature_content))
        } else {
            usecase.contentParcelTypeList.add(0, ContentParcelType(context.getString(R.string.colis_nature_content), context.getString(R.string.colis_nature_content)))
        }
    }

}
