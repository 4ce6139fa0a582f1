/*
 * Turns one PostalElement domain object into the PostalPlaceDetailItemViewContent used by the
 * place detail screen. map is the entry point and fills each field through one of the public
 * helpers. Several helpers take another helper's result as input: showBlockWeekOpeningTimes feeds
 * showSubContainerWeekHoursList, which feeds weekOpeningHours and weekOpeningTimesNoHours, and
 * showIsOpen feeds textTodayOpeningHours, which feeds its label. Output mostly depends on the
 * element type and on whether the opening hours are OpeningHoursLimitHours (daily ranges and
 * deposit limits) or OpeningHoursWeekHoursList (per-weekday blocks). The class keeps no state, but
 * the today-related fields read the device clock each time map runs.
 */
package fr.mivaro.lapostemobile.localisateur.fragments.locatordetails

import fr.mivaro.lapostemobile.features.common.DayOfWeek
import fr.mivaro.lapostemobile.features.common.PostalElementTypeImage
import fr.mivaro.lapostemobile.features.postalplacesdetail.FavouritesButtonMode
import fr.mivaro.lapostemobile.features.postalplacesdetail.PostalPlaceDetailItemViewContent
import fr.mivaro.lapostemobile.localisateur.domain.model.OpeningHours
import fr.mivaro.lapostemobile.localisateur.domain.model.OpeningHoursLimitHours
import fr.mivaro.lapostemobile.localisateur.domain.model.OpeningHoursWeekHoursList
import fr.mivaro.lapostemobile.localisateur.domain.model.PickupType
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElement
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElementType
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalOrMerchant
import fr.mivaro.lapostemobile.localisateur.domain.model.WeekDayOpeningHours
import fr.mivaro.lapostemobile.localisateur.fragments.locatorcalendar.LocatorCalendarDomainToViewStateMapper
import fr.mivaro.lapostemobile.localisateur.utils.convertEnglishFormatDateToFrenchFormatDate
import fr.mivaro.lapostemobile.localisateur.utils.formatDateEEEEddMMMMyyyy

import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.apache.commons.lang3.StringUtils

/**
 * Holds no fields, so one instance can map any number of elements, and map also creates a
 * LocatorCalendarDomainToViewStateMapper each time it runs.
 */
class LocatorDetailsDomainToViewStateMapper {

    /**
     * Helper results are not cached. The same showIsOpen and showBlockWeekOpeningTimes calls are
     * repeated inside several arguments, so changing a rule means changing it in every repeated
     * expression. MailBox elements get showBody false and null date, open state and hours texts.
     */
    fun map(domainOffice: PostalElement) = PostalPlaceDetailItemViewContent(
        isOpen = showIsOpen(domainOffice.type, domainOffice.open, domainOffice.openingHours, domainOffice.requestTime),
        showBlockWeekOpeningTimes = showBlockWeekOpeningTimes(domainOffice.type),
        showSubContainerWeekHoursList = showSubContainerWeekHoursList( showBlockWeekOpeningTimes(domainOffice.type), domainOffice.type, domainOffice.openingHours),
        elementTypeText = elementTypeText(domainOffice.type),
        elementTypeImage = elementTypeImage(domainOffice.type),
        title = domainOffice.name.uppercase(Locale.FRENCH),
        address = populateAddressForDetail(domainOffice),
        latitude = domainOffice.latitude,
        longitude = domainOffice.longitude,
        accessibilityInfo = domainOffice.accessibilityInfo,
        officeServices = domainOffice.officeServices,
        showCalender = showCalendar(domainOffice.showCalender, domainOffice.openingHours),
        calendarViewState = LocatorCalendarDomainToViewStateMapper().map(domainOffice),
        favouritesButtonMode = favouritesButtonMode(domainOffice.type, domainOffice.isFavorite),
        showBody = domainOffice.type != PostalElementType.MailBox,
        todayDate = todayDate(domainOffice.type, Date()),
        showBlockLimitHoursForDeposit = showBlockLimitHoursForDeposit(domainOffice.type, domainOffice.openingHours),
        todayOpeningHours = textTodayOpeningHours(domainOffice.type, domainOffice.openingHours, showIsOpen(domainOffice.type, domainOffice.open, domainOffice.openingHours, domainOffice.requestTime)),
        weekOpeningTimesShownPeriod = weekOpeningTimesShownPeriod(showBlockWeekOpeningTimes(domainOffice.type), domainOffice.type, domainOffice.openingHours),
        showWeekOpeningTimesNoHours = weekOpeningTimesNoHours(showSubContainerWeekHoursList(showBlockWeekOpeningTimes(domainOffice.type), domainOffice.type, domainOffice.openingHours)),
        todayOpeningHoursLabel = textTodayOpeningHoursLabel(domainOffice.type, textTodayOpeningHours(domainOffice.type, domainOffice.openingHours, showIsOpen(domainOffice.type, domainOffice.open, domainOffice.openingHours, domainOffice.requestTime))),
        weekOpeningHours = weekOpeningHours(showSubContainerWeekHoursList(showBlockWeekOpeningTimes(domainOffice.type), domainOffice.type, domainOffice.openingHours), domainOffice.openingHours),
        limitHoursForDepositsLettersAndSmallObjects = limitHoursForDepositsLettersAndSmallObjects(domainOffice.type, domainOffice.openingHours),
        limitHoursForDepositsColissimo = limitHoursForDepositsColissimo(domainOffice.type, domainOffice.openingHours),
        limitHoursForDepositsChronopost = limitHoursForDepositsChronopost(domainOffice.type, domainOffice.openingHours)
    )

