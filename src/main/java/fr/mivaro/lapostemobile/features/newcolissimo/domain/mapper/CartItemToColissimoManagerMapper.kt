/*
 * Copies one shop cart item into the shared ColissimoManager.colissimo object, overwriting its
 * current values in place. map fills the sender and receiver addresses, parcel format, deposit and
 * delivery choices, weight, insurance and pickup data. It then rebuilds initColissimoData, keeping
 * the country lists already held there, and finally sets customs from the cart's cn23 block
 * through the private extension helpers. The country-name lookup for customs lines reads those
 * kept arrival countries, so they should be loaded before map runs. ShipmentNature turns the
 * cart's dashed lower-case nature code into a display label.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.mapper

import fr.mivaro.lapostemobile.api.data.colissimo.DefaultInfo
import fr.mivaro.lapostemobile.api.data.colissimo.InitColissimoData
import fr.mivaro.lapostemobile.api.data.order.Colissimo.ConfigurationInfos
import fr.mivaro.lapostemobile.features.newcolissimo.ColissimoManager
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.ArticleCustom
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.Customs
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.FormatTypeColis
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel

class CartItemToColissimoManagerMapper {

    companion object {
        /**
         * Returns nothing and only writes the singleton. A missing sender or delivery address
         * gives empty strings for every text field, while the country fields stay null.
         */
        fun map(cartItem: CartItemModel) {
            val colissimo = ColissimoManager.colissimo
            colissimo.arrivalCountry = cartItem.colissimoDeliveryAddress?.country
            colissimo.departureCountry = cartItem.colissimoSenderAddress?.country
            colissimo.senderAddress.lastname = cartItem.colissimoSenderAddress?.lastName ?: ""
            colissimo.senderAddress.email = cartItem.colissimoSenderAddress?.email ?: ""
            colissimo.senderAddress.phoneNumber = cartItem.colissimoSenderAddress?.cellphone ?: ""
            colissimo.senderAddress.companyName = cartItem.colissimoSenderAddress?.companyName ?: ""
            colissimo.senderAddress.firstname = cartItem.colissimoSenderAddress?.firstName ?: ""
            colissimo.senderAddress.streetNumber = cartItem.colissimoSenderAddress?.line1 ?: ""
            colissimo.senderAddress.postalCode = cartItem.colissimoSenderAddress?.postalCode ?: ""
            colissimo.senderAddress.city = cartItem.colissimoSenderAddress?.town ?: ""
            colissimo.senderAddress.country = cartItem.colissimoSenderAddress?.country?.name ?: ""
            // The landline phone replaces the cellphone set above only when it is present and
            // non-empty. For example, cellphone "0612" with phone "" keeps "0612", and phone
            // "0145" wins over any cellphone.
            colissimo.senderAddress.phoneNumber = cartItem.colissimoSenderAddress?.phone?.takeUnless { it.isEmpty() }
                ?: colissimo.senderAddress.phoneNumber
            colissimo.senderAddress.civility = cartItem.colissimoSenderAddress?.titleCode ?: ""
            colissimo.senderAddress.placeSaidOrPostBox = cartItem.colissimoSenderAddress?.pobox ?: ""
            colissimo.senderAddress.building = cartItem.colissimoSenderAddress?.building ?: ""
            colissimo.senderAddress.appartementFloor = cartItem.colissimoSenderAddress?.appartment ?: ""
            colissimo.senderAddress.digicode = cartItem.colissimoSenderAddress?.digicode ?: ""
            colissimo.deliveryChoice = cartItem.colissimoDeliveryMode
            colissimo.formatColissimo = mapFormatToEnum(cartItem)
            colissimo.dateDeposit = cartItem.colissimoDateDepot ?: ""
            colissimo.isEco = cartItem.eco
            colissimo.depositChoice = cartItem.colissimoDepositMode
            colissimo.weight = cartItem.weight
            // Weight and eco are written twice: once into the working fields and once into the
            // ...SavedFromCard fields, together with the two isocodes below.
            colissimo.weightSavedFromCard = cartItem.weight
            colissimo.ecoSavedFromCard = cartItem.eco
            colissimo.departureIsocodeSavedFromCard = cartItem.colissimoSenderAddress?.country?.isocode ?: ""
            colissimo.arrivalIsocodeSavedFromCard = cartItem.colissimoDeliveryAddress?.country?.isocode ?: ""
            colissimo.receiverAddress.phoneNumber = cartItem.colissimoDeliveryAddress?.cellphone ?: ""
            colissimo.receiverAddress.streetNumber = cartItem.colissimoDeliveryAddress?.line1 ?: ""
            colissimo.receiverAddress.postalCode = cartItem.colissimoDeliveryAddress?.postalCode ?: ""
            colissimo.receiverAddress.city = cartItem.colissimoDeliveryAddress?.town ?: ""
            colissimo.receiverAddress.country = cartItem.colissimoDeliveryAddress?.country?.name ?: ""
            // Same rule as for the sender: a non-empty landline overrides the cellphone written a
            // few lines earlier.
            colissimo.receiverAddress.phoneNumber = cartItem.colissimoDeliveryAddress?.phone?.takeUnless { it.isEmpty() }
                ?: colissimo.receiverAddress.phoneNumber
            colissimo.receiverAddress.companyName = cartItem.colissimoDeliveryAddress?.companyName ?: ""
            colissimo.receiverAddress.lastname = cartItem.colissimoDeliveryAddress?.lastName ?: ""
            colissimo.receiverAddress.email = cartItem.colissimoDeliveryAddress?.email ?: ""
            colissimo.receiverAddress.firstname = cartItem.colissimoDeliveryAddress?.firstName ?: ""
            colissimo.receiverAddress.civility = cartItem.colissimoDeliveryAddress?.titleCode ?: ""
            colissimo.receiverAddress.placeSaidOrPostBox = cartItem.colissimoDeliveryAddress?.pobox ?: ""
            colissimo.receiverAddress.building = cartItem.colissimoDeliveryAddress?.building ?: ""
            colissimo.receiverAddress.appartementFloor = cartItem.colissimoDeliveryAddress?.appartment ?: ""
            colissimo.receiverAddress.digicode = cartItem.colissimoDeliveryAddress?.digicode ?: ""
            colissimo.pickupId = cartItem.pickupId
            colissimo.pickupType = cartItem.pickupType
            colissimo.insurance = cartItem.insurance
            // colissimoInsurred must be non-null here. Text that is not an integer falls back to
            // 50, so "200" gives 200 and "abc" gives 50.
            colissimo.insuredValue = cartItem.colissimoInsurred!!.toIntOrNull() ?: 50
            colissimo.pickUpReturnedPackage = cartItem.pickUpReturnedPackage
            // Both flags come only from whether the cart carries a pickUpReturnedPackage or a cn23
            // block.
            colissimo.isFrompickUpReturn = cartItem.pickUpReturnedPackage != null
            colissimo.isFromDouane = cartItem.cn23 != null

            // DefaultInfo gets the arrival isocode, then the departure isocode, then the weight
            // from the previous defaultInfo, or 0 if there was none. The country lists are taken
            // from the instance being replaced, so they survive the rebuild unchanged.
            colissimo.initColissimoData = InitColissimoData(
                defaultInfo = DefaultInfo(cartItem.colissimoDeliveryAddress?.country?.isocode
                    ?: "", cartItem.colissimoSenderAddress?.country?.isocode
                    ?: "", ColissimoManager.colissimo.initColissimoData.defaultInfo?.weight
                    ?: 0),
                departureCountries = ColissimoManager.colissimo.initColissimoData.departureCountries,
                arrivalCountries = ColissimoManager.colissimo.initColissimoData.arrivalCountries
            )

            // Runs after initColissimoData is rebuilt. It sets customs to null when the cart has
            // no cn23, which clears any earlier customs.
            ColissimoManager.colissimo.customs = cn23FromCart(cartItem)
        }

        private fun cn23FromCart(cartItem: CartItemModel): Customs? {
            // With no cn23 there is no customs declaration.
            val cn23 = cartItem.cn23 ?: return null
            return Customs(
                shipmentNature = cn23.getShipmentNature(),
                precision = cn23.getPrecision(),
                reasonYourReturn = cn23.getReasonYourReturn(),
                articlesCustomList = cn23.createLineObjects(),
                totalValue = cn23.totalValue,
                totalWeight = cn23.totalWeight,
            )
        }

        /**
         * lines must be non-null. Each line becomes one ArticleCustom with enabledAddToCart set to
         * true. An empty origin country or tariff number is stored as null.
         */
        private fun ConfigurationInfos.Cn23.createLineObjects(): ArrayList<ArticleCustom> =
            lines!!.mapTo(ArrayList()) { item ->
                ArticleCustom(
                    itemDescription = item.description,
                    countryOfOriginItem = getOriginCountryFromIsoCode(item.originCountry)
                        .takeUnless { it.isNullOrEmpty() },
                    pricedNumberItem = item.tarifNumber.takeUnless { it.isNullOrEmpty() },
                    unitWeight = item.netWeight,
                    unitValue = item.unitValue,
                    quantity = item.quantity,
                    enabledAddToCart = true
                )
            }

        /**
         * There are three outcomes: null or empty input gives null, a known isocode gives that
         * country's name, and an unknown one gives "". For example, "XX" not found in
         * arrivalCountries gives "", which createLineObjects then turns into null.
         */
        fun getOriginCountryFromIsoCode(isoCodeItem: String?): String? {
            return if (isoCodeItem.isNullOrEmpty().not()) {
                ColissimoManager.colissimo.initColissimoData.arrivalCountries.countries.firstOrNull { country ->
                    country.isocode == isoCodeItem
                }?.name ?: ""
            } else null
        }

        // The cart stores the nature as the lower-case enum name with dashes instead of underscores
        private fun ConfigurationInfos.Cn23.getShipmentNature(): String? {
            // Example: RETOUR_MARCHANDISE becomes "retour-marchandise" and, if that matches,
            // "Retour de marchandise" is returned. An unmatched code, or a null one, returns null.
            ShipmentNature.values().forEach {
                if (it.name.lowercase().replace("_", "-") == this.shipmentNature) {
                    return it.displayValue
                }
            }
            return null
        }

        /**
         * explanations go to precision only when the nature is "autre", and to reasonYourReturn
         * only when it is "retour-marchandise". So at most one of the two is filled.
         */
        private fun ConfigurationInfos.Cn23.getPrecision(): String? =
            if (this.shipmentNature == ShipmentNature.AUTRE.name.lowercase()
                    .replace("_", "-")
            ) {
                this.explanations
            } else {
                null
            }

        private fun ConfigurationInfos.Cn23.getReasonYourReturn(): String? =
            if (this.shipmentNature == ShipmentNature.RETOUR_MARCHANDISE.name.lowercase()
                    .replace("_", "-")
            ) {
                this.explanations
            } else {
                null
            }

        /**
         * Only the exact upper-case codes "STANDARD" and "VOLUMINEUX" are mapped. Anything else,
         * such as "standard", a null code or a null cart item, gives "".
         */
        fun mapFormatToEnum(cartItem: CartItemModel?): String {
            return cartItem?.colissimoTypeColis?.let { format ->
                when (format) {
                    "STANDARD" -> FormatTypeColis.STANDARD.value
                    "VOLUMINEUX" -> FormatTypeColis.VOLUMINEUX.value
                    else -> ""
                }
            } ?: ""
        }
    }

    /**
     * Each constant's name, lower-cased with underscores turned to dashes, is the code matched
     * against the cart. displayValue is what ends up in Customs.shipmentNature.
     */
    enum class ShipmentNature(val displayValue: String) {
        CADEAU("Cadeau"),
        ENVOI_COMMERCIAL("Vente de marchandises"),
        RETOUR_MARCHANDISE("Retour de marchandise"),
        ECHANTILLON("Echantillon"),
        DOCUMENT("Document"),
        AUTRE("Autre")
    }
}
