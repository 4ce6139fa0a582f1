/*
 * Converts network XML pickup entities into domain PickupLocation objects. mapPickup copies most
 * fields directly and sends type codes, addresses, availability, opening hours and holidays
 * through helper conversions. Opening hours are merged first, so contiguous slots of one day
 * become a single slot before day IDs become DayOfWeek values. An unknown availability string or a
 * day ID outside 1 to 7 throws IllegalArgumentException, which fails the whole mapping.
 */
package fr.mivaro.lapostemobile.localisateur.manager.newmanager

import fr.mivaro.lapostemobile.localisateur.domain.Availability
import fr.mivaro.lapostemobile.localisateur.domain.DayOfWeek
import fr.mivaro.lapostemobile.localisateur.domain.PickupHolidaysItem
import fr.mivaro.lapostemobile.localisateur.domain.PickupLocation
import fr.mivaro.lapostemobile.localisateur.domain.PickupOpeningHoursItem
import fr.mivaro.lapostemobile.localisateur.domain.Type
import fr.mivaro.lapostemobile.localisateur.models.xml.location.PickupHolidaysItemXmlEntity
import fr.mivaro.lapostemobile.localisateur.models.xml.location.PickupLocationXmlEntity
import fr.mivaro.lapostemobile.localisateur.models.xml.location.PickupOpeningHoursItemXmlEntity

class LocationNetworkToDomainMapper {

    fun mapPickup(netLocation: PickupLocationXmlEntity): PickupLocation {
        // address1 goes through formatAddress followed by !!, so a null or blank address1 throws a
        // NullPointerException. address2 and address3 simply become null when blank.
        return PickupLocation(
            id = netLocation.id,
            order = netLocation.order,
            distance = netLocation.distance,
            name = netLocation.name,
            type = pickupType(netLocation.type),
            streetNum = netLocation.streetNum,
            address1 = formatAddress(netLocation.address1)!!,
            address2 = formatAddress(netLocation.address2),
            address3 = formatAddress(netLocation.address3),
            postalCode = netLocation.postalCode,
            city = netLocation.city,
            country = netLocation.country,
            latitude = netLocation.latitude,
            longitude = netLocation.longitude,
            disabledPersons = netLocation.handicapes,
            parking = netLocation.parking,
            availability = availability(netLocation.available),
            openingHours = openingHours(netLocation.openingHours),
            holidays = holidays(netLocation.holidays)
        )
    }

    /**
     * Codes 100 and 200 map to Relais and 400 maps to Consigne. Any other code also falls back to
     * Relais.
     */
    fun pickupType(type: String): Type =
        when (type) {
            "100" -> Type.Relais
            "200" -> Type.Relais
            "400" -> Type.Consigne
            else -> Type.Relais
        }

    /**
     * Trims the value and returns null for null, empty or whitespace-only input. For example, "
     * 12 rue " gives "12 rue" and "   " gives null.
     */
    fun formatAddress(address: String?): String? {
        address?.let {
            if (it.trim().isNotEmpty()) return it.trim()
        }
        return null
    }

    /**
     * Only the exact lowercase strings full and partial are accepted; null or any other value
     * throws.
     */
    private fun availability(available: String?): Availability =
        when (available) {
            "full" -> Availability.Full
            "partial" -> Availability.Partial
            else -> throw IllegalArgumentException("Incorrect availability $available")
        }

    /**
     * Elements with the same day ID are merged when their hours are contiguous, otherwise kept apart
     */
    fun openingHours(networkOpeningHours: List<PickupOpeningHoursItemXmlEntity>): List<PickupOpeningHoursItem> {
        // Holds one entry per contiguous slot, and each candidate is compared only with the first
        // stored entry for its day. For example, day 1 with 09:00-12:00 then 12:00-14:00 ends as
        // one 09:00-14:00 entry, while 09:00-12:00 and 14:00-18:00 stay as two entries.
        val mergedNetOpeningHours = arrayListOf<PickupOpeningHoursItemXmlEntity>()
        networkOpeningHours.forEach { candidateElement ->
            val elementInTheList: PickupOpeningHoursItemXmlEntity? =
                mergedNetOpeningHours.firstOrNull { it.dayId == candidateElement.dayId }
            elementInTheList?.let {
                mergeHourElementsIfProceeds(elementInTheList, candidateElement, mergedNetOpeningHours)
            } ?: run {
                mergedNetOpeningHours.add(candidateElement)
            }
        }
        return mergedNetOpeningHours.map {
            PickupOpeningHoursItem(
                dayOfWeek(it.dayId), it.startTime, it.endTime
            )
        }
    }

    /**
     * Changes mergedNetOpeningHours in place. A merge removes the stored entry and appends a new
     * combined entry at the end, so the output order can differ from the input order. When the two
     * slots share no boundary, the candidate is appended as a separate slot.
     */
    fun mergeHourElementsIfProceeds(
        elementInTheList: PickupOpeningHoursItemXmlEntity,
        elementCandidate: PickupOpeningHoursItemXmlEntity,
        mergedNetOpeningHours: ArrayList<PickupOpeningHoursItemXmlEntity>
    ) {
        // The candidate starts where the stored slot ends, so the merged slot keeps the stored
        // start and takes the candidate's end.
        if (elementInTheList.endTime == elementCandidate.startTime) {
            mergedNetOpeningHours.remove(elementInTheList)
            mergedNetOpeningHours.add(
                PickupOpeningHoursItemXmlEntity(
                    dayId = elementInTheList.dayId,
                    startTime = elementInTheList.startTime,
                    endTime = elementCandidate.endTime
                )
            )
        } else if (elementCandidate.endTime == elementInTheList.startTime) {
            // The candidate ends where the stored slot starts, so the merged slot takes the
            // candidate's start and keeps the stored end.
            mergedNetOpeningHours.remove(elementInTheList)
            mergedNetOpeningHours.add(
                PickupOpeningHoursItemXmlEntity(
                    dayId = elementInTheList.dayId,
                    startTime = elementCandidate.startTime,
                    endTime = elementInTheList.endTime
                )
            )
        } else {
            mergedNetOpeningHours.add(elementCandidate)
        }

    }

    /**
     * Copies each holiday range one to one and renames startDate to beginningDate.
     */
    private fun holidays(networkHolidays: List<PickupHolidaysItemXmlEntity>): List<PickupHolidaysItem> =
        networkHolidays.map {
            PickupHolidaysItem(
                beginningDate = it.startDate,
                endDate = it.endDate
            )
        }

    /**
     * Day IDs start at 1, with Monday as 1 and Sunday as 7.
     */
    private fun dayOfWeek(dayId: Int): DayOfWeek =
        when (dayId) {
            1 -> DayOfWeek.Monday
            2 -> DayOfWeek.Tuesday
            3 -> DayOfWeek.Wednesday
            4 -> DayOfWeek.Thursday
            5 -> DayOfWeek.Friday
            6 -> DayOfWeek.Saturday
            7 -> DayOfWeek.Sunday
            else -> throw IllegalArgumentException("Illegal day ID: $dayId")
        }

}
