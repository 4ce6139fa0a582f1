/*
 * Loads the setup for the first step of a parcel order as a chain of requests: initial settings,
 * then departure countries, then arrival countries, each launched from the previous request's
 * result handler. The chain reports a single success or error through two LiveData flags and
 * stores the loaded data in the shared ColissimoManager.colissimo object. Most other methods read
 * that shared object (country lists, default positions, names) or write to it (chosen countries,
 * weight, step number), so they need the chain to have succeeded first. getMaxWeight and
 * getEligibleCustoms also need both countries chosen through setCountryDepartureAndArrival, and
 * each posts its result to its own LiveData.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step1

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import fr.mivaro.lapostemobile.api.data.colissimo.Country
import fr.mivaro.lapostemobile.api.data.colissimo.CountryList
import fr.mivaro.lapostemobile.api.data.colissimo.DefaultInfo
import fr.mivaro.lapostemobile.api.data.colissimo.InitColissimoData
import fr.mivaro.lapostemobile.api.remote.repository.ColissimoRepo
import fr.mivaro.lapostemobile.api.utils.Status
import fr.mivaro.lapostemobile.features.newcolissimo.ColissimoManager
import fr.mivaro.lapostemobile.features.newcolissimo.domain.mapper.ColissimoManagerToAddCartMapper
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.Colissimo
import fr.mivaro.lapostemobile.features.newcolissimo.utils.Constants
import fr.mivaro.lapostemobile.globals.BaseViewModel
import kotlinx.coroutines.launch

class Step1ViewModel : BaseViewModel() {

    /**
     * Stays null when the settings request fails with a non-400 error or returns no data; the
     * default positions then fall back to the "FR" code.
     */
    var defaultInfo: DefaultInfo? = null

    var departureCountries: CountryList? = null

    var arrivalCountries: CountryList? = null

    private var weight: Int = 0

    /**
     * Assigned only when the arrival fetch succeeds, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var initColissimoData: InitColissimoData

    var colissimoRepository = ColissimoRepo()

    /**
     * The success flag is posted only after all three requests pass their checks, while the error
     * flag is posted by whichever step fails first.
     */
    val initColissimoSuccesLiveData= MutableLiveData<Boolean>()
    val initColissimoErrorLiveData= MutableLiveData<Boolean>()

    val messageArrivalLiveData = MutableLiveData<String>()

    val maxWeightLiveData = MutableLiveData<Int?>()

    val eligibleCustomsLiveData = MutableLiveData<Int>()

    val messageArrivalErrorLiveData = MutableLiveData<Boolean>()

    /**
     * Starts the loading chain. A 400 status stops it with an error, but any other error still
     * goes on to the departure countries, just without default info. Statuses other than SUCCESS
     * and ERROR are ignored.
     */
    fun getInitialSetting(){
        viewModelScope.launch {
            colissimoRepository.getWsInitialSetting(false).let { response ->
                when (response.status) {
                    Status.SUCCESS -> {
                        response.data?.let { defaultInfo = it }
                        fetchDepartureCountries()
                    }
                    Status.ERROR -> {
                        if (response.error?.status_code == 400) {
                            initColissimoErrorLiveData.postValue(true)
                        } else {
                            fetchDepartureCountries()
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    private fun fetchDepartureCountries() {
        viewModelScope.launch {
            colissimoRepository.getDepartureCountries(true).let { response ->
                when (response.status) {
                    Status.SUCCESS -> {
                        // The departure list is accepted only when it is non-empty and every
                        // country has a non-null withReturn. Otherwise, or when data is null, the
                        // error flag is posted and the arrival fetch never starts.
                        response.data?.takeIf { it.countries.isNotEmpty() && !checkEligibleForReturnNull(it.countries) }
                            ?.let {
                                departureCountries = it
                                fetchArrivalCountries()
                            } ?: initColissimoErrorLiveData.postValue(true)
                    }
                    Status.ERROR -> {
                        initColissimoErrorLiveData.postValue(true)
                    }
                    else -> {}
                }
            }
        }
    }

    // True when the list is missing or any country has no return option
    private fun checkEligibleForReturnNull(countries: ArrayList<Country>?): Boolean {
        // An empty list gives false because any finds nothing, which is why the departure check
        // tests isNotEmpty separately. For example, three countries with one null withReturn give
        // true.
        return countries?.any { it.withReturn == null } ?: true
    }

    private fun fetchArrivalCountries() {
        viewModelScope.launch {
            colissimoRepository.getArrivalCountries(true).let { response ->
                when (response.status) {
                    Status.SUCCESS -> {
                        // Unlike the departure check, an empty arrival list passes here.
                        // departureCountries was assigned just before this fetch was launched, so
                        // the first assertion holds on this path.
                        response.data?.takeIf { !checkEligibleForReturnNull(it.countries) }?.let {
                            arrivalCountries = it // Directly assign since 'it' is already CountryList
                            initColissimoData = InitColissimoData(
                                defaultInfo,
                                departureCountries!!,
                                arrivalCountries!!
                            )
                            // Later methods read the data through getInitColissimo from this
                            // shared object, not from the field above.
                            ColissimoManager.colissimo.initColissimoData = initColissimoData
                            initColissimoSuccesLiveData.postValue(true)
                        } ?: initColissimoErrorLiveData.postValue(true)
                    }
                    Status.ERROR -> {
                        initColissimoErrorLiveData.postValue(true)
                    }
                    else -> {}
                }
            }
        }
    }

    private fun getInitColissimo(): InitColissimoData = ColissimoManager.colissimo.initColissimoData

    /**
     * Posts the message text on success or true to the error flag. The value posted on success may
     * be null if the response has no data.
     */
    fun getMessageInfoPays(posArrivalCountry:Int) {
        // The position indexes the arrival list; an out-of-range position sends no request.
        val arrivalCountry = getInitColissimo().arrivalCountries.countries.getOrNull(posArrivalCountry) ?: return
        val isoCode = arrivalCountry.isocode
        viewModelScope.launch {
            colissimoRepository.getMessageInfoPays(isoCode, true).let { result ->
                when(result.status){

                    Status.SUCCESS -> {
                        messageArrivalLiveData.postValue(result.data)
                    }
                    Status.ERROR -> {
                        messageArrivalErrorLiveData.postValue(true)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Both countries must be chosen first, otherwise the non-null assertions throw before any
     * request is sent.
     */
    fun getMaxWeight() {
        viewModelScope.launch {
            colissimoRepository.getMaxWeight(
                true,
                ColissimoManager.colissimo.departureCountry?.isocode!!,
                ColissimoManager.colissimo.arrivalCountry?.isocode!!
            ).let { result ->
                when(result.status){
                    Status.SUCCESS -> {
                        // Reset the weight to the default one when it exceeds the maximum.
                        val currentWeight = ColissimoManager.colissimo.weight
                        // Worked example: with a current weight of 30 and a max of 20, the weight
                        // is reset to the default info weight, or 0 without it. A missing max
                        // counts as 0, so any positive weight is reset.
                        val maxWeight = result.data?.maxWeight?: 0

                        if (currentWeight > maxWeight){
                            ColissimoManager.colissimo.weight =
                                ColissimoManager.colissimo.initColissimoData.defaultInfo?.weight ?: 0
                        }
                        maxWeightLiveData.postValue(maxWeight)
                    }
                    Status.ERROR -> {
                        // On error, 0 is posted as the max, and the stored weight is left as it
                        // is.
                        maxWeightLiveData.postValue(0)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Returns the index of the default departure ISO code, compared case-insensitively, or -1 when
     * no country matches.
     */
    fun getDefaultDepartureItemPosition(): Int {
        return if (getInitColissimo().defaultInfo != null) {
            getIndexCountryByIsCode(getInitColissimo().defaultInfo!!.departureCountry, getInitColissimo().departureCountries.countries)
        } else {
            getIndexCountryByIsCode("FR", getInitColissimo().departureCountries.countries)
        }
    }

    fun getDefaultArrivalItemPosition(): Int {
        return if (getInitColissimo().defaultInfo != null) {
            getIndexCountryByIsCode(getInitColissimo().defaultInfo!!.arrivalCountry, getInitColissimo().arrivalCountries.countries)
        } else {
            getIndexCountryByIsCode("FR", getInitColissimo().arrivalCountries.countries)
        }
    }

    private fun getIndexCountryByIsCode(isoCode: String?, countries: List<Country>?): Int {
        // indexOfFirst gives -1 when nothing matches, and a null list also gives -1.
        return countries?.indexOfFirst { it.isocode.equals(isoCode, ignoreCase = true) } ?: -1
    }

    /**
     * Names keep the list order, so a position chosen in this list is the same index that
     * getMessageInfoPays and allAboutDestinationUrl use.
     */
    fun getNamesCountriesDeparture(): ArrayList<String> {
        return ArrayList(getInitColissimo().departureCountries.countries.map { it.name })
    }

    fun getNamesCountriesArrival(): ArrayList<String> {
        return ArrayList(getInitColissimo().arrivalCountries.countries.map { it.name })
    }

    /**
     * Countries are matched by exact name. An unmatched name stores null, which makes a later
     * getMaxWeight or getEligibleCustoms call throw on its assertion.
     */
    fun setCountryDepartureAndArrival(countryNameDeparture: String, countryNameArrival: String) {
        // Clear the sender and recipient phone numbers when the country changes
        if (ColissimoManagerToAddCartMapper().getOriginCountryIsoCode(countryNameDeparture) != ColissimoManager.colissimo.departureCountry?.isocode) {
            ColissimoManager.colissimo.senderAddress.phoneNumber = ""
        }
        if (ColissimoManagerToAddCartMapper().getOriginCountryIsoCode(countryNameArrival) != ColissimoManager.colissimo.arrivalCountry?.isocode) {
            ColissimoManager.colissimo.receiverAddress.phoneNumber = ""
        }

        val departureCountry = getInitColissimo().departureCountries.countries.firstOrNull { it.name == countryNameDeparture }
        val arrivalCountry = getInitColissimo().arrivalCountries.countries.firstOrNull { it.name == countryNameArrival }

        ColissimoManager.colissimo.departureCountry = departureCountry
        ColissimoManager.colissimo.arrivalCountry = arrivalCountry
    }

    private fun getLSpecialTerritories(): List<String> = Constants.SPECIAL_TERRITORIES

    /**
     * Returns null for an out-of-range position or for ISO codes listed in
     * Constants.SPECIAL_TERRITORIES. Otherwise it builds the page address from the formatted
     * country name.
     */
    fun allAboutDestinationUrl(pos:Int): String? {
        val arrivalCountry = getInitColissimo().arrivalCountries.countries.getOrNull(pos) ?: return null
        val iso = arrivalCountry.isocode
        if (!getLSpecialTerritories().contains(iso))
        {
            return "https://www.shipping.example/courriers-colis/conseils-pratiques/fiches-pays-colis/" + formattedNameCountry(getInitColissimo().arrivalCountries.countries.get(pos).name)
        }
        return null
    }

    /**
     * Resets the observers to neutral values: a null max weight, and -1 for eligibility, which is
     * neither the 1 posted on success nor the 0 posted on failure.
     */
    fun clearLiveData(){
        maxWeightLiveData.postValue(null)
        eligibleCustomsLiveData.postValue(-1)
    }

    /**
     * Each listed accented letter becomes its plain form and spaces become hyphens. Other
     * characters are kept, then the result is lowercased, so "Émirats Arabes" becomes
     * "emirats-arabes".
     */
    private fun formattedNameCountry(countryName:String): String {
        val charactersToReplace = hashMapOf(
            'À' to "A", 'Á' to "A", 'Â' to "A", 'Ã' to "A", 'Ä' to "A", 'Å' to "A", 'Æ' to "AE", 'Ç' to "C",
            'È' to "E", 'É' to "E", 'Ê' to "E", 'Ë' to "E", 'Ì' to "I", 'Í' to "I", 'Î' to "I", 'Ï' to "I",
            'Ð' to "D", 'Ñ' to "N", 'Ò' to "O", 'Ó' to "O", 'Ô' to "O", 'Õ' to "O", 'Ö' to "O", 'Ø' to "O",
            'Œ' to "OE", 'Š' to "S", 'þ' to "P", 'Ù' to "U", 'Ú' to "U", 'Û' to "U", 'Ü' to "U", 'Ý' to "Y", 'Ÿ' to "Y",
            'à' to "a", 'á' to "a", 'â' to "a", 'ã' to "a", 'ä' to "a", 'å' to "a", 'æ' to "ae", 'ç' to "c",
            'è' to "e", 'é' to "e", 'ê' to "e", 'ë' to "e", 'ì' to "i", 'í' to "i", 'î' to "i", 'ï' to "i",
            'ð' to "d", 'ñ' to "n", 'ò' to "o", 'ó' to "o", 'ô' to "o", 'õ' to "o", 'ö' to "o", 'ø' to "o",
            'œ' to "oe", 'š' to "s", 'Þ' to "P", 'ù' to "u", 'ú' to "u", 'û' to "u", 'ü' to "u", 'ý' to "y",
            'ÿ' to "y", ' ' to "-"
        )

        return countryName.map { char ->
            charactersToReplace.getOrDefault(char, char.toString())
        }.joinToString("").lowercase()
    }

    /**
     * Writes only to the shared object; getMaxWeight does not call this, so the caller must pass
     * the value it received.
     */
    fun updateMaxWeight(maxWeight:Int){
        ColissimoManager.colissimo.maxWeight = maxWeight
    }

    /**
     * Needs both countries set, like getMaxWeight. Success with data updates the step number and
     * posts 1; a null body or an error posts 0.
     */
    fun getEligibleCustoms(){
        viewModelScope.launch {
            colissimoRepository.getEligibleCustoms(
                true,
                ColissimoManager.colissimo.departureCountry?.isocode!!,
                ColissimoManager.colissimo.arrivalCountry?.isocode!!
            ).let { result ->
                when(result.status){
                    Status.SUCCESS -> {
                        val eligibleCustoms = result.data
                        if (eligibleCustoms != null) {
                            setEligibleCustoms(eligibleCustoms.eligible)
                            eligibleCustomsLiveData.postValue(1)
                        } else{
                            // Api returns success but with a null value
                            eligibleCustomsLiveData.postValue(0)
                        }
                    }
                    Status.ERROR -> {
                        eligibleCustomsLiveData.postValue(0)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * An eligible route gets step number 4 and any other gets 3, which changes itemCountStepper to
     * 5 or 4.
     */
    private fun setEligibleCustoms(eligible: Boolean) {
        if (eligible){
            ColissimoManager.colissimo.stepNumber = 4
        } else {
            ColissimoManager.colissimo.stepNumber = 3
        }
    }

    fun getArrivalCountry(): Country? = ColissimoManager.colissimo.arrivalCountry

    /**
     * Always one more than the stored step number, for example 3 gives 4.
     */
    val itemCountStepper: Int get() = ColissimoManager.colissimo.stepNumber + 1

    fun clearColissimoManager(){
        // Replaces the shared object, dropping the chosen countries, weight, step number and
        // loaded setup data held by the previous one.
        ColissimoManager.colissimo = Colissimo()
    }

    /**
     * Only sets the flag on the shared object; nothing else happens here.
     */
    fun goToStepOne(){
        ColissimoManager.colissimo.isGoToStepOne = true
    }
}
