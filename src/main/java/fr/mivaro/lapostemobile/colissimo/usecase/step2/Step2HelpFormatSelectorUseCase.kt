/*
 * Classifies parcel dimensions into an integer code. The arrival country id is read once from the
 * shared colissimo, and the country-specific dimension check runs first. After that, the
 * VOLUMINEUX and STANDARD formats from ColissimoDataManager bound both the sum of the sides and
 * each single side.
 */
package fr.mivaro.lapostemobile.colissimo.usecase.step2

import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.usecase.BaseUseCase

class Step2HelpFormatSelectorUseCase : BaseUseCase() {
    private var countryArrivalId: String? = ""

    init {
        val colissimo = ColissimoDataManager.colissimo
        countryArrivalId = colissimo?.arrivalCountryId
    }

    /**
     * Only checks that each field is non-empty; it does not check that the values parse as
     * numbers.
     */
    fun checkDimensionsNotNullOrEmpty(length: String, width: String, height: String): Boolean {
        return length.isNotEmpty() && width.isNotEmpty() && height.isNotEmpty()
    }

    /**
     * Returns 5 when the country check fails, 4 when the sum of sides exceeds 200, 2 inside the
     * VOLUMINEUX sum range or when any side exceeds the STANDARD heightMax, 3 when the sum exceeds
     * the STANDARD lLHMax, and 0 otherwise. countryArrivalId must be non-null.
     */
    fun findFormatColisByDimensions(length: Int, width: Int, height: Int): Int {
        if (!ColissimoDataManager.checkDimensionFromCountry(
                countryArrivalId!!,
                false,
                length,
                width,
                height
            )
        ) {
            return 5
        }

        // For example, sides of 100, 60 and 50 sum to 210, which returns 4 without reading either
        // format.
        val inputTotalSize = length + width + height
        if (inputTotalSize <= 200) {
            val voluminausFormat = ColissimoDataManager.getFormatColisByType("VOLUMINEUX")
            val standardFormat = ColissimoDataManager.getFormatColisByType("STANDARD")
            val maxStandardFormat = voluminausFormat?.lLHMax!!.toInt()
            val minStandardFormat = voluminausFormat.lLHMin!!.toInt() + 1

            if (inputTotalSize in minStandardFormat..maxStandardFormat) {
                return 2
            }

            if (length > standardFormat?.heightMax!!.toInt()
                || width > standardFormat.heightMax!!.toInt()
                || height > standardFormat.heightMax!!.toInt()
            ) {
                return 2
            }

            val maxVoluminausFormat = standardFormat.lLHMax!!.toInt()
            val maxHeftiness = standardFormat.heightMax!!.toInt()
            return if (inputTotalSize > maxVoluminausFormat || length > maxHeftiness || width > maxHeftiness || height > maxHeftiness) {
                3
            } else {
                0
            }
        } else {
            return 4
        }
    }

}
