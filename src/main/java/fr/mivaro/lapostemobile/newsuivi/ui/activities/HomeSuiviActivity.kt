package fr.mivaro.lapostemobile.newsuivi.ui.activities

/**
 * Shown to the user as is, hence the French text.
 */
const val ERROR_MSG_SUIVI_DETAIL_COULD_NOT_LOAD = "Il y a eu une erreur lors de l'affichage de votre suivi"

const val EXTRA_ERROR_LOADING = "extra_error_loading"
