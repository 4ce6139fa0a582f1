/*
 * Turns a nullable address-check response into a view state: Error when the response is null,
 * ValidAddress when the flags pass or the first address is routed to CEDEX,
 * WrongAddressWithSuggestions when several addresses come back or the single one was corrected,
 * and WrongAddressWithoutSuggestions otherwise. Flags and the address count come from SercaUtils.
 * Each returned Adresse is converted through SercaMapper.mapAddressToSercaAddress. A correction is
 * detected by searching the ligne4 and ligne6 messages for French words.
 */
package fr.mivaro.lapostemobile.sercadia.mapper

import fr.mivaro.lapostemobile.sercadia.SercaUtils
import fr.mivaro.lapostemobile.sercadia.data.network.model.Adresse
import fr.mivaro.lapostemobile.sercadia.data.network.model.CodesEtMessages
import fr.mivaro.lapostemobile.sercadia.data.network.model.Ligne
import fr.mivaro.lapostemobile.sercadia.data.network.model.SercaCheckAddressResponse
import fr.mivaro.lapostemobile.sercadia.domain.SercaAddress
import fr.mivaro.lapostemobile.sercadia.domain.SercaViewState
import java.util.Locale

class SercaCheckAddressResponseToSercaViewStateMapper(
) {
    fun map(sercaResponse: SercaCheckAddressResponse?): SercaViewState {
        return if (sercaResponse != null) {
            val generalFlag = SercaUtils.getGeneralFlag(sercaResponse)
            val line4Flag = SercaUtils.getLine4Flag(sercaResponse)
            val line6Flag = SercaUtils.getLine6Flag(sercaResponse)
            val lengthArrayAddressInResponse = SercaUtils.getLengthArrayAddress(sercaResponse)


            // Valid when the general flag is 0 and neither line flag is -4. A first address whose
            // routing label is CEDEX is valid whatever the flags are.
            if ((generalFlag == 0 && isFlagValid(line4Flag) && isFlagValid(line6Flag)) || isFirstAddressContainsCedex(
                    sercaResponse
                ) == true
            ) {
                // get(0) throws on an empty list and !! throws on a missing one. The CEDEX case
                // always has a first entry, but the flag case does not check for one.
                val validAddress =
                    SercaMapper.mapAddressToSercaAddress(sercaResponse.returnedValue?.blocAdresse?.adresses?.get(0)!!)
                 SercaViewState.ValidAddress(validAddress)
            } else if (lengthArrayAddressInResponse > 1) {
                val addresses: ArrayList<SercaAddress> =
                    mapAddressesToSercaAddresses(sercaResponse.returnedValue?.blocAdresse?.adresses!!)

                 SercaViewState.WrongAddressWithSuggestions(addresses)
            } else if (lengthArrayAddressInResponse == 1) {
                if (sercaResponse.returnedValue != null) {
                    if (isAddressCorrected(sercaResponse.returnedValue?.codesAndMessages)) {
                        val addresses: ArrayList<SercaAddress> =
                            mapAddressesToSercaAddresses(sercaResponse.returnedValue?.blocAdresse?.adresses!!)
                         SercaViewState.WrongAddressWithSuggestions(addresses)
                    } else {
                         SercaViewState.WrongAddressWithoutSuggestions(emptyList())

                    }
                } else {

                     SercaViewState.WrongAddressWithoutSuggestions(emptyList())
                }
            } else {

                 SercaViewState.WrongAddressWithoutSuggestions(emptyList())
            }
        } else {

            SercaViewState.Error("SercaMapper.ResponseNull")
        }
    }

    /**
     * Only -4 is rejected, so any other value, including positive ones, counts as valid.
     */
    fun isFlagValid(flag: Int): Boolean {
        return flag != -4
    }


    private fun mapAddressesToSercaAddresses(adresses: List<Adresse>): ArrayList<SercaAddress> {
        val sercaAddresses: ArrayList<SercaAddress> = ArrayList()
        for (adresse in adresses) {
            val address = SercaMapper.mapAddressToSercaAddress(adresse)
            sercaAddresses.add(address)
        }
        return sercaAddresses
    }

    fun isAddressCorrected(codesAndMessages: CodesEtMessages?): Boolean {
        return if (codesAndMessages != null) {
            isLineCorrected(codesAndMessages.ligne4) || isLineCorrected(codesAndMessages.ligne6)
        } else false
    }

    /**
     * Returns false for a null line, null messages or empty messages.
     */
    fun isLineCorrected(line: Ligne?): Boolean {
        if (line != null) {
            val lineMessage = line.messages

            // The match is a case-sensitive substring search on the accented words. For example,
            // "Adresse corrigée" matches, but "CORRIGE" does not.
            return lineMessage != null && lineMessage.isNotEmpty() && (lineMessage.contains("rattrapé") || lineMessage.contains(
                "complété"
            ) || lineMessage.contains("corrigé") || lineMessage.contains("corrigée") || lineMessage.contains(
                "complétée"
            ))
        }
        return false
    }

    /**
     * Returns false, never null, when the list is null or empty or the label is missing. The label
     * is uppercased with the default locale and compared exactly, so "cedex" matches but "PARIS
     * CEDEX 08" does not.
     */
    private fun isFirstAddressContainsCedex(sercaResponse: SercaCheckAddressResponse): Boolean? =
        sercaResponse.returnedValue?.blocAdresse?.adresses.let { adresse ->
            adresse?.firstOrNull()?.postCodeAndCity?.libelleAcheminement?.uppercase(Locale.getDefault())
                .let { cedex ->
                    cedex == "CEDEX"
                }
        }

}
