package fr.mivaro.lapostemobile.newsuivi.ui.utils

/**
 * objet permettant de centraliser des données importantes de l'API Serenite
 */
object SereniteDataUtils {

    /**
     * Empty until assigned; one value shared across the app.
     */
    var key: String = ""
}
