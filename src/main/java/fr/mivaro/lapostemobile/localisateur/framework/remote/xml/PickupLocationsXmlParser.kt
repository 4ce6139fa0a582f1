/*
 * Turns an XML pickup-location response stream into a PickupLocationList by walking a pull parser
 * down RESPONSE, PUDO_ITEMS, PUDO_ITEM and the nested opening-hours and holiday lists. Each read
 * method starts on its element's START_TAG and loops over child START_TAGs until the matching
 * END_TAG. Known children go to XmlParserHelper and unknown ones are skipped whole, so the parser
 * always ends on that element's END_TAG, ready for the caller's loop. The helper owns the single
 * parser instance, so calls on one object share its state. A missing mandatory value ends parsing
 * with an exception rather than a partial result.
 */
package fr.mivaro.lapostemobile.localisateur.framework.remote.xml

import fr.mivaro.lapostemobile.localisateur.models.xml.location.PickupHolidaysItemXmlEntity
import fr.mivaro.lapostemobile.localisateur.models.xml.location.PickupLocationList
import fr.mivaro.lapostemobile.localisateur.models.xml.location.PickupLocationXmlEntity
import fr.mivaro.lapostemobile.localisateur.models.xml.location.PickupOpeningHoursItemXmlEntity

import java.io.InputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.xmlpull.v1.XmlPullParser

class PickupLocationsXmlParser {

    private val parserHelper = XmlParserHelper()
    /**
     * Stays null, and require with a null namespace does not check the namespace, which matches
     * the helper's parser where namespace processing is off.
     */
    private var namespace: String? = null

    /**
     * The stream must start with the RESPONSE root: initAndReturnParser already places the parser
     * on that root START_TAG, which parsePickupResults requires.
     */
    fun parsePickupLocationsString(stream: InputStream): PickupLocationList {
        return parsePickupResults(parserHelper.initAndReturnParser(stream))
    }

    /**
     * Only the first PUDO_ITEMS or ERROR child decides the result, and anything after it in
     * RESPONSE is not read. For example, a RESPONSE holding an unknown tag and then ERROR gives a
     * null list and the error text. If neither tag appears, the loop reaches RESPONSE's END_TAG
     * and an empty list with no error is returned.
     */
    private fun parsePickupResults(parser: XmlPullParser): PickupLocationList {
        parser.require(XmlPullParser.START_TAG, namespace, TAG_RESPONSE)
        while (parser.next() != XmlPullParser.END_TAG) {
            // Text and whitespace between children are ignored, so only element starts are
            // dispatched.
            if (parser.eventType != XmlPullParser.START_TAG) continue

            return when (parser.name) {
                TAG_PUDO_ITEMS -> PickupLocationList(parsePickupList(parser), null)
                TAG_ERROR -> PickupLocationList(null, parseErrorTag(parser))
                else -> {
                    parserHelper.skip(parser)
                    // The when must yield a value, so continue is what resumes scanning the
                    // siblings after a skipped tag.
                    continue
                }
            }
        }

        return PickupLocationList(listOf(), null)
    }

    /**
     * ERROR is read as mandatory, so an ERROR element with no text throws IllegalArgumentException
     * instead of returning null.
     */
    private fun parseErrorTag(parser: XmlPullParser): String? {
        return parserHelper.readStringTag(parser, TAG_ERROR)
    }

