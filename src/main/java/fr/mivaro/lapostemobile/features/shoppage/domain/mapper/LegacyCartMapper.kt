/*
 * Converts a legacy cart line (OrderEntry) into the shop page's CartItemModel. The single public
 * entry point, mapLegacyOrderEntryToCartItemModel, reads the entry's product, quantity, totals and
 * options, and hands each field to a small helper in the companion object. Colissimo parcel data
 * and REEX contract data both come from the entry's options. When a value is missing, the helpers
 * fall back to fixed defaults such as an empty string, "STANDARD", 0, -1 or null. The helpers keep
 * no state, so they can be called in any order.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain.mapper

import fr.mivaro.lapostemobile.api.data.order.NewAddress
import fr.mivaro.lapostemobile.api.data.order.OldAddress
import fr.mivaro.lapostemobile.api.data.order.Options
import fr.mivaro.lapostemobile.api.data.order.OrderEntry
import fr.mivaro.lapostemobile.api.data.order.lp_colissimo.Address
import fr.mivaro.lapostemobile.api.data.product.Category
import fr.mivaro.lapostemobile.api.data.product.Price
import fr.mivaro.lapostemobile.api.data.product.Stock
import fr.mivaro.lapostemobile.features.shoppage.domain.models.Activation
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductType
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ReexContrat
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ReexStatus
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ReexType
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.mcommercelib.base.model.product.ProductModel
import fr.mivaro.mcommercelib.reex.utilities.ReexUtils
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * Has no instance state: every function is on the companion object and is called as
 * LegacyCartMapper.function(...).
 */
class LegacyCartMapper {

