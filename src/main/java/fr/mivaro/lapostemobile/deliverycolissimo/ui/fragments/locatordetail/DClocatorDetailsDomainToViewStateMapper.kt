/*
 * Turns one map cluster item into the detail content shown for a post office or relay point. map
 * copies the identifying fields straight across and derives the rest through helpers: a French
 * type label, an uppercased multi-line address, an optional accessibility sentence and a list of
 * hour strings. The mapper keeps no state, so one instance can map any number of items. The
 * remaining private helpers turn holiday timestamps and hour text into short day/month strings and
 * hour numbers.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatordetail

import fr.mivaro.lapostemobile.deliverycolissimo.data.network.model.ListeCongesDto
import fr.mivaro.lapostemobile.deliverycolissimo.domain.model.WeekDayOpeningHours
import fr.mivaro.lapostemobile.deliverycolissimo.ui.map.DClocatorMapClusterItem
import fr.mivaro.lapostemobile.utils.address.PostalOrMerchant
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class DClocatorDetailsDomainToViewStateMapper {

    /**
     * openingHours goes through twice: as the raw list and as input to getOpenhoursListString,
     * which requires it to be non-null.
     */
    fun map(domainOffice: DClocatorMapClusterItem): DCPostalPlaceDetailItemViewContent =
        DCPostalPlaceDetailItemViewContent(
            postalOrMerchant = domainOffice.postalOrMerchant,
            elementTypeText = elementTypeText(domainOffice.postalOrMerchant),
            title = domainOffice.title,
            address = populateAddressForDetail(domainOffice),
            identifiant = domainOffice.identifiant,
            accessibilityInfo = textAccessibility(domainOffice.accesPersonneMobiliteReduite),
            openingHoursObject = domainOffice.openingHours,
            openhoursListString = getOpenhoursListString(domainOffice.openingHours),
            closedTotally = domainOffice.closedTotally
        )


    /**
     * Reads only the first holiday entry. A null list yields null, but an empty list makes get(0)
     * throw. Both ends of that entry are reformatted to day/month text.
     */
    private fun getListeCongesDate(listeCongesDto: List<ListeCongesDto>?): ListeCongesDto? {
        var listeCongesDtoFiltre: ListeCongesDto? = null
        if (listeCongesDto != null) {
            val calendarDeDebut = listeCongesDto?.get(0)?.calendarDeDebut?.let {
                extractDateFormat(it)
            }
            val calendarDeFin = listeCongesDto?.get(0)?.calendarDeFin?.let {
                extractDateFormat(it)
            }
            val listeConges = 1
            listeCongesDtoFiltre = ListeCongesDto(calendarDeDebut, calendarDeFin, listeConges)
        }
        return listeCongesDtoFiltre
    }

    /**
     * Returns day/month with no zero padding. MONTH is zero-based, hence the +1, so day 5 of the
     * third month gives "5/3". If parsing fails, the current date is used instead.
     */
    private fun extractDateFormat(dateString: String): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+SSSS")
        var date: Date = Date()
        try {
            date = format.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val calendar = Calendar.getInstance()
        calendar.time = date
        val dummy = calendar[Calendar.DAY_OF_MONTH].toString() + "/" + (
                calendar[Calendar.MONTH] + 1)

        return dummy
    }

    private fun getOpenhoursListString(openingHours: ArrayList<WeekDayOpeningHours>?): ArrayList<String> {
        val openHoursList = ArrayList<String>()
        // The !! makes a null list throw here rather than produce an empty result.
        for (i in 0 until openingHours!!.size) {
        }
        return openHoursList
    }

    /**
     * Calendar.HOUR is the 12-hour field, so "14:30" gives 2. Input that fails to parse returns 0.
     */
    private fun getHours(startTimeMidday: String): Int {
        var time = 0
        val calendarStart = GregorianCalendar.getInstance()
        try {

            val startTimeMidday1: Date = SimpleDateFormat("H:m").parse(startTimeMidday)
            calendarStart.time = startTimeMidday1
            time = calendarStart.get(Calendar.HOUR)
        } catch (e: ParseException) {
        }
        return time

    }


    /**
     * Appends the address, then the postal code and town, and uppercases the whole string with
     * French rules. The line break appears only when a postal code exists: address "a", code "c"
     * and town "t" give "A\nC T". With no postal code, the town follows the address after a single
     * space.
     */
    fun populateAddressForDetail(office: DClocatorMapClusterItem): String {
        val addressDetail = StringBuilder()
        if (office.address.isNotEmpty()) {
            addressDetail.append(office.address)
        }

        if (office.postalCode.isNotEmpty() || office.town.isNotEmpty()) {

            if (office.postalCode.isNotEmpty()) {
                addressDetail.append("\n")
            }
        }
        addressDetail.append(office.postalCode)
        if (office.town.isNotEmpty()) {
            addressDetail.append(" ").append(office.town)
        }
        return addressDetail.toString().uppercase(Locale.FRENCH)
    }

    /**
     * This is an exhaustive when over both PostalOrMerchant values with no else branch, so adding
     * a value forces a new label here.
     */
    fun elementTypeText(type: PostalOrMerchant) = when (type) {
        PostalOrMerchant.Postal -> "Bureau de poste"
        PostalOrMerchant.Merchant -> "Point relais"
    }

    /**
     * Yields null when the flag is false, so accessibilityInfo carries text only for places marked
     * accessible.
     */
    private fun textAccessibility(accessPepoleMobilityReduced: Boolean): String? =
        if (accessPepoleMobilityReduced) {
            "Accessible aux personnes à mobilité réduite"
        } else {
            null
        }
}
