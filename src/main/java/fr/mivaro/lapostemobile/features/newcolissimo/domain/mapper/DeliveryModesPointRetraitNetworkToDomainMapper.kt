/*
 * Converts pickup stores from the network into DeliveryModePickupStore items for display.
 * mapListPickupStores maps each Store field by field. Helpers classify the point as merchant or
 * postal, copy its weekly opening hours and turn holiday periods into closure sentences. The
 * store's name becomes pickupId and its displayName becomes the title.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.mapper

import fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel.Holiday
import fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel.OpeningHours
import fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel.Store
import fr.mivaro.lapostemobile.deliverycolissimo.domain.model.WeekDayOpeningHours
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DeliveryModePickupStore
import fr.mivaro.lapostemobile.utils.address.PostalOrMerchant

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

class DeliveryModesPointRetraitNetworkToDomainMapper {

    companion object {
        fun mapListPickupStores(listPickupStores: List<Store>): List<DeliveryModePickupStore> {
            return listPickupStores.map { store ->

                DeliveryModePickupStore(
                    title = store.displayName,
                    street = store.address.line1,
                    zipCode = store.address.postalCode,
                    city = store.address.town,
                    codeCountry = store.address.country.isocode,
                    country = store.address.country.name,
                    typeDePoint = postalOrMerchant(store.pickupPointType),
                    openingHours = weekOpeningHours(store.openingHours),
                    closedTotally = store.closedTotally,
                    soColissimoDeliveryMode = store.pickupPointType,
                    holidays = getHolidays(store.holidays),
                    closedPartially = store.closedPartially,
                    pickupId = store.name,
                )
            }
        }

        private fun weekOpeningHours(openingHours: OpeningHours): ArrayList<WeekDayOpeningHours> {
            val locale = Locale.getDefault()
            val dateFormat = SimpleDateFormat("EEEE", locale)

            val arrayList = ArrayList<WeekDayOpeningHours>()
            // Days are copied in the order received, pairing each weekDay with its
            // openingClosingTime text.
            openingHours.weekDayOpeningList.forEach { item ->
                val openingHours = item.openingClosingTime
                val day = item.weekDay

                arrayList.add(WeekDayOpeningHours(day, openingHours))
            }
            return arrayList
        }


        private fun postalOrMerchant(typeDePoint: String): String {
            // Only these three type codes count as merchant points. Any other value, including an
            // empty one, is treated as postal.
            return if (typeDePoint == "A2P" || typeDePoint == "CMT" || typeDePoint == "PCS") PostalOrMerchant.Merchant.type else PostalOrMerchant.Postal.type
        }


        fun getHolidays(holidays: List<Holiday>?): List<String> {
            // A null or empty list gives an empty result. Each holiday yields one French closure
            // sentence with both dates as dd/MM. If either date cannot be parsed the entry is an
            // empty string, so the result keeps one entry per holiday.
            return holidays?.takeIf { it.isNotEmpty() }?.let { nonNullHolidays ->
                nonNullHolidays.map { holiday ->
                    val beginDateFormatted = convertDateFormat(holiday.begin)
                    val endDateFormatted = convertDateFormat(holiday.end)

                    if (beginDateFormatted != null && endDateFormatted != null) {
                        "Fermé du $beginDateFormatted au $endDateFormatted"
                    } else {
                        ""
                    }
                }
            } ?: emptyList()
        }

        private fun convertDateFormat(inputDate: String?): String? {
            return try {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val outputFormat = SimpleDateFormat("dd/MM", Locale.getDefault())
                // Both formatters use UTC, so the parsed midnight is formatted back to the same
                // day whatever the device time zone.
                inputFormat.timeZone = TimeZone.getTimeZone("UTC")
                outputFormat.timeZone = TimeZone.getTimeZone("UTC")

                // A null input is parsed as empty text, which throws and is caught, so null and
                // malformed dates both return null.
                outputFormat.format(inputFormat.parse(inputDate ?: "")!!)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
