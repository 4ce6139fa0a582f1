package fr.mivaro.lapostemobile.suivi.tracking

interface SuiviTrackEvent {

    fun trackPageAccueil()
    fun trackPageFlash()

    companion object {
        const val PAGE_ACCUEIL = "accueil"
        // Nested screen name whose parts are separated by "::".
        const val SUIVI_ENVOI_FLASH = "suivi_des_envois::code_barre::flasher"

        // at internet page level for suivi pages
        const val SUIVI_LEVEL = 4
    }

}
