/*
 * Builds fake address-check responses for exercising the code that reads them. Every scenario
 * builder starts from createCheckAddressResponse, whose Retour holds an empty BlocAdresse and a
 * CodesEtMessages of nulls, and swaps in a different returnedValue through data-class copy. The
 * scenarios differ in three things: the code on ligne_02, ligne_04_01 and ligne_06 ("0", "-2", or
 * a bare Ligne), the number of Adresse entries (none, one or three), and whether Retour is present
 * at all. Each call constructs new objects, so no state is shared between results.
 */
package fr.mivaro.lapostemobile.sercadia.domain

import fr.mivaro.lapostemobile.sercadia.data.network.model.Adresse
import fr.mivaro.lapostemobile.sercadia.data.network.model.BlocAdresse
import fr.mivaro.lapostemobile.sercadia.data.network.model.CodesEtMessages
import fr.mivaro.lapostemobile.sercadia.data.network.model.Divers
import fr.mivaro.lapostemobile.sercadia.data.network.model.Ligne
import fr.mivaro.lapostemobile.sercadia.data.network.model.Ligne1
import fr.mivaro.lapostemobile.sercadia.data.network.model.Ligne2
import fr.mivaro.lapostemobile.sercadia.data.network.model.Ligne3
import fr.mivaro.lapostemobile.sercadia.data.network.model.Ligne4
import fr.mivaro.lapostemobile.sercadia.data.network.model.Ligne5
import fr.mivaro.lapostemobile.sercadia.data.network.model.Ligne6
import fr.mivaro.lapostemobile.sercadia.data.network.model.Ligne7
import fr.mivaro.lapostemobile.sercadia.data.network.model.Retour
import fr.mivaro.lapostemobile.sercadia.data.network.model.Saisie
import fr.mivaro.lapostemobile.sercadia.data.network.model.SercaCheckAddressResponse

/**
 * Every checked line carries code "0" and the block holds three identical addresses.
 */
fun createValidAddressWithGoodLine4AndLine6() = createCheckAddressResponse().copy(
    returnedValue = createValidReturnedValue()
)

/**
 * Only ligne_02 gets "0"; ligne_04_01 and ligne_06 stay bare Ligne values, and the single address
 * has city "CEDEX".
 */
fun createValidAddressWithLine6ContainsCedex() = createCheckAddressResponse().copy(
    returnedValue = createValidReturnedValueCaseContainsCedex()
)

/**
 * Covers a response whose Retour is absent, so consumers must handle a null returnedValue.
 */
fun createWrongAddressWithoutReturnedValue() = createCheckAddressResponse().copy(
    returnedValue = null
)

/**
 * ligne_02 is "-2" while the address block has no entries.
 */
fun createWrongAddressWithoutSuggestedAddress() = createCheckAddressResponse().copy(
    returnedValue = createWrongReturnedValueNoSuggestedAddress()
)

/**
 * Same "-2" on ligne_02 as the previous case, but with three addresses to offer.
 */
fun createWrongAddressWithMultipleSuggestedAddress() = createCheckAddressResponse().copy(
    returnedValue = createWrongReturnedValueWithMultipleSuggestedAddress()
)

/**
 * All three checked lines are "-2" even though three addresses are present.
 */
fun createWrongAddressWithFalseLine4AndFalseLine6() = createCheckAddressResponse().copy(
    returnedValue = createWrongReturnedValueWithFalseLine4AndFalseLine6()
)

/**
 * ligne_02 is set to null explicitly, over an empty address block.
 */
fun createWrongAddressWithoutCodeAndMessagesGeneralNullable() = createCheckAddressResponse().copy(
    returnedValue = createReturnedValueWithCodeAndMessagesGeneralNullable()
)

fun createCheckAddressResponse() = SercaCheckAddressResponse(
    enteredValue = createEnteredValue(),
    returnedValue = createReturnedValue()
)

fun createEnteredValue() = Saisie()

fun createReturnedValue() = Retour(
    blocAdresse = createEmptyBlockAddress(),
    codesEtMessages = createCodeAndMessages()
)

fun createReturnedValueWithCodeAndMessagesGeneralNullable() = Retour(
    blocAdresse = createEmptyBlockAddress(),
    codesEtMessages = createCodeAndMessages().copy(
        ligne_02 = null
    )
)

fun createValidReturnedValue() = createReturnedValue().copy(
    codesEtMessages = createCodeAndMessages().copy(
        ligne_02 = createValidLine(),
        ligne_04_01 = createValidLine(),
        ligne_06 = createValidLine()
    ),
    blocAdresse = createEmptyBlockAddress().copy(
        ADRESSE = createMultipleAddresses()
    )
)

fun createValidReturnedValueCaseContainsCedex() = createReturnedValue().copy(
    blocAdresse = createBlockAddressWithFirstAddressContainsCedex(),
    codesEtMessages = createCodeAndMessages().copy(
        ligne_02  = createValidLine(),
        ligne_04_01  = createLine(),
        ligne_06  = createLine()
    )
)

