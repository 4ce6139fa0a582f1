/*
 * Converts between the domain SercaAddress and the address-check service's shapes. mapSercaAddress
 * builds the request parameter map from the key constants. mapAddressToSercaAddress turns a
 * returned Adresse into a SercaAddress, which the view-state mapper uses for valid addresses and
 * suggestions. Both are companion functions, so no instance is needed.
 */
package fr.mivaro.lapostemobile.sercadia.mapper

import fr.mivaro.lapostemobile.sercadia.SercaUtils
import fr.mivaro.lapostemobile.sercadia.data.network.model.Adresse
import fr.mivaro.lapostemobile.sercadia.domain.SercaAddress
import fr.mivaro.lapostemobile.sercadia.domain.SercaCivility
import java.util.Locale

class SercaMapper {
    companion object{
        /**
         * mapSercaAddress never fills the client id and password keys.
         */
        const val KEY_PASS_CLIENT = "passwdClient"
        const val KEY_ID_CLIENT = "idClient"
        const val KEY_TYPE_RESULTAT = "typeResultat"
        const val KEY_LIGNE2 = "ligne2"
        const val KEY_LIGNE3 = "ligne3"
        const val KEY_LIGNE4 = "ligne4"
        const val KEY_LIGNE5 = "ligne5"
        const val KEY_LIGNE6 = "ligne6"
        const val KEY_LIGNE7 = "ligne7"

        const val FIRSTNAME = "prenom"
        const val NAME = "nom"
        const val CIVILITY = "civilite"


        const val FORMAT_JSON = "json"

        /**
         * typeResultat, ligne4 and ligne6 are always set. Civility and names are added only when
         * non-null. Apartment, building and country are added only when non-empty.
         */
        fun mapSercaAddress(sercaAddress: SercaAddress): HashMap<String, String> {
            val paramsMap = HashMap<String, String>()

            paramsMap[KEY_TYPE_RESULTAT] = FORMAT_JSON
            if (sercaAddress.civility != null) {
                val civilityCode = when (sercaAddress.civility!!) {
                    SercaCivility.Mister -> "M."
                    SercaCivility.Madam -> "MME"
                    SercaCivility.Miss -> "MLLE"
                    SercaCivility.None -> "NONE"
                }
                paramsMap[CIVILITY] = civilityCode
            }
            sercaAddress.firstName?.let { firstName -> paramsMap[FIRSTNAME] = firstName }
            sercaAddress.lastName?.let { name -> paramsMap[NAME] = name }
            val apartment = sercaAddress.apartment
            if(!apartment.isNullOrEmpty()) {
                paramsMap[KEY_LIGNE2] = apartment
            }
            val building = sercaAddress.building
            if(!building.isNullOrEmpty()) {
                paramsMap[KEY_LIGNE3] = building
            }
            val city = sercaAddress.city.uppercase(Locale.FRANCE)

            // The uppercased city is used only for this test, and ligne6 keeps the original case.
            // For example, city "Lyon Cedex 03" with street "" and postal code "69421" gives
            // ligne4 "69421" and ligne6 "69421 Lyon Cedex 03".
            if (city.contains("CEDEX") && sercaAddress.street.isEmpty()) {
                paramsMap[KEY_LIGNE4] = sercaAddress.postalCode
            } else {
                paramsMap[KEY_LIGNE4] = sercaAddress.street
            }
            paramsMap[KEY_LIGNE6] = "${sercaAddress.postalCode} ${sercaAddress.city}"
            if (sercaAddress.country.isNotEmpty()) {
                // A country that SercaUtils.isFrance accepts is sent as "FRANCE". Any other
                // country is sent unchanged.
                if (SercaUtils.isFrance(sercaAddress.country)) {
                    paramsMap[KEY_LIGNE7] = "FRANCE"
                } else {
                    paramsMap[KEY_LIGNE7] = sercaAddress.country
                }
            }
            return paramsMap
        }

        /**
         * A missing street number becomes an empty street. A missing postal code or city becomes the text "null"
         * through toString().
         */
        fun mapAddressToSercaAddress(address: Adresse): SercaAddress {
            // A missing country also becomes the text "null", because toString() is called on the
            // nullable value. The first four constructor arguments are always null.
            return SercaAddress(
                null,
                null,
                null,
                null,
                address.apartment?.value,
                address.building?.value,
                address.streetNumber?.value ?: "",
                address.complementAddress?.value,
                address.postCodeAndCity?.codePostal.toString(),
                address.postCodeAndCity?.libelleAcheminement.toString(),
                address.country?.value.toString()
            )
        }

    }
}
