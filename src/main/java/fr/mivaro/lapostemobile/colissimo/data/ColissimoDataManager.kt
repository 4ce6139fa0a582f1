/*
 * Builds one parcel order step by step and turns it into the payload that adds the parcel to a
 * cart. Almost all state lives in the companion object. The step setters write into the shared
 * `colissimo` model, and the lookup helpers read the `colissimoConfiguration` that an instance
 * stores once its `configuration` Single succeeds. `mappingdata` then converts the collected model
 * into an AddColissimoToCartModel. Instance methods only forward to an IColissimoService built
 * from the base URL, either returning Singles or passing results to observers. The configuration
 * must be loaded before the country, format and range checks are used, and step 6 data must be set
 * before mapping.
 */
package fr.mivaro.lapostemobile.colissimo.data

import android.content.Context

import com.google.gson.Gson
import com.calvitro.mobile.lib.commerce.data.order.lp_colissimo.Address
import com.calvitro.mobile.lib.commerce.data.order.lp_colissimo.ColissimoData
import com.calvitro.mobile.lib.commerce.data.order.lp_colissimo.ContenusColi
import com.calvitro.mobile.lib.commerce.data.order.lp_colissimo.NatureEnvoi
import com.calvitro.mobile.lib.commerce.data.order.lp_colissimo.PaysOrigine

import fr.mivaro.lapostemobile.colissimo.data.apimodel.AddColissimoToCartModel
import fr.mivaro.lapostemobile.colissimo.data.apimodel.ColissimoConfiguration
import fr.mivaro.lapostemobile.colissimo.data.apimodel.ColissimoWishlist
import fr.mivaro.lapostemobile.colissimo.data.apimodel.Country
import fr.mivaro.lapostemobile.colissimo.data.apimodel.DeliveryMode
import fr.mivaro.lapostemobile.colissimo.data.apimodel.DepositeMode
import com.calvitro.mobile.lib.commerce.data.order.lp_colissimo.FormalitesDouaniere
import fr.mivaro.lapostemobile.colissimo.data.apimodel.ParcelFormat
import fr.mivaro.lapostemobile.colissimo.data.apimodel.ParcelPrice
import fr.mivaro.lapostemobile.colissimo.data.apimodel.TotalNetPriceAssurance
import fr.mivaro.lapostemobile.colissimo.data.apimodel.TotalNetPriceColis
import fr.mivaro.lapostemobile.colissimo.data.apimodel.TotalNetPriceSurcout
import fr.mivaro.lapostemobile.colissimo.data.network.IColissimoService
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Colissimo
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.ColissimoAddress
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.HomePageData
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Step1Data
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Step2Data
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Step3CustomsFormalitiesData
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Step3Data
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Step4Data
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Step5Data
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Step6Data
import fr.mivaro.lapostemobile.colissimo.utils.ColissimoFactory
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.mcommercelib.BoutiqueMainManager

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.subjects.ReplaySubject

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar

import kotlin.annotation.AnnotationRetention
import kotlin.jvm.JvmStatic

/**
 * getInstance caches a single instance, but the order model, configuration and flags are companion
 * fields, so every instance reads and writes the same data.
 */
class ColissimoDataManager(private val baseUrlColissimo: String) {

