/*
 * Runs the second step of a parcel flow. It fetches the package formats available for the chosen
 * countries and weight, prices each enabled format, and exposes the result through LiveData.
 * getFormatsList maps the network options to FormatColis objects and passes them to
 * getListFormatsWithPrice. That method sends one price request per enabled format in parallel,
 * then awaits them in order. Weight, format code and unit are read from and written to the shared
 * ColissimoManager.colissimo object, not kept in this class.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import fr.mivaro.lapostemobile.api.data.colissimo.BodyColiPrice
import fr.mivaro.lapostemobile.api.data.colissimo.InitColissimoData
import fr.mivaro.lapostemobile.api.data.colissimo.PriceFormatObject
import fr.mivaro.lapostemobile.api.remote.repository.ColissimoRepo
import fr.mivaro.lapostemobile.api.utils.ApiResult
import fr.mivaro.lapostemobile.api.utils.Status
import fr.mivaro.lapostemobile.features.newcolissimo.ColissimoManager
import fr.mivaro.lapostemobile.features.newcolissimo.domain.mapper.ColisForamtsListNetworkToDomainMapper
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.FormatColis
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.UnitOfMeasure
import fr.mivaro.lapostemobile.globals.BaseViewModel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class Step2ViewModel : BaseViewModel() {

    /**
     * Read from the shared state on every access, so it reflects the last saveColiFormatCode or
     * saveUserChoice call.
     */
    val coliFormatCode: String?
        get() = ColissimoManager.colissimo.formatColissimo
    val coliFormatsListLiveData = MutableLiveData<List<FormatColis>>()
    val coliFormatsListErrorLiveData = MutableLiveData<Boolean>()
    var colissimoRepository: ColissimoRepo = ColissimoRepo()

    fun getFormatsList(weight: Int) {
        viewModelScope.launch {
            // Both country ISO codes must already be set on the shared state; a null country or
            // code throws here inside the coroutine.
            colissimoRepository.getFormatsList(
                timeOut = true,
                isoCodeDc = ColissimoManager.colissimo.departureCountry?.isocode!!,
                isoCodeAc = ColissimoManager.colissimo.arrivalCountry?.isocode!!,
                weight = weight
            ).let { result ->
                when (result.status) {
                    Status.SUCCESS -> {
                        // A success with no body is handled as an error; statuses other than
                        // SUCCESS and ERROR leave both LiveData untouched.
                        result.data?.let { optionListResponse ->
                            getListFormatsWithPrice(
                                formatsList = ColisForamtsListNetworkToDomainMapper.map(
                                    optionListResponse.options
                                ), weight
                            )
                        } ?: run {
                            coliFormatsListErrorLiveData.value = true
                        }
                    }

                    Status.ERROR -> {
                        coliFormatsListErrorLiveData.value = true
                    }

                    else -> {}
                }
            }
        }
    }

    private fun getListFormatsWithPrice(
        formatsList: ArrayList<FormatColis>,
        weightInput: Int
    ) {
        viewModelScope.launch {

            // Holds one pending request per enabled format, in the same order as
            // formatsList.filter(FormatColis::isEnable), so the await loop can match results back
            // by index.
            val priceResponseList = ArrayList<Deferred<ApiResult<PriceFormatObject>>>()
            formatsList.filter(FormatColis::isEnable).forEach { colis ->
                val body = BodyColiPrice(
                    departureCountry = ColissimoManager.colissimo.departureCountry?.isocode!!,
                    arrivalCountry = ColissimoManager.colissimo.arrivalCountry?.isocode!!,
                    weight = weightInput,
                    productCode = colis.code
                )
                // Request the price of each option
                val formatPrice = async {
                    colissimoRepository.getPriceFormat(true, body)
                }
                priceResponseList.add(formatPrice)
            }
            // The requests run concurrently, but their results are applied one by one in list
            // order. The full list, disabled formats included, is published only when the price
            // for the last enabled format succeeds. For example, with three enabled formats, index
            // 2 triggers the post; if that one fails, only the error flag is set. With no enabled
            // formats, neither LiveData is set.
            priceResponseList.forEachIndexed { index, priceResponse ->
                // Get responses
                priceResponse.await().let { responseResult ->
                    when (responseResult.status) {
                        Status.SUCCESS -> {
                            // Filtering again assumes isEnable has not changed since the requests
                            // were built, so the index still points at the same format.
                            responseResult.data?.let { priceFormatResponse ->
                                // Map price
                                formatsList.filter(FormatColis::isEnable)[index].let { formatColis ->
                                    formatColis.formattedValue =
                                        priceFormatResponse.totalPrice.formattedValue
                                    formatColis.value = priceFormatResponse.totalPrice.value
                                    if (index == priceResponseList.size - 1) {
                                        // Send all prices to UI
                                        coliFormatsListLiveData.value = formatsList
                                    }
                                }
                            } ?: run {
                                // Error displayed in UI
                                coliFormatsListErrorLiveData.value = true
                            }
                        }

                        // An error for one format does not stop the loop, so later formats still
                        // receive their prices.
                        Status.ERROR -> {
                            coliFormatsListErrorLiveData.value = true
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    val weight: Int get() {
        // -1 marks a weight not yet chosen; the code then falls back to the default weight from
        // the init data, or 0 when that is missing.
        return if (ColissimoManager.colissimo.weight == -1) {
            initColissimo.defaultInfo?.weight ?: 0
        } else {
            ColissimoManager.colissimo.weight
        }
    }

    val maxWeight: Int get() {
        return ColissimoManager.colissimo.maxWeight
    }

    /**
     * Unlike weight, this returns the raw stored value, including the -1 marker.
     */
    fun getColisWeight(): Int {
        return ColissimoManager.colissimo.weight
    }

    fun saveColiFormatCode(formatSelectedCode: String) {
        ColissimoManager.colissimo.formatColissimo = formatSelectedCode
    }

    private val initColissimo: InitColissimoData
        get() = ColissimoManager.colissimo.initColissimoData

    val defaultMinWeight :Int get() {
        return initColissimo.defaultInfo?.weight?: 0
    }

    fun clearLiveData() {
        // postValue delivers null to observers asynchronously, so observers must accept a null
        // list and a null flag.
        coliFormatsListLiveData.postValue(null)
        coliFormatsListErrorLiveData.postValue(null)
    }

    fun saveUserChoice(weightInput: Int, formatSelected: String, unitOfMeasure: UnitOfMeasure) {
        ColissimoManager.colissimo.weight = weightInput
        ColissimoManager.colissimo.formatColissimo = formatSelected
        ColissimoManager.colissimo.unitOfMeasure = unitOfMeasure
    }

    /**
     * Maps a unit picker position: 0 to grams, 1 to kilograms, -1 to none; any other position
     * throws IllegalArgumentException.
     */
    fun getUnitOfMeasure(pos: Int): UnitOfMeasure {
        return when(pos) {
            0 -> UnitOfMeasure.GRAMMES
            1 -> UnitOfMeasure.KILO
            -1 -> UnitOfMeasure.NONE
            else -> throw IllegalArgumentException("Invalid position: $pos")
        }
    }

    /**
     * Changes the given FormatColis instances in place, so the returned list holds the same
     * objects; only formats whose code equals the saved format code end up selected.
     */
    fun updateListWithSelectedItem(formatsList: List<FormatColis>): List<FormatColis> {
        val formatsListUpdated = ArrayList<FormatColis>()
        formatsList.forEach { formatColis ->
            formatColis.isSelected = formatColis.code == coliFormatCode
            formatsListUpdated.add(formatColis)
        }
        return formatsListUpdated
    }
}
