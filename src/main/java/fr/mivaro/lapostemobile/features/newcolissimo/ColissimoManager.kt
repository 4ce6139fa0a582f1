/*
 * Holds one Colissimo instance in the companion object, shared by every caller in the process.
 * Assigning to it replaces the instance for every later reader. It also defines the parcel format
 * strings, a maximum shipment value and two help page links.
 */
package fr.mivaro.lapostemobile.features.newcolissimo

import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.Colissimo

class ColissimoManager {

    companion object {
        /**
         * The JvmName "colissimo" on both accessors keeps the property's default getter name,
         * getColissimo(), free for the explicit function below.
         */
        @get:JvmName("colissimo") @set:JvmName("colissimo")
        var colissimo: Colissimo = Colissimo()

        /** Some callers read the state through a getter. */
        fun getColissimo(): Colissimo = colissimo
        /**
         * With SOURCE retention, the annotation is dropped at compile time and cannot be seen at
         * runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class ColisFormatType

        /**
         * Only the string values count when formats are compared. TUBE and VOLUMINOUS hold values
         * that differ from their constant names.
         */
        const val STANDARD = "STANDARD"
        const val TUBE = "ROULEAU"
        const val VOLUMINOUS = "VOLUMINEUX"
        const val MAX_VALUE_SHIPMENT = 1000
        const val PATH_UNDERSTAND_PRICE =
            "https://www.mivaro.fr/quelles-sont-les-differentes-assurances-colis#:~:text=L'assurance%20Colissimo%20incluse%20%3A%20la%20protection%20par%20d%C3%A9faut,-Lorsque%20vous%20envoyez&text=Votre%20colis%20b%C3%A9n%C3%A9ficie%20automatiquement%20d,pouvant%20exc%C3%A9der%20les%2030%20kilos)."
        const val PATH_UNDERSTAND_CUSTOMS =
            "https://www.mivaro.fr/courriers-colis/conseils-pratiques/comment-gerer-les-formalites-douanieres/colissimo"
    }
}