    /**
     * The when is used as a value and has no else branch, so a new PostalElementType or PickupType
     * case will not compile until it is handled here. Retrieval points that are not Merchant are
     * labelled as post offices.
     */
    fun elementTypeText(type: PostalElementType): String = when (type) {
        PostalElementType.PostOffice -> "Bureau de poste"
        is PostalElementType.Pickup -> when (type.pickupType) {
            PickupType.Consigne -> "Consigne Pickup"
            PickupType.Relais -> "Relais Pickup"
        }
        PostalElementType.MailBox -> "Boîte à lettres"
        is PostalElementType.RetrievalPoint -> {
            if (type.postalOrMerchant == PostalOrMerchant.Merchant) "Commerce" else "Bureau de poste"
        }
    }

    /**
     * Follows the same branching as elementTypeText, so any RetrievalPoint whose postalOrMerchant
     * is not Merchant gets the post office image.
     */
    fun elementTypeImage(type: PostalElementType): PostalElementTypeImage = when (type) {
        PostalElementType.PostOffice -> PostalElementTypeImage.PostOffice
        is PostalElementType.Pickup -> PostalElementTypeImage.Pickup
        PostalElementType.MailBox -> PostalElementTypeImage.Mailbox
        is PostalElementType.RetrievalPoint -> {
            if (type.postalOrMerchant == PostalOrMerchant.Merchant) PostalElementTypeImage.Merchant else PostalElementTypeImage.PostOffice
        }
    }

    /**
     * Builds the street on one line and "postal code town" on the next. For example, "1 rue X",
     * "75001" and "Paris" give "1 RUE X\n75001 PARIS".
     */
    fun populateAddressForDetail(office: PostalElement): String {
        val address = StringBuilder()
        if (office.address.isNotEmpty()) {
            address.append(office.address)
        }
        // The line break is added only when there is a postal code. If only the town is present,
        // it follows the street after a space, as in "1 RUE X PARIS".
        if (office.postalCode.isNotEmpty() || office.town.isNotEmpty()) {
            if (office.postalCode.isNotEmpty()) {
                address.append("\n")
            }
        }
        address.append(office.postalCode)
        if (office.town.isNotEmpty()) {
            address.append(" ")
            address.append(office.town)
        }
        // Uses the French locale so that accented letters are upper-cased consistently.
        return address.toString().uppercase(Locale.FRENCH)
    }

    /**
     * Returns null for mailboxes, so no open or closed state is shown. For daily ranges with a
     * request time, the backend open flag must be true and the time must also fall in a range.
     * Every other case, including null hours, just returns open.
     */
    fun showIsOpen(type: PostalElementType, open: Boolean, openingHours: OpeningHours?, timeRequest: String?): Boolean? =
        when (type) {
            is PostalElementType.MailBox -> null
            else -> {
                when (openingHours) {
                    is OpeningHoursLimitHours -> {
                        if(!timeRequest.isNullOrEmpty()) {
                            open && isOpenToday(openingHours.horaires, timeRequest)
                        } else {
                            open
                        }
                    }

                    else -> open
                }
            }
        }

