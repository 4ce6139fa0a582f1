/*
 * Translates filter keys, received as plain strings, into display labels, and turns boolean filter
 * values into French yes/no words. Both functions and the key constants live in the companion
 * object, so callers use them without creating an instance. The when branches repeat the
 * constants' literals instead of referring to them. If a constant's value changes and its branch
 * does not, that key falls through to the fallback label.
 */
package fr.mivaro.lapostemobile.utils

import android.content.Context

import fr.mivaro.lapostemobile.R

/**
 * Holds no state; every member sits in the companion object and is called through the class name.
 */
class FilterUtils {
    companion object {
        /**
         * Matches the key exactly and case-sensitively, then reads the label through
         * context.getString, so the text follows the device's locale resources. A key with no
         * branch, such as "Price" with a capital P, gets the filtre_autre label rather than an
         * error.
         */
        fun getFilterCustomNameForFilterName(name: String, context: Context): String {
            return when (name) {
                "delaiEnvoi" -> {
                    context.getString(R.string.filtre_nature_envoi)
                }
                "accuseReception" -> {
                    context.getString(R.string.filtre_accuse_reception)
                }
                "lastDaysForProduct" -> {
                    context.getString(R.string.filtre_dernier_jour)
                }
                "dateAnneeEmissionLegale" -> {
                    // This key and the next one differ only by a trailing s, and each resolves to
                    // a different resource. YEAR_EMISSION holds this key, and
                    // FILTER_DATEANNEEEMISSIONLEGALES holds the other.
                    context.getString(R.string.filtre_année_demission)
                }
                "dateAnneeEmissionLegales" -> {
                    context.getString(R.string.filtre_annee_emission)
                }
                "price" -> {
                    context.getString(R.string.filtre_prix)
                }
                "categoryPath" -> {
                    context.getString(R.string.filtre_acces_categorie)
                }
                "poidsMaxEnvoiTimbre" -> {
                    // This key and poidsMaxEnvoiEnveloppe both use filtre_poids_max, so the two
                    // filters show the same label on screen.
                    context.getString(R.string.filtre_poids_max)
                }
                "poidsMaxEnvoiEnveloppe" -> {
                    context.getString(R.string.filtre_poids_max)
                }
                "nbTimbreParPresentation" -> {
                    context.getString(R.string.filtre_nbr_timbres)
                }
                "destinationEnvoi2" -> {
                    // destinationEnvoi2 has its own resource, separate from the one used for
                    // destinationEnvoi below.
                    context.getString(R.string.filtre_destination_envoi2)
                }
                "destinationEnvoi" -> {
                    context.getString(R.string.filtre_destination_envoi)
                }
                "typeEnveloppe" -> {
                    context.getString(R.string.filtre_type_enveloppe)
                }
                "techniqueImpression" -> {
                    context.getString(R.string.filtre_technique_impression)
                }
                "marchandiseCourrier" -> {
                    context.getString(R.string.filtre_marchandise)
                }
                "valeurPermanente" -> {
                    context.getString(R.string.filtre_valeur_permenante)
                }
                "typeCollage" -> {
                    context.getString(R.string.filtre_type_collage)
                }
                "typeProduit" -> {
                    context.getString(R.string.filtre_type_produit)
                }
                "packaging" -> {
                    context.getString(R.string.filtre_packaging)
                }
                "assurance" -> {
                    context.getString(R.string.filtre_assurance)
                }
                "fenetre" -> {
                    context.getString(R.string.filtre_fenetre)
                }
                "listThematiques" -> {
                    context.getString(R.string.filtre_thematique)
                }
                "bulle" -> {
                    context.getString(R.string.filtre_bulle)
                }
                "auteur" -> {
                    context.getString(R.string.filtre_auteur)
                }
                "numerossuivi" -> {
                    context.getString(R.string.filtre_numero_suivi)
                }
                "listProductRegions" -> {
                    context.getString(R.string.filtre_region)
                }
                "allCategories" -> {
                    context.getString(R.string.filtre_toutes_categories)
                }
                "famille" -> {
                    context.getString(R.string.filtre_famille)
                }
                else -> {
                    // Every unmatched key shares this one label, so unknown filters cannot be told
                    // apart by their displayed name.
                    context.getString(R.string.filtre_autre)
                }
            }
        }

        /**
         * Replaces the exact strings "true" and "false" with hard-coded French words rather than
         * string resources, so they stay French whatever the locale. Any other value, for example
         * "A4", is returned unchanged.
         */
        fun getFilterCustomNameForChild(name: String): String {
            return when (name) {
                "true" -> {
                    "Oui"
                }
                "false" -> {
                    "Non"
                }
                else -> {
                    name
                }
            }
        }

        /**
         * Each key matched in getFilterCustomNameForFilterName has a constant here with the same
         * literal, so callers can compare keys against these values.
         */
        const val FILTER_DELAIENVOI = "delaiEnvoi"
        const val FILTER_ACCUSERECEPTION = "accuseReception"
        const val FILTER_LASTDAYSFORPRODUCT = "lastDaysForProduct"
        const val FILTER_NBTIMBREPARPRESENTATION = "nbTimbreParPresentation"
        const val FILTER_DESTINATIONENVOI2 = "destinationEnvoi2"
        const val FILTER_DESTINATIONENVOI = "destinationEnvoi"
        const val FILTER_TYPEENVELOPPE = "typeEnveloppe"
        const val FILTER_TECHNIQUEIMPRESSION = "techniqueImpression"
        const val FILTER_MARCHANDISECOURRIER = "marchandiseCourrier"
        const val FILTER_BULLE = "bulle"
        const val FILTER_DATEANNEEEMISSIONLEGALES = "dateAnneeEmissionLegales"
        const val FILTER_PRICE = "price"
        const val FILTER_POIDSMAXENVOITIMBRE = "poidsMaxEnvoiTimbre"
        const val FILTER_CATEGORYPATH = "categoryPath"
        const val FILTER_POIDSMAXENVOIENVELOPPE = "poidsMaxEnvoiEnveloppe"
        const val FILTER_VALEURPERMANENTE = "valeurPermanente"
        const val FILTER_TYPECOLLAGE = "typeCollage"
        const val FILTER_TYPEPRODUIT = "typeProduit"
        const val FILTER_PACKAGING = "packaging"
        const val FILTER_ASSURANCE = "assurance"
        const val FILTER_FENETRE = "fenetre"
        const val FILTER_LISTTHEMATIQUES = "listThematiques"
        const val FILTER_AUTEUR = "auteur"
        const val FILTER_NUMEROSSUIVI = "numerossuivi"
        const val FILTER_LISTPRODUCTREGIONS = "listProductRegions"
        const val FILTER_ALLCATEGORIES = "allCategories"
        const val FILTER_FAMILLE = "famille"
        /**
         * Unlike the other constants, this one is not prefixed with FILTER_, and it holds the
         * singular year key rather than the value of FILTER_DATEANNEEEMISSIONLEGALES.
         */
        const val YEAR_EMISSION = "dateAnneeEmissionLegale"
        /**
         * These two constants match the literals that getFilterCustomNameForChild turns into Oui
         * and Non.
         */
        const val FILTER_CHILD_TRUE = "true"
        const val FILTER_CHILD_FALSE = "false"
    }
}
