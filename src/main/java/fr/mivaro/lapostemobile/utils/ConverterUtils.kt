package fr.mivaro.lapostemobile.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Weight conversions on the texts of the weight fields. Input may use a comma or a dot as the
 * decimal mark; output uses a dot and no useless zeros ("2500" g gives "2.5" kg).
 */
object ConverterUtils {

    private fun parse(value: String?): BigDecimal =
        value?.trim()?.replace(",", ".")?.takeIf { it.isNotEmpty() }?.toBigDecimalOrNull() ?: BigDecimal.ZERO

    /** "2500" gives "2.5", "30000.0" gives "30". */
    fun convertGramsToKilograms(grams: String?): String =
        parse(grams).divide(BigDecimal(1000)).stripTrailingZeros().toPlainString()

    /** "2.5" or "2,5" gives "2500"; grams are whole numbers, rounded half up. */
    fun convertKilogramsToGrams(kilograms: String?): String =
        parse(kilograms).multiply(BigDecimal(1000)).setScale(0, RoundingMode.HALF_UP).toPlainString()
}
