/*
 * Collects string constants for network calls. They cover a root path, header names, the bearer
 * prefix, two error markers, and dotted field names for the expediteur and destinataire groups.
 */
package fr.mivaro.lapostemobile.lrmobile.business.data

object NetworkConstants {
    const val URL_ROOT_PATH_HYBRIS = "eboutiquecommercewebservices/v2/eboutique/suivi"
    const val AUTHORIZATION_HEADER_KEY = "Authorization"
    /**
     * The prefix has no trailing space, so a space must be added between it and the token.
     */
    const val AUTHORIZATION_HEADER_PREFIX = "Bearer"
    const val AUTHORIZATION_HEADER_OKAPI_KEY = "X-Okapi-Key"
    /**
     * Held as a String rather than an Int, so matching it against a numeric code needs a
     * conversion.
     */
    const val LR_ALREADY_USED_CODE = "409"
    const val LR_INVALID_CODE = "err_paplr_2"
    /**
     * Each value with a dot joins a group name and a field name, such as "expediteur.ligne2".
     */
    const val LR_BARCODE = "numeroBordereau"
    const val LR_EXPEDITOR_FIRST_NAME = "expediteur.prenom"
    const val LR_EXPEDITOR_LASTE_NAME = "expediteur.nom"
    const val LR_EXPEDITOR_MAIL = "expediteur.mail"
    const val LR_EXPEDITOR_LINE2 = "expediteur.ligne2"
    const val LR_EXPEDITOR_LINE3 = "expediteur.ligne3"
    const val LR_EXPEDITOR_LINE4 = "expediteur.ligne4"
    const val LR_EXPEDITOR_LINE5 = "expediteur.ligne5"
    const val LR_EXPEDITOR_LINE6 = "expediteur.ligne6"
    const val LR_EXPEDITOR_LINE7 = "expediteur.ligne7"
    /**
     * The destinataire group has raisonSociale, mail, telephone and ligne2 to ligne7. The
     * expediteur group has prenom, nom, mail and ligne2 to ligne7.
     */
    const val LR_RECIPIENT_SOCIAL_REASON = "destinataire.raisonSociale"
    const val LR_RECIPIENT_MAIL = "destinataire.mail"
    const val LR_RECIPIENT_PHONE = "destinataire.telephone"
    const val LR_RECIPIENT_LINE2 = "destinataire.ligne2"
    const val LR_RECIPIENT_LINE3 = "destinataire.ligne3"
    const val LR_RECIPIENT_LINE4 = "destinataire.ligne4"
    const val LR_RECIPIENT_LINE5 = "destinataire.ligne5"
    const val LR_RECIPIENT_LINE6 = "destinataire.ligne6"
    const val LR_RECIPIENT_LINE7 = "destinataire.ligne7"

}