    // Open when the request time falls within any of the day's opening ranges
    private fun isOpenToday(openingHoursList: List<String>, timeRequest: String): Boolean{
        // Range bounds are inclusive, and an empty list gives false. With ranges
        // ["09:00-12:00","14:00-18:00"], the time "13:00" gives false and "12:00" gives true.
        var openToday = false
        for (openingHour in openingHoursList) {
            // Each entry must look like "HH:mm-HH:mm", with the start in the first five characters
            // and the end after the sixth. A shorter entry makes substring throw.
            val start = openingHour.substring(0, 5)
            val end = openingHour.substring(6)
            // These are plain string comparisons. They match clock order only when both times use
            // the same zero-padded format.
            if (timeRequest >= start && timeRequest <= end) {
                openToday = true
            }
        }
        return openToday
    }

    /**
     * An empty daily range list hides the calendar, but a week list is accepted even when it has
     * no days.
     */
    fun showCalendar(showCalender: Boolean, openingHours: OpeningHours?) =
        showCalender && openingHours != null &&
                !(openingHours is OpeningHoursLimitHours && openingHours.horaires.isEmpty())

    /**
     * Only post offices, including postal retrieval points, show the favourites button. Its mode
     * switches between adding and removing based on the current favourite flag.
     */
    fun favouritesButtonMode(type: PostalElementType, isFavourite: Boolean) = if (isPostOffice(type)) {
        if (isFavourite) FavouritesButtonMode.RemoveFromFavourites else FavouritesButtonMode.AddToFavourites
    } else {
        FavouritesButtonMode.Hidden
    }

    /**
     * map passes the current Date, so this is today's date on the device, formatted and then given
     * an upper-case first letter.
     */
    fun todayDate(type: PostalElementType, date: Date): String? = when (type) {
        PostalElementType.MailBox -> null
        else -> StringUtils.capitalize(date.formatDateEEEEddMMMMyyyy())
    }

    /**
     * Shows the deposit limits block only when the whole limits object exists. Each of the three
     * limit hours can still be null on its own.
     */
    fun showBlockLimitHoursForDeposit(type: PostalElementType, openingHours: OpeningHours?): Boolean =
        isPostOffice(type) && openingHours is OpeningHoursLimitHours && openingHours.heuresLimites != null

    /**
     * True for every Pickup and for retrieval points whose postalOrMerchant is anything other than
     * Postal.
     */
    fun showBlockWeekOpeningTimes(type: PostalElementType): Boolean =
        isRetrievalDepositNoPostOffice(type) || type is PostalElementType.Pickup

    /**
     * A Pickup shows the week block but gets no period title. Only non-postal retrieval points get
     * one.
     */
    fun weekOpeningTimesShownPeriod(showBlockWeekOpeningTimes: Boolean, type: PostalElementType, openingHours: OpeningHours?): String? =
        if (showBlockWeekOpeningTimes && isRetrievalDepositNoPostOffice(type)) {
            if (openingHours is OpeningHoursWeekHoursList) {
                // With a week list, a null validity period throws NullPointerException here.
                val validityPeriod = openingHours.weekDayOpeningHoursValidityPeriod!!
                ("Horaires du ${validityPeriod.startDate.convertEnglishFormatDateToFrenchFormatDate()} " +
                        "au ${validityPeriod.endDate.convertEnglishFormatDateToFrenchFormatDate()}")
                    .replace("-", "/")
            } else {
                "Horaires"
            }
        } else {
            null
        }

    /**
     * The type check repeats the one in showBlockWeekOpeningTimes, so with map's arguments this
     * reduces to "block shown and hours are a week list". weekOpeningHours depends on this for its
     * cast.
     */
    fun showSubContainerWeekHoursList(showBlockWeekOpeningTimes: Boolean, type: PostalElementType, openingHours: OpeningHours?): Boolean =
        showBlockWeekOpeningTimes && (isRetrievalDepositNoPostOffice(type) || type is PostalElementType.Pickup) && openingHours is OpeningHoursWeekHoursList

