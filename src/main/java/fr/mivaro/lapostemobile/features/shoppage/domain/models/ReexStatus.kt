/*
 * Lists contract statuses and maps each one to a French label for display.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain.models

enum class ReexStatus {
    ACTIVED, PAID, CREATED, EXPIRED, DELETED, RENEWED, UNKNOWN;

    companion object {

        /**
         * UNKNOWN falls to the else branch, so toText(UNKNOWN) returns an empty string.
         */
        fun toText(status: ReexStatus): String {
            return when (status) {
                ACTIVED -> "Actif"
                PAID -> "Payé"
                CREATED -> "Crée"
                EXPIRED -> "Expiré"
                DELETED -> "Supprimé"
                RENEWED -> "En cours de renouvellement"
                else -> ""
            }
        }

    }
}
