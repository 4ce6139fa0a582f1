/*
 * Holds civility values in short and full spellings, and maps them to a list position or to a
 * short code.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.models

enum class Civility(val value: String) {
    MS("mrs"), MR("mr"), MADAME("Madame"), MONSIEUR("Monsieur"), MME("Mme"), M("M."),

    ;

    companion object {
        /**
         * MS, MADAME and MME return 0, and MR, MONSIEUR and M return 1. Matching is exact, so
         * "monsieur" in lower case returns -1.
         */
        fun getSelectedPosition(selectedItemCode: String): Int {
            return when (selectedItemCode) {
                MS.value -> {
                    0
                }

                MADAME.value -> {
                    0
                }

                MME.value -> {
                    0
                }

                MR.value -> {
                    1
                }

                MONSIEUR.value -> {
                    1
                }

                M.value -> {
                    1
                }

                else -> {
                    -1
                }
            }
        }

        /**
         * Only the full words convert: "Madame" becomes "Mme" and "Monsieur" becomes "M.".
         * Anything else, even "mrs", returns an empty string.
         */
        fun getSelectedCode(selectedItemText: String): String {
            return when (selectedItemText) {
                MONSIEUR.value -> M.value
                MADAME.value -> MME.value
                else -> ""
            }
        }
    }
}
