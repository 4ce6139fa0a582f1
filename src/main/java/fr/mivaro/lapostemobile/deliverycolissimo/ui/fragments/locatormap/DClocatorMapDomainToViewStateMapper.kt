/*
 * Turns domain pick-up points into map view-state elements, each wrapping one cluster item. A
 * Colissimo list passes through whole, and each point gets closure-period labels built from its
 * holidays. Any other list is filtered first and its points carry an empty label list. Labels come
 * from getHolidays, which reformats each begin and end date through convertDateFormat.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatormap

import fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel.Holiday
import fr.mivaro.lapostemobile.deliverycolissimo.domain.model.DCpointRetrait
import fr.mivaro.lapostemobile.deliverycolissimo.ui.map.DClocatorMapClusterItem

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class DClocatorMapDomainToViewStateMapper {

    /**
     * The output keeps the input order. In the non-Colissimo branch a point survives only if it is
     * not closedTotally and, when closedPartially, has a non-empty holidays list. For example,
     * closedPartially with holidays null is dropped, and closedPartially with one holiday is kept.
     */
    fun map(list: List<DCpointRetrait>, isColissimo: Boolean): List<DClocatorMapViewStateElement>  {
        return if (isColissimo)
            list.map { dclocatorMapViewStateElementFromColissimo(it) }
        else
            list.filter{ !it.closedTotally && (!it.closedPartially || (it.holidays != null && it.holidays!!.isNotEmpty()))}.map { dclocatorMapViewStateElement(it) }
    }

    /**
     * Builds a cluster item with an empty holiday label list. The string, integer and string
     * literals after the name are fixed and are the same in both builders.
     */
    private fun dclocatorMapViewStateElement(pointRetrait: DCpointRetrait): DClocatorMapViewStateElement {
        return DClocatorMapViewStateElement(
            DClocatorMapClusterItem(
                pointRetrait.typeDePoint, pointRetrait.latitude, pointRetrait.longitude,
                pointRetrait.nom, "", 0, "", pointRetrait.identifiant,
                pointRetrait.address, pointRetrait.postalCode,
                pointRetrait.town, pointRetrait.codeCountry, pointRetrait.country,pointRetrait.accesPersonneMobiliteReduite,
                pointRetrait.openingHours, pointRetrait.closedTotally,pointRetrait.soColissimoDeliveryMode, arrayListOf()

            )
        )
    }
    /**
     * Same fields as the builder above, except that the last argument is the formatted holiday
     * labels.
     */
    private fun dclocatorMapViewStateElementFromColissimo(pointRetrait: DCpointRetrait): DClocatorMapViewStateElement {
        val closedDays = pointRetrait.holidays
        return DClocatorMapViewStateElement(
            DClocatorMapClusterItem(
                pointRetrait.typeDePoint, pointRetrait.latitude, pointRetrait.longitude,
                pointRetrait.nom, "", 0, "", pointRetrait.identifiant,
                pointRetrait.address, pointRetrait.postalCode,
                pointRetrait.town, pointRetrait.codeCountry, pointRetrait.country,pointRetrait.accesPersonneMobiliteReduite,
                pointRetrait.openingHours, pointRetrait.closedTotally, pointRetrait.soColissimoDeliveryMode,getHolidays(closedDays))
        )
    }

     /**
      * Returns one label per holiday, in the same order. A null or empty list gives an empty
      * result.
      */
     fun getHolidays(closedDays: List<Holiday>?): List<String> {
        if (closedDays == null || closedDays.isEmpty()){
            return emptyList()

        }else{
            return closedDays.map {
                val startDate = convertDateFormat(it.begin)
                val endDate = convertDateFormat(it.end)
                // If either date fails to convert, that holiday still produces an entry, an empty
                // string, so the result size always equals the input size.
                if (startDate != null && endDate != null) {
                    val stringDate = "Fermé du $startDate au $endDate"
                    stringDate
                } else
                    ""
            }
        }
    }

    private fun convertDateFormat(inputDate: String?): String? {
        return try {
            // New formatters are created on every call, so no SimpleDateFormat instance is shared
            // between calls.
            val utcFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

            // Both formats use UTC, so parsing and formatting cannot move the day across a device
            // time-zone offset.
            utcFormat.timeZone = TimeZone.getTimeZone("UTC")

            // Parser la date d'entrée
            val date = utcFormat.parse(inputDate ?: "")

            // Keeps only day and month. For example, an input in year-month-day form with day 05
            // and month 03 becomes 05/03.
            val formatTwo = SimpleDateFormat("dd/MM", Locale.getDefault())
            formatTwo.timeZone = TimeZone.getTimeZone("UTC")

            formatTwo.format(date)
        } catch (e: Exception) {
            // A null input is parsed as an empty string and throws. That failure, and any
            // malformed date, ends up here and yields null.
            e.printStackTrace()
            null
        }
    }

}