    companion object {

        @JvmStatic
        var instance: ColissimoDataManager? = null

        const val COLISSIMO_SERVICE = "AELC"

        const val NATIONAL = "NATIONAL"

        const val INTERNATIONAL = "INTERNATIONNAL"

        const val DIMENSION_NOT_SUPPORTED_BY_ARRVIAL_COUNTRY = 5

        const val TOTAL_DIMENSION_ABOVE_TOTAL_MAX = 4

        const val NO_SUGGESTION_FROM_DIMENSION = 3

        const val SUGGESTED_FORMAT_STANDARD = 0

        const val SUGGESTED_FORMAT_TUBE = 1

        const val SUGGESTED_FORMAT_VOLUMINOUS = 2

        const val TOTAL_MAX_COLIS = 200

        const val BUREAU_POSTE = "BUREAU_POSTE"

        const val BOITE_LETTRE = "BOITE_LETTRE"

        const val MAIN_PROPRE = "MAIN_PROPRE"

        const val STANDARD = "STANDARD"

        const val VOLUMINOUS = "VOLUMINEUX"

        const val TUBE = "ROULEAU"

        /**
         * The order under construction; each setter overwrites only its own fields, so for a field
         * written by several steps (weight, for example) the latest call wins.
         */
        var colissimo: Colissimo = Colissimo()

        /**
         * Stays null until an instance's configuration Single is subscribed and succeeds. While it
         * is null, getIsCountryNational, checkDimensionFromCountry and
         * isUnitWeightInArrivalWeightRange throw, the country and format lookups return null, and
         * the two text helpers return empty strings.
         */
        var colissimoConfiguration: ColissimoConfiguration? = null

        /**
         * Written only by setStep3Data; mappingdata attaches a FormalitesDouaniere block only when
         * this is true and otherwise sends null.
         */
        var hasCustomFormalites: Boolean = false

        /**
         * A replay size of 1 means a subscriber that arrives late receives only the most recently
         * emitted value, not the full history.
         */
        val priceObservable: ReplaySubject<Double> = ReplaySubject.createWithSize(1)
        val weightObservable: ReplaySubject<Double> = ReplaySubject.createWithSize(1)

        // Getter forms some callers use (the JVM names keep them apart from the property getters).
        @JvmName("currentColissimo") fun getColissimo(): Colissimo = colissimo
        @JvmName("currentColissimoConfiguration") fun getColissimoConfiguration(): ColissimoConfiguration? = colissimoConfiguration
        @JvmName("currentPriceObservable") fun getPriceObservable(): ReplaySubject<Double> = priceObservable
        @JvmName("currentWeightObservable") fun getWeightObservable(): ReplaySubject<Double> = weightObservable

        // Parcel format type values (STANDARD, VOLUMINOUS, TUBE)
        @Retention(AnnotationRetention.SOURCE)
        annotation class ColisFormatType

        /**
         * Creates the instance lazily from the backend URL plus a fixed path ending in the
         * commerce catalog name. The context and catalog are read only on the first call, and
         * later calls return the cached instance unchanged.
         */
        @JvmStatic
        fun getInstance(context: Context): ColissimoDataManager? {
            if (instance == null)
                instance = ColissimoDataManager(LPConfigProvider.get(context).getURL_BACKEND(context) + "/eboutiquecommercewebservices/v2/${BoutiqueMainManager.getInstance().commerceServiceHelper.configuration.catalog}/")
            return instance
        }

        /**
         * Resets an address only when a country was already chosen and now differs. For example,
         * departure going from "fr" to "be" clears senderAddress, while the first choice from an
         * empty id keeps it. The ids are assigned after the check, because assigning first would
         * make the comparison always equal.
         */
        fun setHomePageData(homePageData: HomePageData) {
            if (checkSenderCountryHasChange(homePageData.departureCountryId))
                colissimo.senderAddress = ColissimoAddress()
            colissimo.departureCountryId = homePageData.departureCountryId
            if (checkReceiverCountryHasChange(homePageData.arrivalCountryId))
                colissimo.receiverAddress = ColissimoAddress()
            colissimo.arrivalCountryId = homePageData.arrivalCountryId
            colissimo.price = homePageData.minimalPrice
            colissimo.weight = homePageData.weight
        }

        /**
         * Same country-change reset as setHomePageData, but it leaves price untouched and only
         * updates the weight.
         */
        fun setStep1Data(step1Data: Step1Data) {

            if (checkSenderCountryHasChange(step1Data.departureCountryId))
                colissimo.senderAddress = ColissimoAddress()
            colissimo.departureCountryId = step1Data.departureCountryId

            if (checkReceiverCountryHasChange(step1Data.arrivalCountryId))
                colissimo.receiverAddress = ColissimoAddress()
            colissimo.arrivalCountryId = step1Data.arrivalCountryId

            colissimo.weight = step1Data.weight
        }

        /**
         * An empty stored id counts as "no previous choice", so a first selection never triggers a
         * reset; a null new id differs from any non-empty stored id.
         */
        private fun checkSenderCountryHasChange(departureCountryIdNew: String?): Boolean =
            colissimo.departureCountryId.length > 0 && colissimo.departureCountryId != departureCountryIdNew

        private fun checkReceiverCountryHasChange(arivalCountryIdNew: String?): Boolean =
            colissimo.arrivalCountryId.length > 0 && colissimo.arrivalCountryId != arivalCountryIdNew

        /**
         * Stores the chosen format type string and its surcharge; mappingdata later sends
         * formatColis both as colisType and as the format field.
         */
        fun setStep2Data(step2Data: Step2Data) {
            colissimo.formatColis = step2Data.formatColis
            colissimo.extraPrice = step2Data.extraPrice
        }

        /**
         * Overwrites the weight set in step 1, and sets the flag that decides whether customs data
         * goes into the cart payload.
         */
        fun setStep3Data(step3Data: Step3Data) {
            colissimo.weight = step3Data.weight
            hasCustomFormalites = step3Data.hasCustomFormalites
        }

        fun setStep4Data(step4Data: Step4Data) {
            colissimo.senderAddress = step4Data.address
        }

        fun setStep5Data(step5Data: Step5Data) {
            colissimo.receiverAddress = step5Data.address
        }

        /**
         * Each `!!` throws NullPointerException if the matching step 6 field is null; only
         * withSignature is copied without a check. colisRegime is taken from paysDestination, and
         * summaryPrice must be set here before mappingdata can run.
         */
        fun setStep6Data(step6Data: Step6Data) {
            colissimo.insuredValue = step6Data.insuredValue!!
            colissimo.depositChoice = step6Data.depositChoice!!
            colissimo.deliveryChoice = step6Data.deliveryChoice!!
            colissimo.dateDeposit = step6Data.dateDeposit!!
            colissimo.withSignature = step6Data.withSignature
            colissimo.colisRegime = step6Data.paysDestination!!
            colissimo.summaryPrice = step6Data.summaryPrice!!
        }

        /**
         * The item list is cleared and refilled in place rather than reassigned, so it ends up
         * holding exactly the new items. totalWeight replaces any weight set by earlier steps.
         */
        fun setStep3CustomFormalitiesData(step3CustomsFormalitiesData: Step3CustomsFormalitiesData) {
            colissimo.contentParcelCode = step3CustomsFormalitiesData.contentParcelCode
            colissimo.weight = step3CustomsFormalitiesData.totalWeight
            colissimo.contentParcelIems.clear()
            colissimo.contentParcelIems.addAll(step3CustomsFormalitiesData.items)
        }

        /**
         * Returns null when the configuration or its list is null, but `first` throws
         * NoSuchElementException when the list exists and no isocode matches.
         */
        fun getArrivalCountryById(countryId: String): Country? =
            colissimoConfiguration?.arrivalCountries?.first { countryId == it?.isocode }

        /**
         * Matching ignores case and surrounding spaces on both sides, so " France " matches
         * "france". It returns null when nothing matches, but throws if it reaches a country whose
         * name is null.
         */
        fun getArrivalCountryByName(countryName: String): Country? =
            colissimoConfiguration?.arrivalCountries?.firstOrNull { country ->
                countryName.lowercase().trim() == country?.name!!.lowercase().trim()
            }

        fun getDepartureCountryById(countryId: String): Country? =
            colissimoConfiguration?.departuresCountries?.first { countryId == it?.isocode }

        fun getDepartureCountryByName(countryName: String): Country? =
            colissimoConfiguration?.departuresCountries?.firstOrNull { country ->
                countryName.lowercase().trim() == country?.name!!.lowercase().trim()
            }

        /**
         * Compares against the lowercase id exactly, so "BE" would not match.
         */
        fun isArrivalCountryIdBelgium(): Boolean =
            colissimo.arrivalCountryId == "be"

        /**
         * Returns the surcharge text for a format, or "" when the format is missing or has no
         * additionalCost. If several formats share the type, the last one wins. Example: a value
         * of 3.5 in EUR gives "(+ 3.50 €) ", with the trailing space kept.
         */
        fun getPriceStep2ItemViewByFormatColisType(formatType: String): String {

            val decimalFormat = DecimalFormat("#0.00")
            var aditionalCostTexte = ""
            colissimoConfiguration?.colisFormats?.forEach {
                if (it?.type == formatType) {
                    var formatColisPrice: String? = null
                    if (it?.additionalCost?.value != null) {
                        val formatColisAditionalPrice = it?.additionalCost?.value
                        // DecimalFormat uses the default locale, so a French locale produces
                        // "3,50"; replacing the comma forces a dot separator.
                        formatColisPrice = decimalFormat.format(formatColisAditionalPrice).replace(",", ".")
                    }
                    if (it?.additionalCost != null) {
                        // Only "EUR" is turned into the € sign; any other ISO code is shown as it
                        // is.
                        val formatCurrencyIso = if (it.additionalCost!!.currencyIso == "EUR") "€" else it.additionalCost!!.currencyIso
                        aditionalCostTexte = "(+ ${formatColisPrice} ${formatCurrencyIso}) "
                    }
                }
            }
            return aditionalCostTexte
        }

        /**
         * The last matching format's label wins, "" is returned when none match, and a matching
         * format with a null label throws.
         */
        fun getTitleStep2ItemViewByFormatColisType(formatType: String): String {
            var textFormat: String = ""
            colissimoConfiguration?.colisFormats?.forEach {
                if (it?.type == formatType) {
                    textFormat = it?.label!!
                }
            }
            return textFormat
        }

        /**
         * Returns the last format whose type matches, or null when none match or the configuration
         * is not loaded.
         */
        fun getFormatColisByType(formatType: String): ParcelFormat? {
            var formatColis: ParcelFormat? = null
            colissimoConfiguration?.colisFormats?.forEach { format ->
                if (format?.type == formatType) {
                    formatColis = format
                }
            }
            return formatColis
        }

        /**
         * All six bounds are inclusive. For example, a length of 100 passes when longueurmax is
         * 100. The call throws if the country cannot be found or any bound is null, because each
         * comparison unwraps with `!!`.
         */
        fun checkDimensionFromCountry(countryId: String, isDepartureCountry: Boolean, length: Int, width: Int, height: Int): Boolean {
            val giverCountry = if (isDepartureCountry) getDepartureCountryById(countryId) else getArrivalCountryById(countryId)

            return length <= giverCountry?.longueurmax!! &&
                length >= giverCountry?.longueurmin!! &&
                width <= giverCountry?.largeurmax!! &&
                width >= giverCountry?.largeurmin!! &&
                height <= giverCountry?.hauteurmax!! &&
                height >= giverCountry?.hauteurmin!!
        }

        /**
         * Checks against the currently selected arrival country, so setHomePageData or
         * setStep1Data must run first. The bounds are inclusive, and the call throws if the
         * country or either bound is missing.
         */
        fun isUnitWeightInArrivalWeightRange(unitWeight: Double): Boolean {
            val receiverCountry = getArrivalCountryById(colissimo.arrivalCountryId)

            return (unitWeight <= receiverCountry?.poidsmax!! &&
                unitWeight >= receiverCountry?.poidsmin!!)
        }

        fun getIsCountryNational(arrivalCountryId: String): Boolean {
            // Returns true only if the id appears among the configured departure countries. It
            // throws if the configuration is not loaded.
            colissimoConfiguration!!.departuresCountries?.forEach { country ->
                if (arrivalCountryId == country!!.isocode) {
                    return true
                }
            }
            return false
        }

        /**
         * Builds a cart payload holding exactly one ColissimoData made from the shared order. It
         * needs summaryPrice with assuranceTotal and surcout present, and both addresses with a
         * non-null civility; otherwise the `!!` unwraps throw.
         */
        fun mappingdata(): AddColissimoToCartModel {

            val colissimoList: ArrayList<ColissimoData> = ArrayList()
            val addColissimoToCartModel = AddColissimoToCartModel(colissimoList)
            // The display strings use Double's default formatting, so a price of 12.5 becomes
            // "12.5 €" rather than "12.50 €".
            val colis = TotalNetPriceColis("EUR", colissimo.totalPrice, "BUY", "${colissimo.totalPrice} €", null, null)
            val assurance = TotalNetPriceAssurance("EUR", colissimo.summaryPrice!!.assuranceTotal, "BUY", "${colissimo.summaryPrice!!.assuranceTotal} €", null, null)
            val surcout = TotalNetPriceSurcout("EUR", colissimo.summaryPrice!!.surcout!!, "BUY", "${colissimo.summaryPrice!!.surcout} €", null, null)
            val listtypeAdditionalService: ArrayList<String> = ArrayList()
              // The additional-service list always contains this single fixed entry, whatever the
              // user chose.
              listtypeAdditionalService.add("VEILLE_LIVRAISON".toString())
            val deliveryChoice = colissimo.deliveryChoice
            // An empty or null deposit date is sent as "". Otherwise, splitting "a/b/c" on "/"
            // gives [a, b, c], which is reassembled as "c-b-aT" plus the current local time and a
            // fixed "+0000" suffix. Fewer than three parts would throw.
            val dateDeposit = if (colissimo.dateDeposit.isNullOrEmpty()) {
                ""
            } else {
                // dd/MM/yyyy becomes yyyy-MM-dd'T'HH:mm:ss+0000 with the current time
                val dateDeposits = colissimo.dateDeposit!!.split("/")
                val calendar = Calendar.getInstance()
                val sdf = SimpleDateFormat("HH:mm:ss")
                "${dateDeposits[2]}-${dateDeposits[1]}-${dateDeposits[0]}T${sdf.format(calendar.getTime())}+0000"
            }
            val colisRegime = colissimo.colisRegime
            val formatColis = colissimo.formatColis
            val contentParcels: ArrayList<ContenusColi> = ArrayList()
            var reason = ""
            // Items with a description become ContenusColi entries. Items without one only supply
            // the free-text reason: pleaseSpecifyReason takes precedence over the return-goods
            // reason, and a later item overwrites the reason set by an earlier one.
            colissimo.contentParcelIems.forEach {
                if (!it.description.isNullOrEmpty())
                    contentParcels.add(
                        ContenusColi(
                            it.description,
                            it.unitWeight,
                            it.quantity,
                            it.unitValuePrice,
                            PaysOrigine(it.objectOriginCountry.countryId),
                            it.numberTarifSH
                        )
                    )
                else if (!it.pleaseSpecifyReason.isNullOrEmpty())
                    reason = it.pleaseSpecifyReason!!
                else if (!it.pleaseSpecifyReasonOfReturnGoods.isNullOrEmpty())
                    reason = it.pleaseSpecifyReasonOfReturnGoods!!
            }
            // The content code fills both arguments of NatureEnvoi, and the second
            // FormalitesDouaniere argument is always null.
            val douaniere =
                if (!hasCustomFormalites) null
                else FormalitesDouaniere(NatureEnvoi(colissimo.contentParcelCode, colissimo.contentParcelCode), null, contentParcels, reason)

            // True only when the insured total is strictly positive, so 0.0 gives false; a null
            // assuranceTotal throws.
            val assuranceTotalRegard = colissimo.summaryPrice!!.assuranceTotal!! > 0.0
            val summaryPrice = colissimo.summaryPrice!!
            val senderAddress = mappingAddress(colissimo.senderAddress)
            val receiverAddress = mappingAddress(colissimo.receiverAddress)
            val arrivalCountryId = colissimo.arrivalCountryId
            val departureCountryId = colissimo.departureCountryId
            val colisType = colissimo.formatColis
            val depositType = colissimo.depositChoice
            val  isAssuranceRegardeTotal= assuranceTotalRegard
            val etationalEmail = colissimo.receiverAddress.email
            val totalWeight = colissimo.weight
            val isFramaSignature = colissimo.withSignature
            val allowancePlus = colissimo.allowancePlus
            val newTypeAssurance = summaryPrice.assuranceLabel
            val newCodeAssurance = summaryPrice.assuranceTypeRecommande
            val insuredValue = colissimo.insuredValue
            val deliveryDays: String? = null
            val price = summaryPrice.productCodeColis
            val isFrameSignatureParts = colissimo.withSignature
            val colissimoData =
                ColissimoData(
                    senderAddress,
                    receiverAddress,
                    arrivalCountryId,
                    departureCountryId,
                    colisType,
                    depositType,
                    deliveryChoice,
                    isAssuranceRegardeTotal,
                    dateDeposit,
                    listtypeAdditionalService,
                    etationalEmail,
                    "",
                    totalWeight,
                    isFramaSignature,
                    allowancePlus,
                    newTypeAssurance,
                    assurance,
                    newCodeAssurance,
                    formatColis,
                    surcout,
                    insuredValue,
                    colis,
                    "",
                    deliveryDays,
                    price,
                    isFrameSignatureParts,
                    colisRegime,
                    douaniere
                )

            val cartColissimoList: MutableList<ColissimoData> = addColissimoToCartModel.listColissimo!!
            cartColissimoList.add(colissimoData)
            val gson = Gson()

            gson.toJson(addColissimoToCartModel)
            return addColissimoToCartModel
        }


        /**
         * Converts the UI address into the commerce library's Address. It throws when civility is
         * null, because both comparisons unwrap it.
         */
        private fun mappingAddress(colissimoAddress: ColissimoAddress): Address {

            // The comparison is case-insensitive, so "M." maps to "mr" and "Mme." to "mrs"; any
            // other value, including "Mlle.", maps to "".
            val civilityCode = when {
                colissimoAddress.civility!!.lowercase() == "m." -> "mr"
                colissimoAddress.civility!!.lowercase() == "mme." -> "mrs"
                else -> ""
            }

            // Joined with spaces in the order civility, lastname, firstname. Null parts appear as
            // the text "null".
            val fullName = "${colissimoAddress.civility} ${colissimoAddress.lastname} ${colissimoAddress.firstname}"
            val townKey = colissimoAddress.address

            // The street address fills two positions and the city fills two consecutive positions.
            // The two booleans are always false, and isProfessionnal is sent as the string "true"
            // or "false".
            return Address(
                colissimoAddress.civility,
                civilityCode,
                colissimoAddress.firstname,
                colissimoAddress.lastname,
                colissimoAddress.socialReason,
                fullName,
                townKey,
                colissimoAddress.city,
                colissimoAddress.city,
                colissimoAddress.postalCode,
                colissimoAddress.phoneNumber,
                colissimoAddress.email,
                colissimoAddress.country,
                false,
                false,
                colissimoAddress.appartementFloor,
                colissimoAddress.building,
                colissimoAddress.placeSaidOrPostBox,
                colissimoAddress.isProfessionnal.toString(),
                townKey
            )
        }


    }

