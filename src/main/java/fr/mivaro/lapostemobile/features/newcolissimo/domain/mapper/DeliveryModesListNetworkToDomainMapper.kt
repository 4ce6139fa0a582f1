/*
 * Turns the delivery options returned by the network into DeliveryMode items, then orders them and
 * marks one as selected. mapDeliveryMethode is the single entry point. Each Option is mapped with
 * drawable and string resource ids chosen from its code and eco flag. The list is then sorted, and
 * the selection step sets isSelected on at most one item. The insured value, saved choices and
 * country and weight data are read from the shared ColissimoManager.colissimo object, so those
 * fields must be filled before mapping for a saved choice or insured value to carry over.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.mapper

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.colissimo.Option
import fr.mivaro.lapostemobile.features.newcolissimo.ColissimoManager
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DeliveryMode
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DeliveryModeColis

class DeliveryModesListNetworkToDomainMapper {

    companion object {
        /**
         * Items are built with isSelected false and only the selection step turns it on, so
         * callers must use the returned list. A null delayMessage becomes empty text. A missing
         * price gives empty text and valuePrice 0.0, which sorts the item first within its enabled
         * or disabled group.
         */
        fun mapDeliveryMethode(deliveryModesList: List<Option>): List<DeliveryMode> {
            val mappedList =
                deliveryModesList.map { deliveryMode ->
                    DeliveryMode(
                        code = deliveryMode.code,
                        name = deliveryMode.name,
                        firstDesc = getFirstDescDeliveryMode(
                            deliveryMode.code,
                            deliveryMode.eco
                        ),
                        secondDesc = getSecondDescDeliveryMode(),
                        delayMessage = deliveryMode.delayMessage.orEmpty(),
                        formattedDefaultValueShipment = deliveryMode.defaultIndemnity.formattedValue,
                        defaultValueShipment = deliveryMode.defaultIndemnity.value.toInt(),
                        valueShipment = mapValueShipment(deliveryMode),
                        showHigherCompensation = mapShowHigherCompensation(deliveryMode),
                        price = deliveryMode.price?.formattedValue.orEmpty(),
                        valuePrice = deliveryMode.price?.value ?: 0.0,
                        isEco = deliveryMode.eco,
                        isEnable = deliveryMode.enabled,
                        isSelected = false,
                        imgMode = getImgDeliveryMode(
                            deliveryMode.code
                        )
                    )
                }
            val sortedList = updateListWithSortedItem(mappedList)
            return updateListDeliveryModeWithSelectedItem(sortedList)
        }

        private fun updateListWithSortedItem(mappedList: List<DeliveryMode>): List<DeliveryMode> {
            // Enabled modes come first, because descending on a Boolean puts true first. Then come
            // cheaper modes, then non-eco before eco at equal price. Example: enabled eco at 5.0,
            // enabled standard at 5.0 and disabled at 1.0 end up ordered standard, eco, disabled.
            return mappedList.sortedWith(
                compareByDescending<DeliveryMode> { it.isEnable }.thenBy { it.valuePrice }
                    .thenBy { it.isEco }
            ).toCollection(ArrayList())
        }

        private fun updateListDeliveryModeWithSelectedItem(sortedList: List<DeliveryMode>): List<DeliveryMode> {
            val itemColissimo = ColissimoManager.colissimo

            // Prefer the saved delivery choice, otherwise fall back to the first enabled mode
            val selected =
                sortedList.firstOrNull {
                    // A disabled mode is never picked here, even if it matches the saved code.
                    // When no eco preference is saved, only the code has to match.
                    it.isEnable && it.code == itemColissimo.deliveryChoice &&
                        (itemColissimo.ecoSavedFromCard == null || it.isEco == itemColissimo.ecoSavedFromCard)
                }
                    ?: sortedList.firstOrNull { it.isEnable }
            // With an eco preference saved, the matched item is marked if its eco flag agrees,
            // otherwise the first enabled item is marked. If no item is enabled, nothing is
            // marked. Without a preference, the chosen item is marked if there is one.
            itemColissimo.ecoSavedFromCard?.let {
                if (selected?.isEco == it) {
                    selected.apply {
                        isSelected = true
                    }
                } else {
                    sortedList.firstOrNull {
                        it.isEnable
                    }?.apply {
                        isSelected = true
                    } ?: return sortedList
                }
            } ?: run {
                selected?.apply { isSelected = true }
            }
            return sortedList
        }

        private fun getImgDeliveryMode(codeLettreColis: String): Int {
            // Codes outside the three known values fall back to the collection point image.
            return when (codeLettreColis) {
                DeliveryModeColis.L_PR.value -> {
                    R.drawable.delivery_mode_at_the_collection_point
                }

                DeliveryModeColis.L_BAL.value -> {
                    R.drawable.delivery_mode_in_the_mailbox
                }

                DeliveryModeColis.L_CS.value -> {
                    return R.drawable.delivery_mode_colis_signature
                }

                else -> return R.drawable.delivery_mode_at_the_collection_point
            }
        }

        private fun getSecondDescDeliveryMode(): Int {
            return R.string.colissimo_indemnity_of_an_incident
        }

        private fun getFirstDescDeliveryMode(codeLettreColis: String, isEco: Boolean): Int {
            // The eco variants of all three known codes share one text. An unknown code gets the
            // collection point text whatever its eco flag.
            return when (codeLettreColis) {
                DeliveryModeColis.L_PR.value -> {
                    if (isEco) {
                        R.string.colissimo_advantageous_price_not_urgent_sending
                    } else {
                        R.string.colissimo_collection_point_available
                    }
                }

                DeliveryModeColis.L_BAL.value -> {
                    if (isEco) {
                        R.string.colissimo_advantageous_price_not_urgent_sending
                    } else {
                        R.string.colissimo_mailbox_delivery
                    }
                }

                DeliveryModeColis.L_CS.value -> {
                    if (isEco) {
                        R.string.colissimo_advantageous_price_not_urgent_sending
                    } else {
                        R.string.colissimo_signature_delivery
                    }
                }

                else -> return R.string.colissimo_collection_point_available
            }
        }

        private fun mapValueShipment(deliveryMode: Option): Int {
            // The user's insured value is kept only for the L_CS mode, and only while departure
            // country, arrival country and weight still equal the values saved from the card; a
            // null isocode compares as empty text. Example: insuredValue 150 with an unchanged
            // trip gives 150, but after a weight change the default indemnity is used.
            if (ColissimoManager.colissimo.insuredValue > 0 && deliveryMode.code == DeliveryModeColis.L_CS.value) {
                if (ColissimoManager.colissimo.departureIsocodeSavedFromCard ?: "" == ColissimoManager.colissimo.departureCountry?.isocode ?: "") {
                    val isocodeDestItemColissimSaved =
                        ColissimoManager.colissimo.arrivalIsocodeSavedFromCard ?: ""
                    if (isocodeDestItemColissimSaved == ColissimoManager.colissimo.arrivalCountry?.isocode.orEmpty()
                            ?: "" && ColissimoManager.colissimo.weightSavedFromCard == ColissimoManager.colissimo.weight
                    ) {
                        return ColissimoManager.colissimo.insuredValue
                    }
                }
            }

            return deliveryMode.defaultIndemnity.value.toInt()
        }

        private fun mapShowHigherCompensation(deliveryMode: Option): Boolean {
            // Uses the same conditions as mapValueShipment, and the insured value must also differ
            // from the default indemnity converted to Int. So a kept value equal to the default
            // shows no higher compensation.
            if (ColissimoManager.colissimo.insuredValue > 0 && deliveryMode.code == DeliveryModeColis.L_CS.value) {
                if (ColissimoManager.colissimo.departureIsocodeSavedFromCard ?: "" == ColissimoManager.colissimo.departureCountry?.isocode ?: "") {
                    val isocodeDestItemColissimSaved =
                        ColissimoManager.colissimo.arrivalIsocodeSavedFromCard ?: ""
                    if (isocodeDestItemColissimSaved == ColissimoManager.colissimo.arrivalCountry?.isocode.orEmpty()
                            ?: "" && ColissimoManager.colissimo.weightSavedFromCard == ColissimoManager.colissimo.weight
                        && ColissimoManager.colissimo.insuredValue != deliveryMode.defaultIndemnity.value.toInt()
                    ) {
                        return true
                    }
                }
            }
            return false
        }
    }


}
