/*
 * Converts location data into the single PostalElement domain model used for post offices,
 * retrieval or deposit points, mailboxes and pickup locations. The inputs are network lists, one
 * office detail response, and already-mapped PickupLocation objects. Each public map method fills
 * a PostalElement field by field. It hands the open state, element type, opening hours, favourite
 * flag and request time to private helpers. The only shared state is the favourites table helper,
 * which isFavorite queries once for every element except pickups. The opening-hours helpers read
 * fixed character positions and the first entry of lists, so badly shaped input throws instead of
 * giving a partial element.
 */
package fr.mivaro.lapostemobile.localisateur.mapper

import android.annotation.SuppressLint
import fr.mivaro.lapostemobile.database.FavoriteTableHelper
import fr.mivaro.lapostemobile.features.common.DayOfWeek
import fr.mivaro.lapostemobile.localisateur.domain.PickupLocation
import fr.mivaro.lapostemobile.localisateur.domain.PickupOpeningHoursItem
import fr.mivaro.lapostemobile.localisateur.domain.Type
import fr.mivaro.lapostemobile.localisateur.domain.model.AccessibilityInfo
import fr.mivaro.lapostemobile.localisateur.domain.model.OfficeServices
import fr.mivaro.lapostemobile.localisateur.domain.model.OpeningHours
import fr.mivaro.lapostemobile.localisateur.domain.model.OpeningHoursBlock
import fr.mivaro.lapostemobile.localisateur.domain.model.OpeningHoursLimitHours
import fr.mivaro.lapostemobile.localisateur.domain.model.OpeningHoursWeekHoursList
import fr.mivaro.lapostemobile.localisateur.domain.model.PickupType
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElement
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElementType
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalOrMerchant
import fr.mivaro.lapostemobile.localisateur.domain.model.RetrievalDeposit
import fr.mivaro.lapostemobile.localisateur.domain.model.WeekDayOpeningHours
import fr.mivaro.lapostemobile.localisateur.domain.model.WeekDayOpeningHoursValidityPeriod
import fr.mivaro.lapostemobile.localisateur.models.BureauDetail
import fr.mivaro.lapostemobile.localisateur.models.BureauxDetails
import fr.mivaro.lapostemobile.localisateur.models.Fields
import fr.mivaro.lapostemobile.localisateur.models.General
import fr.mivaro.lapostemobile.localisateur.models.HoraireDetails
import fr.mivaro.lapostemobile.localisateur.models.HorairesWS
import fr.mivaro.lapostemobile.localisateur.models.HorairesWSPointRetrait
import fr.mivaro.lapostemobile.localisateur.models.Periode
import fr.mivaro.lapostemobile.localisateur.models.PointRetraitDepotDetails
import fr.mivaro.lapostemobile.localisateur.models.Record
import fr.mivaro.lapostemobile.localisateur.models.Semaine
import fr.mivaro.lapostemobile.localisateur.utils.StringUtil
import fr.mivaro.lapostemobile.model.FavoriteModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Holds no mutable state of its own, so one instance can be reused across calls. The favourites
 * helper is only read, through isFavorite, and never written.
 */
