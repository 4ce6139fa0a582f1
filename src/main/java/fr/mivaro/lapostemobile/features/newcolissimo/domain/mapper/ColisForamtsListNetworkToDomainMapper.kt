/*
 * Converts network parcel-format options into FormatColis display items and preselects the
 * cheapest ones. map picks the description strings and image from each option's code, and
 * unrecognised codes fall back to the standard resources. It then passes the whole list to
 * updateListWithSelectedItem, which sets isSelected on the same objects. The input order is kept.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.mapper

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.colissimo.Option
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.FormatColis
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.FormatTypeColis

class ColisForamtsListNetworkToDomainMapper {

    companion object {
        /**
         * A missing price gives an empty formattedValue and a value of 0.0, which then counts as
         * the lowest price. isEnable is set true for every item, so disabled options still compete
         * for selection and are marked only through showAlertMessage.
         */
        fun map(colisList: List<Option>): ArrayList<FormatColis> {
            val formatsList = colisList.map {
                FormatColis(
                    code = it.code,
                    title = it.name,
                    firstDesc = getFirstDesc(it.code),
                    secondDesc = getSecondDesc(it.code),
                    imgFormat = getImgFormat(it.code),
                    formattedValue = it.price?.formattedValue ?: "",
                    value = it.price?.value ?: 0.0,
                    isEnable = true,
                    isSelected = false,
                    showAlertMessage = !it.enabled
                )
            }
            return updateListWithSelectedItem(ArrayList(formatsList))
        }

        // Selects every format whose price equals the lowest price among the enabled formats
        private fun updateListWithSelectedItem(formatsList: ArrayList<FormatColis>): ArrayList<FormatColis> {
            // Starts at Double.MAX_VALUE so that the first enabled price replaces it. With an
            // empty list nothing is compared and an empty list is returned. Example: prices 5.0,
            // 3.5 and 3.5 give a minValue of 3.5.
            var minValue = Double.MAX_VALUE
            formatsList.forEach {
                if (it.isEnable && it.value < minValue) {
                    minValue = it.value
                }
            }
            val newFormats = arrayListOf<FormatColis>()
            formatsList.forEach {
                // This is an exact double comparison, so ties are not broken; in the example both
                // 3.5 items become selected.
                it.isSelected = it.value == minValue
                newFormats.add(it)
            }
            return newFormats
        }

        private fun getFirstDesc(code: String) =
            when (code) {
                FormatTypeColis.STANDARD.value -> R.string.colis_standard_dimension
                FormatTypeColis.VOLUMINEUX.value -> R.string.colis_non_standard_dimension
                else -> R.string.colis_standard_dimension
            }

        /**
         * Only codes other than the two known ones get a second description.
         */
        private fun getSecondDesc(code: String) =
            when (code) {
                FormatTypeColis.STANDARD.value -> null
                FormatTypeColis.VOLUMINEUX.value -> null
                else -> R.string.colis_standard_dimension
            }


        private fun getImgFormat(code: String) =
            when (code) {
                FormatTypeColis.STANDARD.value -> R.drawable.colis_standard_img
                FormatTypeColis.VOLUMINEUX.value -> R.drawable.colis_non_standard_img
                else -> R.drawable.colis_standard_img
            }
    }
}
