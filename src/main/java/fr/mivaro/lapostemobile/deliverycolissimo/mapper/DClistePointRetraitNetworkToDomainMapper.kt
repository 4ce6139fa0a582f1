/*
 * Converts a network pickup point response into the domain list used by the delivery screens.
 * mapListPointRetrait delegates to getListPointRetrait, which builds one DCpointRetrait per Store
 * and calls private helpers for the point type, the reduced mobility flag and the weekly opening
 * hours. getErrorMessage turns a numeric error code into a French user message and is also called
 * directly with a code.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.mapper

import fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel.DCResponsePRPhoneix
import fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel.Features
import fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel.OpeningHours
import fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel.Store
import fr.mivaro.lapostemobile.deliverycolissimo.domain.model.DCListPointRetrait
import fr.mivaro.lapostemobile.deliverycolissimo.domain.model.DCpointRetrait
import fr.mivaro.lapostemobile.deliverycolissimo.domain.model.OpeningHoursBlock
import fr.mivaro.lapostemobile.deliverycolissimo.domain.model.WeekDayOpeningHours
import fr.mivaro.lapostemobile.utils.address.PostalOrMerchant
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class DClistePointRetraitNetworkToDomainMapper {

    fun mapListPointRetrait(
        networkPointsRetrait: DCResponsePRPhoneix
    ): DCListPointRetrait {

        // The error message is always taken from code 202, which falls in the first group of
        // getErrorMessage, whatever the response contains.
        return DCListPointRetrait (
            listPoint = getListPointRetrait(networkPointsRetrait.stores),
            errorMessage=getErrorMessage(202))
    }

    /**
     * Keeps the order of the input stores; an empty input returns an empty list without mapping
     * anything.
     */
    fun getListPointRetrait(listNetwork:List<Store>): List<DCpointRetrait> {
        var listOfPoint= listOf<DCpointRetrait>()

        if(listNetwork.isNotEmpty()){
            listOfPoint = listNetwork.map {
                DCpointRetrait(
                    latitude=it.geoPoint.latitude,
                    longitude=it.geoPoint.longitude,
                    typeDePoint = postalOrMerchant(it.pickupPointType),
                    nom = it.displayName,
                    identifiant = it.name,
                    address = it.address.line1,
                    postalCode = it.address.postalCode,
                    town = it.address.town,
                    codeCountry = it.address.country.isocode,
                    country = it.address.country.name,
                    accesPersonneMobiliteReduite = getAccesPersonneMobiliteReduite(it.features),
                    openingHours = weekOpeningHours(it.openingHours),
                    closedTotally = it.closedTotally,
                    soColissimoDeliveryMode = it.pickupPointType,
                    holidays = it.holidays,
                    closedPartially = it.closedPartially
                )
            }
        }

        return listOfPoint

    }
    /**
     * Returns the value of the first entry whose key matches; toBoolean gives true only for "true"
     * in any case, so "1" or "yes" count as false, and a missing key also gives false.
     */
    private fun getAccesPersonneMobiliteReduite(features : Features) : Boolean {
        features.entry.forEach{
            if (it.key =="accesPersonneMobiliteReduite") {
                return  it.value.toBoolean()
            }
        }
      return false
    }

    /**
     * Copies each weekDay and openingClosingTime pair as is, in the network order, without parsing
     * the time strings or translating the day names.
     */
    private fun weekOpeningHours(openingHours: OpeningHours): ArrayList<WeekDayOpeningHours> {
        val sdf = SimpleDateFormat("EEEE", Locale.getDefault())
        val openingHoursArray = ArrayList<WeekDayOpeningHours>()
        for (line in openingHours.weekDayOpeningList) {
            val openingClosingTime = line.openingClosingTime
            val weekDay = line.weekDay
            openingHoursArray.add(WeekDayOpeningHours(weekDay, openingClosingTime))
        }
        return openingHoursArray
    }

    @Throws(ParseException::class)
    private fun convertDayNameToFrench(weekDay: String): String {
        // Use SimpleDateFormat to parse the day name and format it to French day name
        val englishDate =
            SimpleDateFormat("EEEE", Locale.ENGLISH).parse(weekDay)
        return SimpleDateFormat("EEEE", Locale.FRANCE).format(englishDate)
    }

    private fun dayOpenHours(openingClosingTime: String): OpeningHoursBlock {
        val test = openingClosingTime.split(" ")
        val hourMorningTab = test[0].split("-")
        val hourAfternoonTab = test[1].split("-")
        return OpeningHoursBlock(hourMorningTab[0], hourMorningTab[1], hourAfternoonTab[0], hourAfternoonTab[1],
        )
    }

    /**
     * "A2P", "CMT" and "PCS" are merchant points; any other value, including an empty string, is
     * treated as a postal point.
     */
    private fun postalOrMerchant(typeDePoint : String) : PostalOrMerchant {
        return   if(typeDePoint == "A2P" || typeDePoint == "CMT" || typeDePoint == "PCS"){
            PostalOrMerchant.Merchant
        } else {
            PostalOrMerchant.Postal
        }

    }

    /**
     * Matches the code against four groups of codes; for example 143 gives the unknown address
     * message and 1000 the unavailable service message. Any code not listed returns an empty
     * string, which callers see as no message.
     */
    fun getErrorMessage(codeError : Int):String{
        return when(codeError){
            in listOf(
                101,
                102,
                117,
                127,
                202,
                106,
                107,
                120,
                121,
                122,
                123,
                124
            ) -> "Erreur. Veuillez choisir un autre mode de livraison ou r\u00e9essayer plus tard."

            in listOf(
                129,
                104,
                105,
                125,
                143,
                144,
                145
            )-> "Adresse inconnue. Veuillez chercher une autre adresse."

            in listOf(
                1000
            )-> "Service indisponible. Veuillez choisir un autre mode de livraison ou r\u00e9essayer plus tard."

            in listOf(
                203,
                300,
                301,
                146
            )-> "Aucun relais disponible. Veuillez v\u00e9rifier votre saisie ou chercher une autre adresse. "

            else -> ""
        }
    }
}