    /**
     * Post offices with daily ranges list today's ranges. A Pickup with a week list gets a
     * closing-time or closed text. Every other case gets null, and that null also hides the label.
     */
    fun textTodayOpeningHours(type: PostalElementType, openingHours: OpeningHours?, showIsOpen: Boolean?): String? =
        if (isPostOffice(type) && openingHours is OpeningHoursLimitHours) {
            textTodayOpeningHoursLimitHours(openingHours.horaires)
        } else if (type is PostalElementType.Pickup && openingHours is OpeningHoursWeekHoursList) {
            textTodayOpeningHoursWeekHoursList(openingHours.weekDayOpeningHours, showIsOpen)
        } else {
            null
        }

    /**
     * The Pickup label ends with a colon and the others do not.
     */
    fun textTodayOpeningHoursLabel(type: PostalElementType, textTodayOpeningHours: String?): String? =
        if (textTodayOpeningHours != null) {
            if (type is PostalElementType.Pickup) {
                "Horaires :"
            } else {
                "Horaires"
            }
        } else {
            null
        }

    /**
     * Every "-" is turned into " à ", and ranges are joined by line breaks. For example,
     * ["09:00-12:00","14:00-18:00"] gives "09:00 à 12:00\n14:00 à 18:00". An empty list gives null
     * instead of an empty string.
     */
    fun textTodayOpeningHoursLimitHours(openingHoursList: List<String>): String? {
        var textHours = ""
        if (openingHoursList.isNotEmpty()) {
            if (openingHoursList.size == 1) {
                textHours = openingHoursList[0].replace("-", " à ")
            } else {
                for (i in openingHoursList.indices) {
                    if (i != (openingHoursList.size - 1)) {
                        textHours += openingHoursList[i].replace("-", " à ") + "\n"
                    } else {
                        textHours += openingHoursList[i].replace("-", " à ")
                    }
                }
            }
        }

        return if (textHours.isEmpty()) {
            null
        } else {
            textHours
        }
    }

    /**
     * A null or false open state gives "Fermé". When open, todayClosingHour can throw if today's
     * data is missing.
     */
    fun textTodayOpeningHoursWeekHoursList(weekDayOpeningHours: List<WeekDayOpeningHours>, showIsOpen: Boolean?): String? =
        if (showIsOpen == true) {
            "Fermeture à ${todayClosingHour(weekDayOpeningHours)}"
        } else {
            "Fermé"
        }

    /**
     * Finds today's entry and returns the endTime of its latest block. Throws
     * IllegalArgumentException when today is absent, the blocks are null or empty, or the chosen
     * endTime is null.
     */
    fun todayClosingHour(weekDayOpeningHours: List<WeekDayOpeningHours>) =
        weekDayOpeningHours.firstOrNull { it.dayOfWeek == currentDayOfWeek() }?.openingHoursBlocks?.let { openingHoursBlocks ->
            if (openingHoursBlocks.size > 1) {
                // Only the first two characters (the hour) are compared, so minutes are ignored.
                // Because the test is a strict less-than, a tie keeps the earlier block. For
                // example, ends "12:00" and "19:00" give "19:00", and "18:30" then "18:45" gives
                // "18:30".
                var maxHourBlocId = 0
                var maxHour =
                    openingHoursBlocks[maxHourBlocId].endTime!!.substring(0, 2).toInt()
                openingHoursBlocks.forEachIndexed { index, openingHoursBlock ->
                    val openingHoursIndex =
                        openingHoursBlock.endTime!!.substring(0, 2).toInt()
                    if (maxHour < openingHoursIndex) {
                        maxHourBlocId = index
                        maxHour = openingHoursBlocks[index].endTime!!.substring(0, 2).toInt()
                    }
                }

                openingHoursBlocks[maxHourBlocId]
            } else {
                openingHoursBlocks.firstOrNull()
            }?.endTime
        } ?: throw IllegalArgumentException("Opening hour blocks shouldn't be null")