class PostalElementNetworkToDomainMapper(
    private val favoriteDbHelper: FavoriteTableHelper
) {
    /**
     * Produces one element per input office, in the same order. Accessibility, services and the
     * hours calendar stay null because the list payload does not carry them; only mapDetail fills
     * them.
     */
    fun mapPostOffices(networkOffices: List<BureauxDetails>): List<PostalElement> {
        return networkOffices.map { networkOffice ->
            with(networkOffice.general) {
                PostalElement(
                    id = codeSite,
                    latitude = lat,
                    longitude = lng,
                    name = libelleSite,
                    address = adresse,
                    postalCode = codePostal,
                    town = localite,
                    open = isOpen(statut.statut),
                    type = PostalElementType.PostOffice,
                    isFavorite = isFavorite(codeSite),
                    accessibilityInfo = null,
                    officeServices = null,
                    openingHours = openingHoursPostOffice(networkOffice),
                    listeHoursCalender = null,
                    showCalender = false,
                    requestTime = requestTime(statut.dateCalcul)
                )
            }
        }
    }

    /**
     * The same retDep value goes into the type of every point in the list. Merchant or postal is
     * decided separately for each point from its libelleType.
     */
    fun mapRetrievalPoints(networkRetrievalPoints: List<PointRetraitDepotDetails>, retDep: RetrievalDeposit): List<PostalElement> {
        return networkRetrievalPoints.map { networkRetrievalPoint ->
            with(networkRetrievalPoint.general) {
                PostalElement(
                    id = codeSite,
                    latitude = lat,
                    longitude = lng,
                    name = libelleSite,
                    address = adresse,
                    postalCode = codePostal,
                    town = localite,
                    open = isOpen(statut.statut),
                    type = PostalElementType.RetrievalPoint(retDep, postalOrMerchant(networkRetrievalPoint)),
                    isFavorite = isFavorite(codeSite),
                    accessibilityInfo = null,
                    officeServices = null,
                    openingHours = openingHoursRetrievalPoint(networkRetrievalPoint),
                    listeHoursCalender = null,
                    showCalender = false,
                    requestTime = requestTime(statut.dateCalcul)
                )
            }
        }
    }

    /**
     * Pickups are never looked up in the favourites table and carry no request time. The open flag
     * is computed from the device clock at the moment of mapping, so it is not refreshed
     * afterwards.
     */
    fun mapPickup(pickupDomainModel: PickupLocation): PostalElement {
        return PostalElement(
            id = pickupDomainModel.id,
            latitude = pickupDomainModel.latitude,
            longitude = pickupDomainModel.longitude,
            name = pickupDomainModel.name,
            address = pickupAddress(pickupDomainModel.address1, pickupDomainModel.address2, pickupDomainModel.address3),
            postalCode = pickupDomainModel.postalCode,
            town = pickupDomainModel.city,
            open = isOpenPickup(pickupDomainModel.openingHours),
            type = pickupType(pickupDomainModel.type),
            isFavorite = false,
            officeServices = null,
            openingHours = openingHoursPickup(pickupDomainModel.openingHours),
            accessibilityInfo = accessibilityInfoPickup(pickupDomainModel.disabledPersons),
            listeHoursCalender = null,
            showCalender = false,
            requestTime = null
        )
    }

    /**
     * The when is exhaustive over Type with no else branch, so adding a Type value stops
     * compilation here until it is mapped.
     */
    private fun pickupType(type: Type): PostalElementType.Pickup {
        val pickupType: PickupType = when(type) {
            Type.Consigne -> PickupType.Consigne
            Type.Relais -> PickupType.Relais
        }
        return PostalElementType.Pickup(pickupType)
    }

    /**
     * Coordinates are read as index 1 for latitude and index 0 for longitude, the longitude-first
     * order of GeoJSON points. The toFloat step cuts the values to float precision before widening
     * them back. The commune label fills both name and town, and open is always false.
     */
    fun mapMailBoxes(networkMailBoxes: List<Record>): List<PostalElement> {
        return networkMailBoxes.map { networkMailBox ->
            with(networkMailBox) {
                PostalElement(
                    id = recordid,
                    latitude = geometry.coordinates[1].toFloat().toDouble(),
                    longitude = geometry.coordinates[0].toFloat().toDouble(),
                    name = fields.lbCom,
                    address = mailBoxAddress(fields),
                    postalCode = fields.coPostal,
                    town = fields.lbCom,
                    open = false,
                    type = PostalElementType.MailBox,
                    isFavorite = isFavorite(fields.coMup),
                    accessibilityInfo = null,
                    officeServices = null,
                    openingHours = null,
                    listeHoursCalender = null,
                    showCalender = false,
                    requestTime = null
                )
            }
        }
    }

    /**
     * The caller chooses officeType, so the same network detail can become a post office or a
     * retrieval point. Only this mapper fills accessibility, services, the calendar list and the
     * legacy database model.
     */
    fun mapDetail(networkOfficeDetails: BureauDetail, officeType: PostalElementType): PostalElement {
        // apply is used only as a scope for the general fields. The return inside it leaves
        // mapDetail itself with the built element.
        networkOfficeDetails.general.apply {
            return PostalElement(
                id = codeSite,
                latitude = lat,
                longitude = lng,
                name = libelleSite,
                address = adresse,
                postalCode = codePostal,
                town = localite,
                open = isOpen(statut.statut),
                type = officeType,
                isFavorite = isFavorite(codeSite),
                accessibilityInfo = accessibilityInfo(networkOfficeDetails),
                officeServices = bureauServices(networkOfficeDetails),
                openingHours = openingHoursPostalElementDetails(networkOfficeDetails),
                listeHoursCalender = listOpeningHoursPostOffice(networkOfficeDetails),
                showCalender = showCalendar(networkOfficeDetails),
                requestTime = requestTime(statut.dateCalcul),
                databaseModel = getDatabaseModelIfPostOffice(networkOfficeDetails.general, officeType)
            )
        }
    }

    /**
     * Only these two exact, case-sensitive texts mean closed. Any other value, including an empty
     * string or a different spelling such as "ferme", is treated as open.
     */
    private fun isOpen(state: String) = when (state) {
        "Ferme", "Actuellement ferme" -> false
        else -> true
    }

    /**
     * Only the exact label "Commerce" gives Merchant. Every other label, unknown or empty ones
     * included, falls back to Postal.
     */
    private fun postalOrMerchant(pointRetraitDepotDetails: PointRetraitDepotDetails) =
        when (pointRetraitDepotDetails.general.libelleType) {
            "Commerce" -> PostalOrMerchant.Merchant
            else -> PostalOrMerchant.Postal
        }

    /**
     * Returns null when horaires is null or empty. Otherwise only the first detail of the first
     * date is used, and an empty dateDetails list throws.
     */
    private fun openingHoursPostOffice(details: BureauxDetails): OpeningHoursLimitHours? {
        return details.horaires?.let { horaires ->
            if (horaires.isNotEmpty())
                // Inside with, this.horaires means the detail's own hours field and not the outer
                // list that the lambda parameter also names horaires.
                with(horaires[0].dateDetails[0]) {
                    OpeningHoursLimitHours(this.horaires, heures_limites)
                }
            else
                null
        }
    }

    /**
     * Picks the hours shape from the runtime class of horaires. HorairesWS gives limit hours from
     * its first detail, and HorairesWSPointRetrait gives a weekly list. Any other subtype throws,
     * so a new subtype must be added here and in listOpeningHoursPostOffice.
     */
    private fun openingHoursPostalElementDetails(details: BureauDetail): OpeningHours? = when (val horaires = details.horaires) {
        null -> null
        is HorairesWS -> horaires.dateDetails[0].run { OpeningHoursLimitHours(this.horaires, heures_limites) }
        is HorairesWSPointRetrait -> with(horaires) {
            openingHoursWeekHoursList(
                jours,
                periode
            )
        }
        else -> throw RuntimeException("unexpected time type")
    }

    /**
     * A null week gives null. Otherwise the result always has seven entries, Monday to Sunday,
     * each parsed through convertStringsToOpeningHoursBlock. For example, ["09:00-12:00",
     * "14:00-17:30"] gives the blocks 09:00 to 12:00 and 14:00 to 17:30.
     */
    private fun openingHoursWeekHoursList(jours: Semaine?, periode: List<Periode>): OpeningHours? {
        return jours?.let { semaine ->
            val weekHours = listOf(
                WeekDayOpeningHours(
                    DayOfWeek.Monday,
                    convertStringsToOpeningHoursBlock(semaine.lundi)
                ),
                WeekDayOpeningHours(
                    DayOfWeek.Tuesday,
                    convertStringsToOpeningHoursBlock(semaine.mardi)
                ),
                WeekDayOpeningHours(
                    DayOfWeek.Wednesday,
                    convertStringsToOpeningHoursBlock(semaine.mercredi)
                ),
                WeekDayOpeningHours(
                    DayOfWeek.Thursday,
                    convertStringsToOpeningHoursBlock(semaine.jeudi)
                ),
                WeekDayOpeningHours(
                    DayOfWeek.Friday,
                    convertStringsToOpeningHoursBlock(semaine.vendredi)
                ),
                WeekDayOpeningHours(
                    DayOfWeek.Saturday,
                    convertStringsToOpeningHoursBlock(semaine.samedi)
                ),
                WeekDayOpeningHours(
                    DayOfWeek.Sunday,
                    convertStringsToOpeningHoursBlock(semaine.dimanche)
                )
            )
            // Only the first period gives the validity dates, so an empty periode list throws here
            // even when the week is present.
            OpeningHoursWeekHoursList(
                weekHours,
                WeekDayOpeningHoursValidityPeriod(
                    startDate = periode[0].debut,
                    endDate = periode[0].fin
                )
            )
        }
    }

    // Each entry is formatted "HH:mm-HH:mm"
    private fun convertStringsToOpeningHoursBlock(openingHoursStrings: List<String>): List<OpeningHoursBlock> =
        openingHoursStrings.map { openingHoursString ->
            OpeningHoursBlock(
                startTime = openingHoursString.substring(startIndex = 0, endIndex = 5),
                endTime = openingHoursString.substring(startIndex = 6, endIndex = 11)
            )
        }

    /**
     * An empty input gives null rather than seven empty days. Otherwise each day keeps its items
     * in input order, and a day with no items gets an empty block list. The pickup data has no
     * validity period.
     */
    private fun openingHoursPickup(pickupOpeningHours: List<PickupOpeningHoursItem>): OpeningHours? {
        return if (pickupOpeningHours.isNotEmpty()) {
            OpeningHoursWeekHoursList(
                weekDayOpeningHours =  listOf(
                    WeekDayOpeningHours(
                        dayOfWeek = DayOfWeek.Monday,
                        openingHoursBlocks = pickupOpeningHours.filter {
                            // The pickup items use the domain DayOfWeek enum, which shares its
                            // name with the imported common enum, so it is fully qualified for the
                            // comparison.
                            it.dayOfWeek == fr.mivaro.lapostemobile.localisateur.domain.DayOfWeek.Monday
                        }.map { OpeningHoursBlock(it.startTime, it.endTime) }
                    ),
                    WeekDayOpeningHours(
                        dayOfWeek = DayOfWeek.Tuesday,
                        openingHoursBlocks = pickupOpeningHours.filter {
                            it.dayOfWeek == fr.mivaro.lapostemobile.localisateur.domain.DayOfWeek.Tuesday
                        }.map { OpeningHoursBlock(it.startTime, it.endTime) }
                    ),
                    WeekDayOpeningHours(
                        dayOfWeek = DayOfWeek.Wednesday,
                        openingHoursBlocks = pickupOpeningHours.filter {
                            it.dayOfWeek == fr.mivaro.lapostemobile.localisateur.domain.DayOfWeek.Wednesday
                        }.map { OpeningHoursBlock(it.startTime, it.endTime) }
                    ),
                    WeekDayOpeningHours(
                        dayOfWeek = DayOfWeek.Thursday,
                        openingHoursBlocks = pickupOpeningHours.filter {
                            it.dayOfWeek == fr.mivaro.lapostemobile.localisateur.domain.DayOfWeek.Thursday
                        }.map { OpeningHoursBlock(it.startTime, it.endTime) }
                    ),
                    WeekDayOpeningHours(
                        dayOfWeek = DayOfWeek.Friday,
                        openingHoursBlocks = pickupOpeningHours.filter {
                            it.dayOfWeek == fr.mivaro.lapostemobile.localisateur.domain.DayOfWeek.Friday
                        }.map { OpeningHoursBlock(it.startTime, it.endTime) }
                    ),
                    WeekDayOpeningHours(
                        dayOfWeek = DayOfWeek.Saturday,
                        openingHoursBlocks = pickupOpeningHours.filter {
                            it.dayOfWeek == fr.mivaro.lapostemobile.localisateur.domain.DayOfWeek.Saturday
                        }.map { OpeningHoursBlock(it.startTime, it.endTime) }
                    ),
                    WeekDayOpeningHours(
                        dayOfWeek = DayOfWeek.Sunday,
                        openingHoursBlocks = pickupOpeningHours.filter {
                            it.dayOfWeek == fr.mivaro.lapostemobile.localisateur.domain.DayOfWeek.Sunday
                        }.map { OpeningHoursBlock(it.startTime, it.endTime) }
                    )
                ),
                weekDayOpeningHoursValidityPeriod = null
            )
        } else {
            null
        }
    }

    /**
     * Exposes the raw per-date details only for HorairesWS responses. Retrieval point hours and
     * missing hours give null.
     */
    private fun listOpeningHoursPostOffice(details: BureauDetail): List<HoraireDetails>? = when (val horaires = details.horaires) {
        null -> null
        is HorairesWS -> horaires.dateDetails
        is HorairesWSPointRetrait -> null
        else -> throw RuntimeException("unexpected time type")
    }


    /**
     * True in exactly the case where listOpeningHoursPostOffice returns the HorairesWS detail
     * list, which keeps the calendar flag and its data in step.
     */
    private fun showCalendar(details: BureauDetail): Boolean {
        return details.horaires is HorairesWS
    }

    /**
     * A null or empty hours list gives null. When the list has entries, only the first one is
     * used.
     */
    private fun openingHoursRetrievalPoint(details: PointRetraitDepotDetails): OpeningHours? {
        return details.horaires?.let { listHoraires ->
            if (listHoraires.isNotEmpty()) {
                // Inside run, jours and periode are read from that first entry.
                listHoraires[0].run {
                    openingHoursWeekHoursList(
                        jours,
                        periode
                    )
                }
            } else {
                null
            }
        }
    }

    /**
     * Returns null when the response has no services block. Otherwise the flags are copied across,
     * with frenchBank stored as maFrenchBank.
     */
    private fun bureauServices(officeDetails: BureauDetail): OfficeServices? {
        return officeDetails.services?.let { services ->
            with(services) {
                OfficeServices(
                    dab = dab,
                    conseil = conseil,
                    automates = automates,
                    photocopieurs = photocopieurs,
                    maFrenchBank = frenchBank,
                    cofi = cofi
                )
            }
        }
    }

    /**
     * Returns null when the response has no accessibility block. Otherwise the network
     * accessibility fields are copied into the domain model.
     */
    private fun accessibilityInfo(officeDetails: BureauDetail): AccessibilityInfo? {
        return officeDetails.accessibilite?.let { accessibilite ->
            with(accessibilite) {
                AccessibilityInfo(
                    bureauVisuel = bureau_visuel,
                    bureauAuditif = bureau_auditif,
                    automatesVisuel = automates_visuel,
                    bureauMoteur = bureau_moteur,
                    guichetMr = guichet_mr,
                    espaceMr = espace_mr,
                    espaceMr1 = espace_mr,
                    borneSonore = borne_sonore
                )
            }
        }
    }

    /**
     * Pickups only report motor-disability access, so only bureauMoteur is set, to one of two
     * fixed French sentences chosen by the flag. Every other field is null.
     */
    fun accessibilityInfoPickup(disabledPersons: Boolean): AccessibilityInfo {
        val disabledPersonsText = if (disabledPersons) {
            "Ce point est accessible aux personnes en situation de handicap moteur"
        } else {
            "Ce point n'est pas accessible au personnes en situation de handicap moteur"
        }
        return AccessibilityInfo(
            bureauVisuel = null,
            bureauAuditif = null,
            automatesVisuel = null,
            bureauMoteur = disabledPersonsText,
            guichetMr = null,
            espaceMr = null,
            espaceMr1 = null,
            borneSonore = null
        )
    }

    // A street number of "0" or an empty one is left out of the address
    private fun mailBoxAddress(fields: Fields): String =
        if (fields.vaNoVoie == "0" || fields.vaNoVoie.isNullOrEmpty()) {
            // For example, vaNoVoie "12" and lbVoieExt "RUE A" give "12 RUE A", while vaNoVoie "0"
            // or null gives just "RUE A".
            fields.lbVoieExt
        } else {
            "${fields.vaNoVoie} ${fields.lbVoieExt}"
        }

    /**
     * True only when a stored favourite exists and its status is exactly "1". A missing row or any
     * other status gives false.
     */
    private fun isFavorite(codeSite: String?): Boolean =
        favoriteDbHelper.getFavorite(codeSite)?.status == "1"

    /**
     * Each optional line that is not null is appended after a newline. For example, ("1 rue A",
     * null, "Bat B") gives "1 rue A\nBat B". An empty but non-null line still adds a newline.
     */
    fun pickupAddress(address1: String, address2: String?, address3: String?): String {
        val line2Text = address2?.let { "\n$it" } ?: ""
        val line3Text = address3?.let { "\n$it" } ?: ""
        return address1 + line2Text + line3Text
    }

    /**
     * Compares the device's current day and time, in its default time zone, against the items for
     * today. An item counts as open when now lies between its start and end, both ends included.
     */
    @SuppressLint("SimpleDateFormat")
    @Suppress("deprecation")
    fun isOpenPickup(openingHours: List<PickupOpeningHoursItem>): Boolean {
        // Calendar numbers the days from 1 for Sunday to 7 for Saturday, which is why the mapping
        // starts with Sunday.
        val currentDay =
            when (val dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
                1 -> fr.mivaro.lapostemobile.localisateur.domain.DayOfWeek.Sunday
                2 -> fr.mivaro.lapostemobile.localisateur.domain.DayOfWeek.Monday
                3 -> fr.mivaro.lapostemobile.localisateur.domain.DayOfWeek.Tuesday
                4 -> fr.mivaro.lapostemobile.localisateur.domain.DayOfWeek.Wednesday
                5 -> fr.mivaro.lapostemobile.localisateur.domain.DayOfWeek.Thursday
                6 -> fr.mivaro.lapostemobile.localisateur.domain.DayOfWeek.Friday
                7 -> fr.mivaro.lapostemobile.localisateur.domain.DayOfWeek.Saturday
                else -> throw IllegalArgumentException("Invalid day: $dayOfWeek")
            }
        // If no item falls on today, or the list is empty, the result is false.
        return openingHours.filter {
            it.dayOfWeek == currentDay
        }.any { openingHoursItem ->
            val startGregorianCalendar = Calendar.getInstance()
            // Times must be "HH:mm": characters 0 to 1 give the hour and 3 to 4 the minutes. For
            // example, "09:30" sets 9 and 30. Shorter strings throw, and non-digits throw
            // NumberFormatException.
            startGregorianCalendar.set(Calendar.HOUR_OF_DAY, openingHoursItem.startTime.substring(0, 2).toInt())
            startGregorianCalendar.set(Calendar.MINUTE, openingHoursItem.startTime.substring(3, 5).toInt())
            // Only hour and minute are set, so both boundaries keep today's date and the current
            // seconds and milliseconds.
            val endGregorianCalendar = Calendar.getInstance()
            endGregorianCalendar.set(Calendar.HOUR_OF_DAY, openingHoursItem.endTime.substring(0, 2).toInt())
            endGregorianCalendar.set(Calendar.MINUTE, openingHoursItem.endTime.substring(3, 5).toInt())
            // Now is read after both calendars are built. For an item from "09:00" to "12:30"
            // checked at 10:15, this gives 09:00 <= 10:15 <= 12:30, so the point is open.
            val currentDate = Date()
            startGregorianCalendar.timeInMillis <= currentDate.time && endGregorianCalendar.timeInMillis >= currentDate.time
        }
    }

    /**
     * Builds a legacy favourites record only for post offices and for retrieval points marked
     * Postal. Merchant retrieval points and every other type get null.
     */
    @Deprecated("used to comply with legacy code regarding favourites database")
    private fun getDatabaseModelIfPostOffice(
        networkOfficeGeneral: General,
        type: PostalElementType
    ) = if (type == PostalElementType.PostOffice ||
        (type is PostalElementType.RetrievalPoint && type.postalOrMerchant == PostalOrMerchant.Postal)
    ) {
        getPostOfficeDatabaseModel(networkOfficeGeneral)
    } else {
        null
    }

    /**
     * Stamps the record with today's date twice, as creation and change date, and with the current
     * epoch milliseconds as timestamp. It is marked with type "LOC_BP" and sync flag "0", and
     * keyed by codeSite.
     */
    @Deprecated("used to comply with legacy code regarding favourites database")
    @SuppressLint("SimpleDateFormat")
    private fun getPostOfficeDatabaseModel(networkOfficeGeneral: General): FavoriteModel {
        val dataStr = StringUtil.generateDataOffice(networkOfficeGeneral)
        return FavoriteModel().apply {
            // The pattern gives a zero-padded year-month-day, and the French locale fixes the
            // formatting whatever the device locale is.
            val dateStr = SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE).format(Date())
            date = dateStr
            dateChange = dateStr
            favoriteId = networkOfficeGeneral.codeSite
            favoriteType = "LOC_BP"
            favoriteData = dataStr
            favoriteUrl = ""
            isSync = "0"
            timestamp = System.currentTimeMillis().toString()
        }
    }

    // Keeps only the time part of the computation date
    private fun requestTime(calculDate: String): String {
        // Returns everything from index 11 onward, and input shorter than 11 characters throws.
        // For a value laid out as a ten-character date, one separator and then "hh:mm:ss", the
        // result is "hh:mm:ss".
        return calculDate.substring(11)
    }
}
