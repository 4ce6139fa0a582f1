package fr.mivaro.lapostemobile.deliverycolissimo.viewmodel

/**
 * Compile-time constant, so its text is inlined into every caller.
 */
const val LOCATOR_GENERIC_SERVER_ERROR =
    "Le service est momentanément indisponible. Veuillez réessayer ultérieurement."
