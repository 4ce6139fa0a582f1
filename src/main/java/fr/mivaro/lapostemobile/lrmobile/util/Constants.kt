/*
 * Holds the shared keys and values of the lrmobile module: a log tag and debug flag, keys for
 * arguments and preferences, form type names, fragment tags and message keys for LR states.
 * Everything is a compile-time constant except the last three connection values.
 */
package fr.mivaro.lapostemobile.lrmobile.util

object Constants {
    // Debug constants

    const val TAG = "AppDebug"
    const val DEBUG = true

    // Argument and preference keys

    const val ADDRESS_EXPEDITOR_ARGS_KEY = "addressExpeditor"

    const val ADDRESS_ARGS_KEY = "addressDestination"

    const val LR_BACK_MODIFY_ARGS_KEY = "lrBackModify"

    const val LR_SHIPMENT_SAVED = "lrShipmentSaved"

    const val LR_PREF_VALID_THIRD_STEP = "lrIsValidThirdStep"

    const val LR_PREF_PART_PRO = "PartPro"

    const val LR_PREF_ADDRESS = "adressePreferences"

    const val LR_CUSTOM_NAME_ARGS_KEY = "lrCustomName"

    const val LR_BARCODE_ARGS_KEY = "lrBarcode"

    const val TYPE_FORMULARY_PART = "type_formulary_particulier"

    const val TYPE_FORMULARY_PRO = "type_formulary_professionnel"

    // Fragment tag
    const val FORM_PART_TAG = "formPartTag"

    const val FORM_PRO_TAG = "formProTag"

    // String for LR
    const val LR_NOT_FOUND_MSG = "LR_NOT_FOUND_MSG"

    const val LR_SERVICE_UNAVAILABLE_MSG = "LR_SERVICE_UNAVAILABLE_MSG"

    const val LR_NOT_VALID = "LR_NOT_VALID"

    const val LR_ALREADY_USED = "LR_ALREADY_USED"

    const val LR_ALREADY_USED_FROM_OTHER_ACCOUNT = "LR_ALREADY_USED_FROM_OTHER_ACCOUNT"

    // Path Connection
    var RETURN_WHEN_LOGGED_IN: String? = "return_when_logged_in"
    /**
     * These are plain vars, not const vals, so any code can reassign them at runtime and every
     * later reader sees the new value.
     */
    var CONNECTION_ACTION_EXTRA = "connection_action_extra"
    var GO_SIGN_IN_ACTION_CODE = 2000
}