  companion object {
    /**
     * Value of OrderEntry.productType that isColissimo, and so productType, treats as a Colissimo
     * parcel entry.
     */
    const val COLISSIMO_SERVICE: String = "AELC"
    /**
     * Label that colissimoTypeColis returns in place of the "ROULEAU" parcel type.
     */
    const val TUBE: String = "TUBE"

    /**
     * Builds one CartItemModel from one entry. The product and quantity must be non-null, because
     * the !! operators throw a NullPointerException otherwise. The options are optional: every
     * helper that reads them returns a default when they are null.
     */
    fun mapLegacyOrderEntryToCartItemModel(orderEntry: OrderEntry): CartItemModel {
      val code = orderEntry.product!!.code
      val entryNumber = orderEntry.entryNumber
      val name = orderEntry.product!!.name
      val price = price(orderEntry.product!!.price)
      val priceFormatted = priceFormatted(orderEntry)
      val imageThumbnailUrl = orderEntry.product!!.imageThumbnailUrl
      val paymentType = orderEntry.productType
      val category = mapCategoryCode(orderEntry.product!!.categories)
      val destinationLabel = orderEntry.product!!.sendingDestination
      val poidsMax = orderEntry.product!!.maxSendingWeight
      val stockLevel = stockLevel(orderEntry.product!!.stock)
      val quantity = orderEntry.quantity!!.toInt()
      // The product detail is produced by wrapping the raw product in a ProductModel and passing
      // it through LegacyProductsMapper.mapDetail.
      val productDetail = LegacyProductsMapper().mapDetail(ProductModel(orderEntry.product!!))
      val colissimoTypeColis = colissimoTypeColis(orderEntry.options)
      val colissimoCountryName = colissimoCountryName(orderEntry.options)
      // A missing parcel weight becomes -1 rather than null, so a weight of 0 can still be told
      // apart from no weight.
      val colissimoPoidsColis =
        orderEntry.options?.colissimoColisData?.poidsColis?.toInt()
          ?: -1
      val colissimoDateDepot = colissimoDateDepot(orderEntry.options)
      val colissimoModeDepot = depositMode(orderEntry.options)
      val modeLivraison = deliveryMode(orderEntry.options)
      val indemnisationColissimo = indemnisationColissimo(orderEntry.options)
      val typeColis = typeColis(orderEntry.options)
      val productType = productType(orderEntry)
      val reexType: ReexType? = reexType(orderEntry.product!!.code)
      val reexName: String? = reexName(orderEntry.product!!.code)
      val startDateReex: String? = startDateContrat(orderEntry.options)
      val endDateReex: String? = endDateContrat(orderEntry.options)
      val beneficiaries: String? = getBeneficiaries(orderEntry.options)
      val modeActivation: Activation = getModeActivation(orderEntry.options)
      val statusReex: ReexStatus = getStatusReex(orderEntry.options)
      // The duration depends on the contract kind: temporary contracts give a day count,
      // definitive ones give a month count.
      val durationReex: String? = reexDuration(reexType(orderEntry.product!!.code), orderEntry.options)
      val reexContractDetails: String = reexOrderConfirmationBeneficiaries(orderEntry.options)
      // The contract object is always built, even for non-REEX products. In that case its fields
      // hold the helpers' defaults, such as UNKNOWN status and CONTACTCLIENTSERVICE activation.
      // Both addresses are set to null here.
      val reexContrat =
        ReexContrat(
          reexType = reexType,
          reexName = reexName,
          dateStartContrat = startDateReex,
          dateEndContrat = endDateReex,
          reexOldAddress = null,
          reexNewAddress = null,
          beneficiary = beneficiaries,
          modeActivation = modeActivation,
          status = statusReex,
          duration = durationReex,
          orderConfirmationBeneficiaries = reexContractDetails,
        )
      // Both totals are converted to Double and stay null when the entry has no total or no value.
      val sdBasePrice = orderEntry.totalPrice?.value?.toDouble()
      val sdBasePriceExclTax = orderEntry.totalNetPrice?.value?.toDouble()
      val mtelNumberOfCards = mapQuantityMtel(orderEntry.options)
      return CartItemModel(
        code = code,
        entryNumber = entryNumber,
        name = name,
        price = price,
        priceFormatted = priceFormatted,
        imageThumbnailUrl = imageThumbnailUrl,
        payementType = paymentType,
        category = category,
        destinationLabelEnvoi = destinationLabel,
        poidsMaxEnvoi = poidsMax,
        stockLevel = stockLevel,
        quantity = quantity,
        productDetail = productDetail,
        colissimoTypeColis = colissimoTypeColis,
        colissimoCountryName = colissimoCountryName,
        colissimoPoidColis = colissimoPoidsColis,
        colissimoDateDepot = colissimoDateDepot,
        colissimoModeDepot = colissimoModeDepot,
        deliveryMode = modeLivraison,
        indemnisationColissimo = indemnisationColissimo,
        typeColis = typeColis,
        typeProduct = productType,
        reexContrat = reexContrat,
        sdBasePrice = sdBasePrice,
        sdBasePricePriceExclTax = sdBasePriceExclTax,
        quantityMtel = mtelNumberOfCards,
      )
    }

    /**
     * Returns the number of stamps from the stamp options, or null when the entry has no such
     * options.
     */
    private fun mapQuantityMtel(options: Options?): Int? {
      val optionsData = options?.mtelOptionsData ?: return null
      return optionsData.totalTimbres
    }

    /**
     * Takes the code of whichever category the collection's iterator yields first. Returns null
     * for a null or empty collection.
     */
    private fun mapCategoryCode(categories: Collection<Category>?): String? {
      if (categories != null && categories.isNotEmpty()) {
        return categories.iterator().next().code
      }
      return null
    }

    /**
     * Counter activation (bdpActivation) wins over online activation when both flags are set. With
     * no contract, or with neither flag set, the result is CONTACTCLIENTSERVICE.
     */
    private fun getModeActivation(options: Options?): Activation {
      if (options?.reexContract != null) {
        val legacyReexContract = options.reexContract!!
        if (legacyReexContract.bdpActivation) {
          return Activation.POSTEACTIVATION
        } else if (legacyReexContract.onlineActivation) {
          return Activation.ONLINEACTIVATION
        }
      }
      return Activation.CONTACTCLIENTSERVICE
    }

    /**
     * Maps the one-letter status of the contract to a ReexStatus. Both "E" and "P" become EXPIRED,
     * and any other letter, an empty status or a missing contract gives UNKNOWN.
     */
    private fun getStatusReex(options: Options?): ReexStatus {
      val legacyReexContract = options?.reexContract
      val status = legacyReexContract?.status

      if (status.isNullOrEmpty()) {
        return ReexStatus.UNKNOWN
      }

      return when (status) {
        "A" -> ReexStatus.ACTIVED
        "B" -> ReexStatus.PAID
        "C" -> ReexStatus.CREATED
        "E",
        "P", -> ReexStatus.EXPIRED
        "S" -> ReexStatus.DELETED
        else -> ReexStatus.UNKNOWN
      }
    }

    /**
     * Returns "" when there is no contract or the type is null. Temporary types need both dates to
     * be present, and definitive types append " mois" to the contract's duration; for example, a
     * duration of 6 gives "6 mois".
     */
    private fun reexDuration(
      type: ReexType?,
      options: Options?,
    ): String {
      var duration = ""
      if (options?.reexContract != null) {
        when (type) {
          ReexType.REEX_TEMP_INTER,
          ReexType.REEX_TEMP_NAT,
          -> {
            val startDate = options.reexContract!!.startDate
            val endDate = options.reexContract!!.endDate
            if (startDate != null && endDate != null) {
              duration = calculateDurationReexTemp(startDate, endDate)
            }
          }
          // The duration is read straight from the contract, with no check on whether it is set.
          ReexType.REEX_DEF_NAT, ReexType.REEX_DEF_INTER ->
            duration = options.reexContract!!.duration.toString() + " mois"
          else -> {}
        }
      }
      return duration
    }

    /**
     * Parses both dates as day/month/year with single-digit day and month allowed, and returns the
     * whole number of days between them followed by " jours". For example, the 1st to the 31st of
     * the same month gives "30 jours". If the end date comes before the start date, the count is
     * negative.
     */
    fun calculateDurationReexTemp(
      startDate: String,
      endDate: String,
    ): String {
      var duration = ""
      val pattern = "d/M/yyyy"
      val formatter = DateTimeFormatter.ofPattern(pattern, Locale.FRENCH)
      try {
        val start = LocalDate.parse(startDate, formatter)
        val end = LocalDate.parse(endDate, formatter)
        duration = ChronoUnit.DAYS.between(start, end).toString() + " jours"
      } catch (e: DateTimeParseException) {
        // unparsable dates leave the duration empty
      }
      return duration
    }

    /**
     * Builds the confirmation text: "Nom : " for one contact, "Noms : " for several, then one
     * "LastName FirstName" line per contact. For example, last name "x" and first name "y" give
     * "Nom : X Y". An empty or missing contact list gives "".
     */
    private fun reexOrderConfirmationBeneficiaries(options: Options?): String {
      val contactDetails = StringBuilder()
      val contacts = options?.reexContract?.contacts
      if (contacts.isNullOrEmpty()) {
        return ""
      } else if (contacts.isNotEmpty()) {
        if (contacts.size == 1) {
          contactDetails.append("Nom : ")
        } else {
          contactDetails.append("Noms : ")
        }

        for (i in contacts.indices) {
          var lastName = contacts[i].lastName
          if (lastName.isNotEmpty()) {
            // Only the first character is upper-cased, using Locale.ROOT so the result does not
            // depend on the device language; the rest of the name is kept as entered.
            lastName = lastName[0].toString().uppercase(Locale.ROOT) + lastName.substring(1)
          }
          contactDetails.append(lastName)
          contactDetails.append(" ")

          var firstName = contacts[i].firstName
          if (firstName.isNotEmpty()) {
            firstName = firstName[0].toString().uppercase(Locale.ROOT) + firstName.substring(1)
          }
          contactDetails.append(firstName)
          contactDetails.append("\n")
        }

        // drop the trailing line break
        val index = contactDetails.lastIndexOf("\n")
        // StringBuilder.replace caps the end index at the current length, so index + 2 removes
        // just the final line break.
        contactDetails.replace(index, index + 2, "")
      }
      return contactDetails.toString()
    }

    /**
     * With no contacts, returns a fixed sentence saying the contract does not cover the whole
     * household. Otherwise it writes, per contact, the civility (translated by ViewUtils from its
     * lower-case form), the first name and the last name, each skipped when empty.
     */
    private fun getBeneficiaries(options: Options?): String {
      val beneficiaries = StringBuilder()
      val contacts = options?.reexContract?.contacts
      if (contacts.isNullOrEmpty()) {
        return "Le contrat ne concerne pas l’ensemble du foyer"
      } else if (contacts.isNotEmpty()) {
        for (i in contacts.indices) {
          val beneficiary = contacts[i]
          if (beneficiary != null) {
            val civility = beneficiary.title
            if (!civility.isNullOrEmpty()) {
              beneficiaries.append(ViewUtils.getBeneficiariesCivility(civility.lowercase()))
              beneficiaries.append(" ")
            }

            val firstName = beneficiary.firstName
            if (!firstName.isNullOrEmpty()) {
              beneficiaries.append(firstName)
              beneficiaries.append(" ")
            }

            val lastName = beneficiary.lastName
            if (!lastName.isNullOrEmpty()) {
              beneficiaries.append(lastName)
              // A line break follows only a non-empty last name. A contact without one therefore
              // runs on into the next contact on the same line, ending in a space.
              beneficiaries.append("\n")
            }
          }
        }
        // drop the trailing line break
        val index = beneficiaries.lastIndexOf("\n")
        // The break is removed only when it is the very last character. When the last contact had
        // no last name, the text ends in a space instead, and that space is kept.
        if (index >= 0 && index == beneficiaries.length - 1) {
          beneficiaries.replace(index, index + 2, "")
        }
      }
      return beneficiaries.toString()
    }

    private fun reexOldAddress(options: Options?): OldAddress? {
      return options?.reexContract?.oldAddress
    }

    private fun reexNewAddress(options: Options?): NewAddress? {
      return options?.reexContract?.newAddress
    }

    /**
     * Returns the contract's start date unchanged, turning a missing contract or an empty date
     * into null.
     */
    private fun startDateContrat(options: Options?): String? {
      if (options?.reexContract != null) {
        val startDate = options.reexContract!!.startDate
        if (!startDate.isNullOrEmpty()) {
          return startDate
        }
      }
      return null
    }

    /**
     * Returns the contract's end date unchanged, turning a missing contract or an empty date into
     * null.
     */
    private fun endDateContrat(options: Options?): String? {
      if (options?.reexContract != null) {
        val endDate = options.reexContract!!.endDate
        if (!endDate.isNullOrEmpty()) {
          return endDate
        }
      }
      return null
    }

    /**
     * The checks run in order of precedence. A REEX product code wins over the productType field,
     * then "AELC" marks Colissimo, then "PH" marks a physical product, and anything else is
     * generic.
     */
    private fun productType(orderEntry: OrderEntry): ProductType {
      val isReex = ReexUtils.isReex(orderEntry.product!!.code)
      return if (isReex) {
        ProductType.ReexService
      } else if (isColissimo(orderEntry.productType)) {
        ProductType.ColissimoService
      } else if (isPhysicalProduct(orderEntry)) {
        ProductType.PhysicalProduct
      } else {
        ProductType.GenericProduct
      }
    }

    private fun isPhysicalProduct(orderEntry: OrderEntry): Boolean {
      return orderEntry.productType == "PH"
    }

    /**
     * Returns the parcel's delivery mode, or "" when there is no parcel data or the mode is empty.
     */
    private fun deliveryMode(options: Options?): String {
      if (options?.colissimoColisData != null) {
        val deliveryMode = options.colissimoColisData!!.modeLivraison
        if (!deliveryMode.isNullOrEmpty()) {
          return deliveryMode
        }
      }
      return ""
    }

    /**
     * Converts the insured value to text with toString, so a number keeps its default
     * representation. Returns "" when any link in the chain is null.
     */
    private fun indemnisationColissimo(options: Options?): String {
      return options?.colissimoColisData?.insuredValue?.toString() ?: ""
    }

    /**
     * Matches substrings in a fixed order, so the first match wins. For example, a code containing
     * both "TN" and "DI" is REEX_TEMP_NAT. Codes with none of the four pairs give null.
     */
    fun reexType(productCode: String): ReexType? {
      if (productCode.contains("TN")) {
        return ReexType.REEX_TEMP_NAT
      } else if (productCode.contains("TI")) {
        return ReexType.REEX_TEMP_INTER
      } else if (productCode.contains("DI")) {
        return ReexType.REEX_DEF_INTER
      } else if (productCode.contains("DN")) {
        return ReexType.REEX_DEF_NAT
      }
      return null
    }

    private fun reexName(productCode: String?): String? {
      if (productCode != null) {
        return ReexUtils.getAbonnementTitleByType(productCode)
      }
      return null
    }

    /**
     * Unlike colissimoTypeColis, this keeps "ROULEAU" as it is and upper-cases any other type
     * using the default locale. It returns null when there is no parcel data, and "STANDARD" when
     * the type is null or empty.
     */
    private fun typeColis(options: Options?): String? {
      if (options == null || options.colissimoColisData == null) return null
      val typeColis = options.colissimoColisData!!.typeColis
      if (typeColis != null) {
        if (typeColis == "ROULEAU") {
          return "ROULEAU"
        } else if (typeColis.isNotEmpty()) {
          return typeColis!!.uppercase(Locale.getDefault())
        }
      }
      return "STANDARD"
    }

    /**
     * Returns the parcel's deposit mode, or "" when there is no parcel data or the mode is empty.
     */
    private fun depositMode(options: Options?): String {
      if (options?.colissimoColisData != null) {
        val modeDepot = options.colissimoColisData!!.modeDepot
        if (!modeDepot.isNullOrEmpty()) {
          return modeDepot
        }
      }
      return ""
    }

    private fun colissimoSenderAddress(options: Options?): Address? {
      if (options?.colissimoColisData != null) {
        val expediteurAddress = options.colissimoColisData!!.expediteurAddress
        if (expediteurAddress != null) {
          return expediteurAddress
        }
      }
      return null
    }

    /**
     * The deposit date is returned only when the parcel has a sender address. Without one, the
     * result is null even if a date is stored.
     */
    private fun colissimoDateDepot(options: Options?): String? {
      val expediteurAddress =
        if (options?.colissimoColisData != null) {
          options.colissimoColisData!!
            .expediteurAddress
        } else {
          null
        }
      return if (expediteurAddress != null) {
        options!!.colissimoColisData!!.dateDepot
      } else {
        null
      }
    }

    private fun colissimoDeliveryAddress(options: Options?): Address? {
      if (options?.colissimoColisData != null) {
        val deliveryAddress = options.colissimoColisData!!.deliveryAddress
        if (deliveryAddress != null) {
          return deliveryAddress
        }
      }
      return null
    }

    /**
     * Returns the name of the delivery address's country, or "" when there is no parcel data or no
     * delivery address. The country itself must be present once a delivery address exists.
     */
    private fun colissimoCountryName(options: Options?): String {
      if (options?.colissimoColisData != null) {
        val deliveryAddress = options.colissimoColisData!!.deliveryAddress
        if (deliveryAddress != null) {
          return deliveryAddress.country!!.name
        }
      }
      return ""
    }

    /**
     * Returns TUBE in place of "ROULEAU" and any other non-empty type unchanged. A missing or
     * empty type gives "STANDARD".
     */
    private fun colissimoTypeColis(options: Options?): String {
      if (options?.colissimoColisData != null) {
        val typeColis = options.colissimoColisData!!.typeColis
        if (typeColis != null) {
          if (typeColis.isNotEmpty()) {
            return if (typeColis == "ROULEAU") {
              TUBE
            } else {
              typeColis
            }
          }
        }
      }
      return "STANDARD"
    }

    /**
     * A missing stock or stock level counts as 0.
     */
    private fun stockLevel(stock: Stock?): Int {
      return stock?.stockLevel?.toInt() ?: 0
    }

    /**
     * Uses the server's preformatted text as it is, or "" when the price or its text is missing.
     */
    fun price(price: Price?): String {
      if (price != null) {
        val textPrice = price.formattedValue
        if (!textPrice.isNullOrEmpty()) {
          return textPrice
        }
      }
      return ""
    }

    /**
     * For stamp entries with a stamp count, the shown price is base price × count, rounded to two
     * decimals. For example, 1.5 × 4 gives "6.00 €", or "6,00 €" depending on the default locale
     * that String.format uses. Colissimo entries show the parcel's net total when it has text, and
     * every other case falls back to the entry's formatted total.
     */
    private fun priceFormatted(orderEntry: OrderEntry): String {
      val optionsData = orderEntry.options?.mtelOptionsData
      if (optionsData != null) {
        return if (optionsData.totalTimbres != null) {
          val sTotal =
            (
              orderEntry.basePrice!!.value!!.toFloat()
                * orderEntry.options!!.mtelOptionsData!!.totalTimbres!!
            ).let {
              String.format("%.2f", it.toDouble())
            }
          "$sTotal €"
        } else {
          orderEntry.totalPrice!!.formattedValue
        }
      } else {
        return if (orderEntry.options?.colissimoColisData != null) {
          val totalNetPrice = orderEntry.options!!.colissimoColisData!!.totalNetPriceColis?.formattedValue
          if (!totalNetPrice.isNullOrEmpty()) {
            orderEntry.options!!.colissimoColisData!!.totalNetPriceColis?.formattedValue!!
          } else {
            orderEntry.totalPrice!!.formattedValue
          }
        } else {
          orderEntry.totalPrice!!.formattedValue
        }
      }
    }

    /**
     * True only for the exact value "AELC"; case and surrounding spaces matter.
     */
    fun isColissimo(productType: String?): Boolean {
      return productType != null && productType == COLISSIMO_SERVICE
    }
  }
}