    /**
     * Uses the default time zone of Calendar.getInstance(). Calendar returns only these seven
     * constants, so the else branch is only there to make the when complete.
     */
    private fun currentDayOfWeek() = when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
        Calendar.SUNDAY -> DayOfWeek.Sunday
        Calendar.MONDAY -> DayOfWeek.Monday
        Calendar.TUESDAY -> DayOfWeek.Tuesday
        Calendar.WEDNESDAY -> DayOfWeek.Wednesday
        Calendar.THURSDAY -> DayOfWeek.Thursday
        Calendar.FRIDAY -> DayOfWeek.Friday
        Calendar.SATURDAY -> DayOfWeek.Saturday
        else -> throw IllegalArgumentException("Invalid day: ${Calendar.getInstance().get(Calendar.DAY_OF_WEEK)}")
    }

    /**
     * Always returns seven texts from Monday to Sunday, whatever order the source list is in. If
     * any weekday is missing, it throws IllegalArgumentException.
     */
    fun weekOpeningHours(showSubContainerWeekHoursList: Boolean, openingHours: OpeningHours?): List<String> =
        if (showSubContainerWeekHoursList) {
            // The cast holds only because a true flag from showSubContainerWeekHoursList implies a
            // week list. Passing true with another hours type throws ClassCastException.
            val weekDayOpeningHours =
                (openingHours as OpeningHoursWeekHoursList).weekDayOpeningHours
            listOf(
                DayOfWeek.Monday,
                DayOfWeek.Tuesday,
                DayOfWeek.Wednesday,
                DayOfWeek.Thursday,
                DayOfWeek.Friday,
                DayOfWeek.Saturday,
                DayOfWeek.Sunday
            ).map { dayOfWeek ->
                val weekDay = weekDayOpeningHours.firstOrNull { it.dayOfWeek == dayOfWeek } ?: throw IllegalArgumentException("Day wasn't found in the list")
                convertDayToHourBlocksText(weekDay)
            }
        } else {
            emptyList()
        }

    /**
     * Turns each block into "start - end" and puts one block per line, giving for example "09:00 -
     * 12:00\n14:00 - 18:00". A day with no blocks gives "Fermé".
     */
    private fun convertDayToHourBlocksText(weekDayOpeningHours: WeekDayOpeningHours) = weekDayOpeningHours
        .openingHoursBlocks.let { hoursBlocks ->
            if (hoursBlocks.isNotEmpty()) {
                hoursBlocks.joinToString("\n") { block ->
                        block.startTime + " - " + block.endTime
                }
            } else {
                "Fermé"
            }
        }

    /**
     * Letters and small objects limit. This and the next two functions give a value only for post
     * offices with daily ranges, and return null if the limits, the category or its hour are
     * missing.
     */
    fun limitHoursForDepositsLettersAndSmallObjects(type: PostalElementType, openingHours: OpeningHours?): String? =
        if (isPostOffice(type) && openingHours is OpeningHoursLimitHours) {
            openingHours.heuresLimites?.lettres?.heure
        } else {
            null
        }

    /**
     * Same rule as the letters limit, reading the colis category.
     */
    fun limitHoursForDepositsColissimo(type: PostalElementType, openingHours: OpeningHours?): String? =
        if (isPostOffice(type) && openingHours is OpeningHoursLimitHours) {
            openingHours.heuresLimites?.colis?.heure
        } else {
            null
        }

    /**
     * Same rule as the letters limit, reading the chrono category.
     */
    fun limitHoursForDepositsChronopost(type: PostalElementType, openingHours: OpeningHours?): String? =
        if (isPostOffice(type) && openingHours is OpeningHoursLimitHours) {
            openingHours.heuresLimites?.chrono?.heure
        } else {
            null
        }

    /**
     * Treats a RetrievalPoint as a post office only when it is explicitly Postal.
     */
    private fun isPostOffice(type: PostalElementType) = type == PostalElementType.PostOffice ||
            (type is PostalElementType.RetrievalPoint && type.postalOrMerchant == PostalOrMerchant.Postal)

    /**
     * The complement of the retrieval-point part of isPostOffice: Merchant or any other value that
     * is not Postal.
     */
    private fun isRetrievalDepositNoPostOffice(type: PostalElementType) =
        type is PostalElementType.RetrievalPoint && type.postalOrMerchant != PostalOrMerchant.Postal

    /**
     * True whenever the weekday hours list is hidden, which includes element types that never show
     * the week block at all.
     */
    fun weekOpeningTimesNoHours(showSubContainerWeekHoursList: Boolean) = !showSubContainerWeekHoursList
}