    /**
     * Built once at construction from the base URL, so every call made by this instance goes to
     * that URL.
     */
    private val colissimoService: IColissimoService = ColissimoFactory.Factory.getColissimoService(baseUrlColissimo)

    /**
     * Each read of this property creates a new request. On success the result is stored in the
     * shared companion field before being re-emitted, so subscribers that depend on lookups must
     * wait for that emission.
     */
    val configuration: Single<ColissimoConfiguration> get() =
        colissimoService.getColissimoConfiguration()
            .flatMap { config -> setColissimoConfiguration(config) }

    private fun setColissimoConfiguration(config: ColissimoConfiguration): Single<ColissimoConfiguration> {
        colissimoConfiguration = config
        return Single.just(config)
    }

    fun getSummaryPrice(
        fromIsoCountry: String, toIsoCountry: String,
        depositChoice: String, weight: Double,
        insuredValue: Double, withSignature: Boolean,
        allowancePlus: Boolean, withOverhead: Boolean
    ): Single<ParcelPrice> =
        colissimoService.getSummaryPrice(
            fromIsoCountry,
            toIsoCountry,
            depositChoice,
            weight,
            insuredValue,
            withSignature,
            allowancePlus,
            withOverhead
        )


    fun getDepositMode(
        weight: Double, parcelType: String,
        fromIsoCountry: String, toIsoCountry: String,
        postalCode: String, locality: String,
        address: String
    ): Single<DepositeMode> =
        colissimoService.getDepositMode(weight, parcelType, fromIsoCountry, toIsoCountry, postalCode, locality, address)


