/*
 * Declares the tracking calls an implementer makes when the home page is shown and when its
 * navigation entries or the header account link are clicked, plus the level numbers and label
 * strings those calls can report.
 */
package fr.mivaro.lapostemobile.suivi.tracking

interface HomePageAndHeaderTrackEvent {

    fun trackPageHome()

    fun trackClickHomeCnx()
    fun trackClickHomeNavColissimo()
    fun trackClickHomeNavHubColissimo()

    fun trackClickHomeNavOnlineHelp()
    fun trackClickHomeNavFindPO()
    fun trackClickHomeNavOtherApps()
    fun trackClickHeaderNavAccesCompte()

    companion object {

        // transverse at internet level
        const val TRANSVERSE_LEVEL = 2
        const val ACCUEIL_LEVEL = 100

        // Unlike HOME_PAGE and the two levels, these labels are var, so any code can reassign them
        // at runtime.
        var AIDE_EN_LIGNE = "aide_en_ligne"
        var TROUVER_BUREAU_POSTE = "trouver_bureau_poste"
        var AUTRES_APPLICATIONS = "autres_applications"

        const val HOME_PAGE = "home_page"

        var HEADERTAG = "header"
        var ACCES_COMPTE = "acces_compte"

        var CNX_COMPTE = "connexion_compte"
        var HOME_TO_COLISSIMO = "acces_colissimo_en_ligne"
        var HOME_TO_HUB_COLISSIMO = "acces_hub_colissimo"
    }
}
