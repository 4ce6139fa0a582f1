/*
 * Builds a ColissimoToAdd cart request from the shared ColissimoManager.colissimo state, which is
 * read again on every call. mapToColissimoToAdd is the entry point. It hands sender and receiver
 * addresses, countries and civility titles to helper mappers, and adds a CN23 customs block with
 * one line per declared article when customs apply. Optional values that are empty or zero become
 * null through takeIf. The shared state must already hold a departure country, and an article list
 * when customs are used, or the non-null assertions throw.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.mapper

import fr.mivaro.lapostemobile.api.data.colissimo.ColissimoToAdd
import fr.mivaro.lapostemobile.api.data.colissimo.Country
import fr.mivaro.lapostemobile.features.newcolissimo.ColissimoManager
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.Civility
import fr.mivaro.lapostemobile.features.newcolissimo.utils.stripAccents

class ColissimoManagerToAddCartMapper {

    /**
     * isMono is always false, and pickUpReturnedPackage is kept only when isFrompickUpReturn is
     * set. departureCountry is asserted non-null, so a missing departure country throws
     * NullPointerException here.
     */
    fun mapToColissimoToAdd(): ColissimoToAdd {
        return ColissimoToAdd(
            arrivalCountry = ColissimoManager.colissimo.arrivalCountry?.isocode ?: "",
            departureAddress = mapDepartureAddress(),
            formatColissimo = ColissimoManager.colissimo.formatColissimo ?: "",
            dateDeposit = ColissimoManager.colissimo.dateDeposit,
            isEco = ColissimoManager.colissimo.isEco,
            ecoDepositChoice = ColissimoManager.colissimo.depositChoice,
            weight = ColissimoManager.colissimo.weight,
            isMono = false,
            departureCountry = ColissimoManager.colissimo.departureCountry?.isocode!!,
            deliveryChoice = ColissimoManager.colissimo.deliveryChoice,
            destinationAddress = mapDestinationAddress(),
            cn23 = createCn23ObjectOrNull(),
            pickupId = ColissimoManager.colissimo.pickupId.takeIf { !it.isNullOrEmpty() },
            pickupType = ColissimoManager.colissimo.pickupType.takeIf { !it.isNullOrEmpty() },
            insuredValue = ColissimoManager.colissimo.insuredValue.takeIf { it != 0 },
            insurance = ColissimoManager.colissimo.insurance.takeIf { !it.isNullOrEmpty() },
            pickUpReturnedPackage = ColissimoManager.colissimo.pickUpReturnedPackage
                .takeIf { ColissimoManager.colissimo.isFrompickUpReturn }
        )
    }

    /**
     * line1 joins the non-null street number, postal code, city and country with spaces; for
     * example 12, 75001, Paris and France give "12 75001 Paris France". Empty strings are still
     * joined, which leaves extra spaces. The country object comes from the order's
     * departureCountry, not from the address text. The same phone number fills both phone and
     * cellPhone.
     */
    private fun mapDepartureAddress(): ColissimoToAdd.DepartureAddress {
        val senderAddress = ColissimoManager.colissimo.senderAddress
        return ColissimoToAdd.DepartureAddress(
            lastname = senderAddress.lastname,
            email = senderAddress.email,
            phone = senderAddress.phoneNumber,
            companyName = senderAddress.companyName,
            firstname = senderAddress.firstname,
            line1 = listOfNotNull(
                senderAddress.streetNumber, senderAddress.postalCode,
                senderAddress.city, senderAddress.country
            ).joinToString(separator = " "),
            approved = true,
            town = senderAddress.city,
            country = mapCountry(ColissimoManager.colissimo.departureCountry),
            cellPhone = senderAddress.phoneNumber,
            postalCode = senderAddress.postalCode,
            titleCode = mapTitleCode(senderAddress.civility),
            streetNumber = senderAddress.streetNumber,
            line2 = senderAddress.placeSaidOrPostBox,
            line3 = senderAddress.building,
            doorCode1 = senderAddress.appartementFloor,
            doorCode2 = senderAddress.digicode
        )
    }


    /**
     * Mirrors mapDepartureAddress for the receiver, with an empty id and the country taken from
     * arrivalCountry.
     */
    private fun mapDestinationAddress(): ColissimoToAdd.DestinationAddress {
        val receiverAddress = ColissimoManager.colissimo.receiverAddress
        return ColissimoToAdd.DestinationAddress(
            phone = receiverAddress.phoneNumber,
            id = "",
            approved = true,
            country = mapCountry(ColissimoManager.colissimo.arrivalCountry),
            line1 = listOfNotNull(
                receiverAddress.streetNumber, receiverAddress.postalCode,
                receiverAddress.city, receiverAddress.country
            ).joinToString(" "),
            cellPhone = receiverAddress.phoneNumber,
            companyName = receiverAddress.companyName,
            lastName = receiverAddress.lastname,
            email = receiverAddress.email,
            firstName = receiverAddress.firstname,
            town = receiverAddress.city,
            postalCode = receiverAddress.postalCode,
            titleCode = mapTitleCode(receiverAddress.civility),
            streetNumber = receiverAddress.streetNumber,
            line2 = receiverAddress.placeSaidOrPostBox,
            line3 = receiverAddress.building,
            doorCode1 = receiverAddress.appartementFloor,
            doorCode2 = receiverAddress.digicode,
        )

    }

    /**
     * A null country still yields an object, with withReturn false and an empty isocode and name.
     */
    private fun mapCountry(country: Country?): ColissimoToAdd.Country {
        return ColissimoToAdd.Country(
            withReturn = country?.withReturn ?: false,
            isocode = country?.isocode ?: "",
            name = country?.name ?: ""
        )
    }
    /**
     * Collapses the feminine variants to the MS value and the masculine ones to the MR value. A
     * null or any other civility gives an empty string, and the in check also works on a null
     * argument.
     */
    private fun mapTitleCode(civility: String?): String {
        return when {
            civility in listOf(Civility.MS.value, Civility.MADAME.value, Civility.MME.value) ->
                Civility.MS.value
            civility in listOf(Civility.MR.value, Civility.MONSIEUR.value, Civility.M.value) ->
                Civility.MR.value
            else -> ""
        }
    }

    /**
     * Returns null unless customs data exist and isFromDouane is set. Inside the block, an empty
     * nature or explanation is sent as null.
     */
    private fun createCn23ObjectOrNull(): ColissimoToAdd.Cn23? {
        return if (ColissimoManager.colissimo.customs != null && ColissimoManager.colissimo.isFromDouane) {
            ColissimoToAdd.Cn23(
                shipmentNature = getShipmentNature().takeIf { it.isNotEmpty() },
                explanation = getExplanation().takeIf { it.isNotEmpty() },
                listLines = createLineObjects()
            )
        } else null
    }

    /**
     * Translates the displayed shipment nature into the lowercase, hyphenated code sent in the
     * request. Null customs or an unmatched label gives an empty string, which
     * createCn23ObjectOrNull turns into null.
     */
    private fun getShipmentNature(): String {
        val customs = ColissimoManager.colissimo.customs
        return when {
            customs?.shipmentNature == CartItemToColissimoManagerMapper.ShipmentNature.CADEAU.displayValue ->
                "cadeau"

            customs?.shipmentNature == CartItemToColissimoManagerMapper.ShipmentNature.ENVOI_COMMERCIAL.displayValue ->
                "envoi-commercial"

            customs?.shipmentNature == CartItemToColissimoManagerMapper.ShipmentNature.RETOUR_MARCHANDISE.displayValue ->  "retour-marchandise"

            customs?.shipmentNature == CartItemToColissimoManagerMapper.ShipmentNature.ECHANTILLON.displayValue ->
                "echantillon"

            customs?.shipmentNature == CartItemToColissimoManagerMapper.ShipmentNature.DOCUMENT.displayValue -> "document"

            customs?.shipmentNature == CartItemToColissimoManagerMapper.ShipmentNature.AUTRE.displayValue -> "autre"

            else -> ""
        }
    }

    /**
     * Only returned goods and the other category carry an explanation, taken from reasonYourReturn
     * or precision with accents stripped. Every other nature gives an empty string.
     */
    private fun getExplanation() = when  {
        ColissimoManager.colissimo.customs?.shipmentNature == CartItemToColissimoManagerMapper.ShipmentNature.RETOUR_MARCHANDISE.displayValue -> {
            ColissimoManager.colissimo.customs!!.reasonYourReturn.stripAccents()
        }
        ColissimoManager.colissimo.customs?.shipmentNature == CartItemToColissimoManagerMapper.ShipmentNature.AUTRE.displayValue -> {
            ColissimoManager.colissimo.customs!!.precision.stripAccents()
        }
        else -> {
            ""
        }
    }

    /**
     * articlesCustomList is asserted non-null, so customs without an article list throw, while an
     * empty list produces an empty line list. For each article, getShipmentNature is computed
     * again and compared with "envoi-commercial", which is the string the literal expression
     * produces.
     */
    private fun createLineObjects(): ArrayList<ColissimoToAdd.Cn23Line> {
        val articlesCustom = ColissimoManager.colissimo.customs?.articlesCustomList
        val listLines = arrayListOf<ColissimoToAdd.Cn23Line>()
        articlesCustom!!.forEach { articleCustom ->
            listLines.add(
                ColissimoToAdd.Cn23Line(
                    description = articleCustom.itemDescription.stripAccents(),
                    weight = articleCustom.unitWeight,
                    quantity = articleCustom.quantity,
                    unitValue = articleCustom.unitValue,
                    // Origin country and HS code are only sent for commercial shipments
                    originCountry = getOriginCountryIsoCode(articleCustom.countryOfOriginItem)
                        .takeIf { !it.isNullOrEmpty() && getShipmentNature() == "ENVOI_COMMERCIAL".lowercase().replace("_","-") },
                    hsCode = articleCustom.pricedNumberItem.takeIf { !it.isNullOrEmpty() && getShipmentNature() == "ENVOI_COMMERCIAL".lowercase().replace("_","-") }
                )
            )
        }
        return listLines
    }

    /**
     * Finds the item's origin country by exact name in the arrival country list and returns its
     * isocode. It returns an empty string when no name matches, and null for a null or empty
     * input. The caller's takeIf discards both the empty and the null result.
     */
    fun getOriginCountryIsoCode(countryOfOriginItem: String?): String? {
        return if (!countryOfOriginItem.isNullOrEmpty()) {
            ColissimoManager.colissimo.initColissimoData.arrivalCountries.countries.find {
                it.name == countryOfOriginItem
            }?.isocode ?: ""
        } else {
            null
        }
    }

}
