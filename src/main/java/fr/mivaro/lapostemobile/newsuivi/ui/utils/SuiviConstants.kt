/*
 * Collects shared string constants for the tracking screens: intent extra keys for passing data
 * between screens, French error messages shown to the user, help and tracking URLs, and
 * query-string fragments for building URLs. All are compile-time constants, so callers inline
 * their values.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.utils

/**
 * Keys for intent extras read by the tracking web view screen. Each key string equals its constant
 * name, while the keys further down use lowercase values.
 */
const val EXTRA_SUIVI_WEBVIEW_URL: String = "EXTRA_SUIVI_WEBVIEW_URL"
const val EXTRA_SUIVI_WEBVIEW_TITLE: String = "EXTRA_SUIVI_WEBVIEW_TITLE"
const val EXTRA_SUIVI_WEBVIEW_IS_SERENITE: String = "EXTRA_SUIVI_WEBVIEW_IS_SERENITE"
const val EXTRA_SUIVI_WEBVIEW_IS_REPROGRAM_DELIVERY: String =
    "EXTRA_SUIVI_WEBVIEW_IS_REPROGRAM_DELIVERY"

const val EXTRA_COMING_FROM_SHIPMENT_LIST_CLICK: String = "extra_coming_from_shipment_list_click"
const val EXTRA_SHIPMENT_DETAIL: String = "extra_shipment_detail"
const val EXTRA_FILTER_APPLY_TO_LIST: String = "extra_filter_apply_to_list"
const val EXTRA_EXISTING_FILTER_FOR_FILTER_SCREEN: String =
    "extra_existing_filter_for_filter_screen"
const val EXTRA_LIST_SHIPMENTS: String = "extra_list_shipments"
/**
 * These French error texts are shown to the user as they stand, so editing them changes the
 * wording on screen.
 */
const val ERROR_MSG_INVALID_CODE: String = "Merci de renseigner un numéro de suivi ou d'avis de passage valide."
const val ERROR_MSG_INVALID_CODE_400: String = "Le numéro que vous avez saisi n’est pas valide. Nous vous invitons à vérifier votre saisie, en particulier le nombre de caractères."
const val ERROR_MSG_INVALID_CODE_401: String = "Votre numéro est inconnu. Veuillez le ressaisir en respectant le format."
const val ERROR_MSG_INVALID_CODE_402: String = "Votre numéro n'est plus valide"
const val ERROR_MSG_INVALID_CODE_104: String = "Votre suivi n'est pas encore disponible. Si vous avez déposé votre envoi, les informations de suivi peuvent être affichées avec un délai, veuillez réessayer ultérieurement."
const val ERROR_MSG_INVALID_CODE_105: String = "Compte tenu de l'ancienneté de votre envoi, son suivi n’est plus disponible."
const val ERROR_MSG_NOT_FOUND_404: String =
    "Le suivi de votre produit est momentanément indisponible, veuillez réessayer ultérieurement."
const val ERROR_MSG_CODE_GENERIC: String = "Le service est actuellement indisponible. Nous vous invitons à renouveler votre saisie ultérieurement."
const val ERROR_MSG_CODE_GENERIC_MT: String = "Nous rencontrons actuellement des problèmes techniques et vous prions de nous en excuser. Nous vous invitons à renouveler votre saisie ultérieurement."
const val ERROR_MSG_VERIFY_CONNEXION: String = "La connexion internet semble interrompue. Veuillez vérifier votre connexion et réessayer"
const val ERROR_TIME_OUT: String = "Une erreur s'est produite, veuillez réessayer."
const val CUSTOM_ERROR_403: String = "Le suivi n'est pas disponible pour ce produit."
/**
 * This is an alias of the generic message, so both constants always hold the same text. Editing
 * ERROR_MSG_CODE_GENERIC changes both.
 */
const val CUSTOM_ERROR_50X: String = ERROR_MSG_CODE_GENERIC

/**
 * The URL ends in an open query parameter, so a tracking number is meant to be appended directly
 * after it.
 */
const val URL_AIDE_CHRONOPOST: String =
    "https://www.express-tracking.example/fr/suivi_search?listeNumerosLT="
const val URL_AIDE_COLISSIMO: String = "https://help.example/"
/**
 * Only ID_SHIP_KEY starts with '?', so it must come first when these fragments are joined. For
 * example, base + ID_SHIP_KEY + id + ZIPCODE_KEY + zip gives base?idShip=<id>&zipCode=<zip>.
 */
const val ID_SHIP_KEY: String = "?idShip="
const val ZIPCODE_KEY: String = "&zipCode="
const val SERENITEKEY_KEY: String = "&serenitekey="
const val NOTIFICATION_MEDIA_TYPE_EMAIL: String = "email"
const val ERROR_REFRESH_TOKEN: String = "refresh token failed"

// tracking pro
const val TRACKING_PRO_URL_LOCALISATOR: String = "https://app.localiser.example"
/**
 * Same value as URL_AIDE_CHRONOPOST, kept as a separate constant for the professional tracking
 * flow.
 */
const val TRACKING_PRO_URL_AIDE_CHRONOPOST: String =
    "https://www.express-tracking.example/fr/suivi_search?listeNumerosLT="
const val TRACKING_PRO_URL_AIDE_COLISSIMO_COURRIER: String =
    "https://help.example/professionnel/categorie/suivre-un-courrier-colis"
const val COLISSIMO: String = "colissimo"

const val SUIVI_KEY_ID: String = "SUIVI_KEY_ID"