    /**
     * Collects every PUDO_ITEM child in document order. An empty PUDO_ITEMS gives an empty list,
     * and other children are skipped with their subtrees.
     */
    private fun parsePickupList(parser: XmlPullParser): List<PickupLocationXmlEntity> {
        val entries = mutableListOf<PickupLocationXmlEntity>()
        parser.require(XmlPullParser.START_TAG, namespace, TAG_PUDO_ITEMS)
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            // Starts by looking for the entry tag
            if (parser.name == TAG_PUDO_ITEM) {
                entries.add(readEntry(parser))
            } else {
                parserHelper.skip(parser)
            }
        }
        return entries
    }

    /**
     * Fields are filled as their tags appear, in any order. A repeated tag overwrites the earlier
     * value, and unlisted tags are skipped together with their content.
     */
    private fun readEntry(parser: XmlPullParser): PickupLocationXmlEntity {
        parser.require(XmlPullParser.START_TAG, namespace, TAG_PUDO_ITEM)
        var pudoId: String? = null
        var order: Int? = null
        var distance: Int? = null
        var name: String? = null
        var pudoType: String? = null
        var streetNum: String? = null
        var address1: String? = null
        var address2: String? = null
        var address3: String? = null
        var zipcode: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var city: String? = null
        var country: String? = null
        var handicapes: Boolean? = null
        var parking: Boolean? = null
        var available: String? = null
        // These default to empty, so a location without OPENING_HOURS_ITEMS or HOLIDAY_ITEMS still
        // builds.
        var openingHours: List<PickupOpeningHoursItemXmlEntity> = emptyList()
        var holidays: List<PickupHolidaysItemXmlEntity> = emptyList()

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                TAG_PUDO_ID -> pudoId = parserHelper.readStringTag(parser, parser.name)
                TAG_ORDER -> order = parserHelper.readIntTag(parser, parser.name)
                TAG_DISTANCE -> distance = parserHelper.readIntTag(parser, parser.name)
                TAG_NAME -> name = parserHelper.readStringTag(parser, parser.name)
                TAG_PUDO_TYPE -> pudoType = parserHelper.readStringTag(parser, parser.name)
                TAG_STREETNUM -> streetNum = parserHelper.readStringTag(parser, parser.name)
                TAG_ADDRESS1 -> address1 = parserHelper.readStringTag(parser, parser.name)
                // ADDRESS2 and ADDRESS3 pass optional = true, so an element with no text yields
                // null instead of an exception.
                TAG_ADDRESS2 -> address2 = parserHelper.readStringTag(
                    parser,
                    parser.name,
                    true
                )
                TAG_ADDRESS3 -> address3 = parserHelper.readStringTag(
                    parser,
                    parser.name,
                    true
                )
                TAG_ZIPCODE -> zipcode = parserHelper.readStringTag(parser, parser.name)
                TAG_LATITUDE -> latitude = parserHelper.readDoubleTag(parser, parser.name)
                TAG_LONGITUDE -> longitude = parserHelper.readDoubleTag(parser, parser.name)
                TAG_CITY -> city = parserHelper.readStringTag(parser, parser.name)
                TAG_COUNTRY -> country = parserHelper.readStringTag(parser, parser.name)
                TAG_HANDICAPES -> handicapes = parserHelper.readBooleanTag(parser, parser.name)
                TAG_PARKING -> parking = parserHelper.readBooleanTag(parser, parser.name)
                TAG_AVAILABLE -> available = parserHelper.readStringTag(parser, parser.name)
                TAG_OPENING_HOURS_ITEMS -> openingHours = readOpeningHoursListTag(parser)
                TAG_HOLIDAY_ITEMS -> holidays = readHolidaysListTag(parser)
                else -> parserHelper.skip(parser)
            }
        }

        // Every field except address2, address3 and the two lists is required. If its tag never
        // appeared, the !! throws NullPointerException and the whole parse fails.
        return PickupLocationXmlEntity(
            id = pudoId!!,
            order = order!!,
            distance = distance!!,
            name = name!!,
            type = pudoType!!,
            streetNum = streetNum!!,
            address1 = address1!!,
            address2 = address2,
            address3 = address3,
            postalCode = zipcode!!,
            city = city!!,
            country = country!!,
            latitude = latitude!!,
            longitude = longitude!!,
            handicapes = handicapes!!,
            parking = parking!!,
            available = available!!,
            openingHours = openingHours,
            holidays = holidays
        )
    }

    /**
     * Uses the same child loop as parsePickupList, collecting OPENING_HOURS_ITEM entries in order
     * and skipping anything else.
     */
    private fun readOpeningHoursListTag(parser: XmlPullParser): List<PickupOpeningHoursItemXmlEntity> {
        val entries = mutableListOf<PickupOpeningHoursItemXmlEntity>()
        parser.require(XmlPullParser.START_TAG, namespace, TAG_OPENING_HOURS_ITEMS)
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            // Starts by looking for the entry tag
            if (parser.name == TAG_OPENING_HOURS_ITEM) {
                entries.add(readOpeningHoursEntry(parser))
            } else {
                parserHelper.skip(parser)
            }
        }
        return entries
    }

    /**
     * DAY_ID must parse as an integer, while START_TM and END_TM are kept as raw strings. All
     * three are required by the !! below.
     */
    private fun readOpeningHoursEntry(parser: XmlPullParser): PickupOpeningHoursItemXmlEntity {
        parser.require(XmlPullParser.START_TAG, namespace, TAG_OPENING_HOURS_ITEM)
        var dayId: Int? = null
        var startTime: String? = null
        var endTime: String? = null
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                TAG_START_TM -> startTime = parserHelper.readStringTag(parser, parser.name)
                TAG_END_TM -> endTime = parserHelper.readStringTag(parser, parser.name)
                TAG_DAY_ID -> dayId = parserHelper.readIntTag(parser, parser.name)
                else -> parserHelper.skip(parser)
            }
        }
        return PickupOpeningHoursItemXmlEntity(dayId!!, startTime!!, endTime!!)
    }

    private fun readHolidaysListTag(parser: XmlPullParser): List<PickupHolidaysItemXmlEntity> {
        val entries = mutableListOf<PickupHolidaysItemXmlEntity>()
        parser.require(XmlPullParser.START_TAG, namespace, TAG_HOLIDAY_ITEMS)
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            // Starts by looking for the entry tag
            if (parser.name == TAG_HOLIDAY_ITEM) {
                entries.add(readHolidaysEntry(parser))
            } else {
                parserHelper.skip(parser)
            }
        }
        return entries
    }

    /**
     * START_DTM and END_DTM are both required and are each turned into a Date by
     * convertFormatDate.
     */
    private fun readHolidaysEntry(parser: XmlPullParser): PickupHolidaysItemXmlEntity {
        parser.require(XmlPullParser.START_TAG, namespace, TAG_HOLIDAY_ITEM)
        var startDate: String? = null
        var endDate: String? = null
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) continue

            when (parser.name) {
                TAG_START_DTM -> startDate = parserHelper.readStringTag(parser, parser.name)
                TAG_END_DTM -> endDate = parserHelper.readStringTag(parser, parser.name)
                else -> parserHelper.skip(parser)
            }
        }
        val startDateFormatted = convertFormatDate(startDate!!)
        val endDateFormatted = convertFormatDate(endDate!!)

        return PickupHolidaysItemXmlEntity(startDateFormatted, endDateFormatted)
    }

    /**
     * Parses with the dd/MM/yyyy pattern, building a new SimpleDateFormat on every call. On
     * ParseException the stack trace is printed and the current time, captured when dateFormatted
     * was created, is returned instead.
     */
    private fun convertFormatDate(date: String): Date {
        val dateFormat = SimpleDateFormat(DATE_FORMAT_DD_MM_YYYY, Locale.ENGLISH)
        var dateFormatted = Date()

        try {
            dateFormatted = dateFormat.parse(date)!!
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return dateFormatted
    }

    private companion object {
        const val TAG_RESPONSE = "RESPONSE"
        const val TAG_PUDO_ITEMS = "PUDO_ITEMS"
        const val TAG_PUDO_ITEM = "PUDO_ITEM"
        const val TAG_ERROR = "ERROR"
        const val TAG_PUDO_ID = "PUDO_ID"
        const val TAG_ORDER = "ORDER"
        const val TAG_DISTANCE = "DISTANCE"
        const val TAG_NAME = "NAME"
        const val TAG_PUDO_TYPE = "PUDO_TYPE"
        const val TAG_STREETNUM = "STREETNUM"
        const val TAG_ADDRESS1 = "ADDRESS1"
        const val TAG_ADDRESS2 = "ADDRESS2"
        const val TAG_ADDRESS3 = "ADDRESS3"
        const val TAG_ZIPCODE = "ZIPCODE"
        const val TAG_LATITUDE = "LATITUDE"
        const val TAG_LONGITUDE = "LONGITUDE"
        const val TAG_CITY = "CITY"
        const val TAG_COUNTRY = "COUNTRY"
        const val TAG_HANDICAPES = "HANDICAPES"
        const val TAG_PARKING = "PARKING"
        const val TAG_AVAILABLE = "AVAILABLE"
        const val TAG_OPENING_HOURS_ITEMS = "OPENING_HOURS_ITEMS"
        const val TAG_OPENING_HOURS_ITEM = "OPENING_HOURS_ITEM"
        const val TAG_START_TM = "START_TM"
        const val TAG_END_TM = "END_TM"
        const val TAG_DAY_ID = "DAY_ID"
        const val TAG_HOLIDAY_ITEMS = "HOLIDAY_ITEMS"
        const val TAG_HOLIDAY_ITEM = "HOLIDAY_ITEM"
        const val TAG_START_DTM = "START_DTM"
        const val TAG_END_DTM = "END_DTM"
        /**
         * Two-digit day, two-digit month and four-digit year, separated by slashes.
         */
        const val DATE_FORMAT_DD_MM_YYYY = "dd/MM/yyyy"
    }
}