    fun getDeliveryMode(
        weight: Double,
        netTransportPrice: Double,
        toIsoCountry: String,
        deliveryWithSignature: Boolean
    ): Single<DeliveryMode> =
        colissimoService.getDeliveryMode(weight, netTransportPrice, toIsoCountry, deliveryWithSignature)


    /**
     * Unlike the Single-returning methods, the cart and wishlist calls report their result only
     * through the supplied observer.
     */
    fun addToCart(
        tokenCcu: String, userEmail: String,
        colissimoDatas: AddColissimoToCartModel,
        observer: SingleObserver<Any>
    ) {
        colissimoService.addToCart(tokenCcu, userEmail, colissimoDatas, observer)
    }

    fun addToWishlist(
        tokenCcu: String, userEmail: String,
        colissimoData: ColissimoData,
        observer: SingleObserver<Any>
    ) {
        colissimoService.addToWishlist(tokenCcu, userEmail, colissimoData, observer)
    }

    fun getWishlist(tokenCcu: String, userEmail: String, observer: SingleObserver<ColissimoWishlist>) {
        colissimoService.getWishlist(tokenCcu, userEmail, observer)
    }


    /**
     * Replaces only the order model; colissimoConfiguration and hasCustomFormalites keep their
     * values.
     */
    fun clearDataColissimo() {
        colissimo = Colissimo()
    }
}