fun createWrongReturnedValueNoSuggestedAddress() = createReturnedValue().copy(
    blocAdresse = createEmptyBlockAddress(),
    codesEtMessages = createCodeAndMessages().copy(
        ligne_02 = createWrongLine()
    )
)


fun createWrongReturnedValueWithMultipleSuggestedAddress() = createReturnedValue().copy(
    blocAdresse = createEmptyBlockAddress().copy(
        ADRESSE = createMultipleAddresses()
    ),
    codesEtMessages = createCodeAndMessages().copy(
        ligne_02 = createWrongLine()
    )
)

fun createWrongReturnedValueWithFalseLine4AndFalseLine6() = createReturnedValue().copy(
    blocAdresse = createEmptyBlockAddress().copy(
        ADRESSE = createMultipleAddresses()
    ),
    codesEtMessages = createCodeAndMessages().copy(
        ligne_02     = createWrongLine(),
        ligne_04_01  = createWrongLine(),
        ligne_06     = createWrongLine()
    )
)

/**
 * Wraps exactly one address, so consumers reading the first entry see the CEDEX city.
 */
fun createBlockAddressWithFirstAddressContainsCedex() = createEmptyBlockAddress().copy(
    ADRESSE = listOf(createFirstAddressContainsCedex())
)

fun createFirstAddressContainsCedex() = createAddress().copy(
    LIGNE_06 = createLine6Cedex()
)

fun createEmptyBlockAddress() = BlocAdresse()

/**
 * Fills the first eight constructor parameters positionally with null; scenario builders then set
 * only the lines they test.
 */
fun createCodeAndMessages() = CodesEtMessages(
    null, null, null, null, null, null, null, null
)

/**
 * Uses named arguments, leaving every other CodesEtMessages field to its constructor default; the
 * parametres texts are semicolon-separated.
 */
fun createCodeAndMessagesAddressCorrected() = CodesEtMessages(
    ligne_04_01 = createCorrectedLine(),
    ligne_06    = createCorrectedLine2()
)

/**
 * The three entries are built from identical arguments, so as data-class values they compare
 * equal.
 */
fun createMultipleAddresses() = listOf(
    createAddress(), createAddress(), createAddress()
)

fun createAddress() = Adresse(
    LIGNE_01 = createLine1(),
    LIGNE_02 = createLine2(),
    LIGNE_03 = createLine3(),
    LIGNE_04 = createLine4(),
    LIGNE_05 = createLine5(),
    LIGNE_06 = createLine6(),
    LIGNE_07 = createLine7(),
    DIVERS = createDivers()
)

/**
 * A Ligne with all defaults; the helpers below copy it and set one field.
 */
fun createLine() = Ligne()

fun createCorrectedLine() = createLine().copy(
    parametres = "Adresse géographique;Ville à arrondissements;Libellé acheminement corrigé"
)

fun createCorrectedLine2() = createLine().copy(
    parametres = "Adresse géographique;Ville à arrondissements;Libellé acheminement complété"
)

fun createValidLine() = createLine().copy(
    code = "0"
)

fun createWrongLine() = createLine().copy(
    code = "-2"
)

/**
 * Address lines hold empty strings except the USUEL flags set to "non" and the country data in
 * Ligne7.
 */
fun createLine1() = Ligne1(
    USUEL_01 = "",
    USUEL_02 = "",
    USUEL_04 = "",
    USUEL_06 = ""
)

fun createLine2() = Ligne2(
    USUEL = "non",
    USUEL_01 = ""
)

fun createLine3() = Ligne3(
    USUEL = "non",
    USUEL_01 = "",
    USUEL_02 = ""
)

fun createLine4() = Ligne4(
    USUEL = "non",
    USUEL_01 = "",
    USUEL_02 = "",
    USUEL_03 = "",
    USUEL_04 = "",
    USUEL_05 = "",
    USUEL_06 = "",
    USUEL_07 = "",
    USUEL_08 = "",
    USUEL_09 = ""
)

fun createLine5() = Ligne5(
    USUEL = "non",
    USUEL_01 = ""
)

fun createLine6() = Ligne6(
    ZONE_CODE_POSTAL = "",
    USUEL_CODE_POSTAL = "",
    ZONE_VILLE = "",
    USUEL_VILLE    = "",
    ZONE_DEPENDANCE = "",
    USUEL_DEPENDANCE = ""
)

/**
 * Only USUEL_VILLE differs from createLine6, becoming "CEDEX"; other fields stay empty.
 */
fun createLine6Cedex() = createLine6().copy(
    USUEL_VILLE    = "CEDEX"
)

fun createLine7() = Ligne7(
    USUEL_01 = "oui",
    USUEL_02 = "FRANCE",
    USUEL_03 = "FR"
)

fun createDivers() = Divers(
    DIVERS_01 = "",
    DIVERS_02 = "",
    DIVERS_03 = "",
)
