/*
 * Holds the fixed tag strings and level numbers that the tracking code passes to
 * ATInternetManager. The strings fill the tag arrays given to trackClick and trackScreen. The
 * LEVEL values become the level sent under site_level2. As const val members of a companion object
 * they are compile-time constants that callers import by name, as ShipmentTagRepository does.
 * Several names share one value, so either name yields the same tag.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.tracking

/**Référence toutes les balises des différentes landing page de l'application et des actions de l'utilisateur
 * */
class ATConstantsTags {

    companion object {

        /** ===== Balises communes == */
        //DEFINE LEVELS TAG ATInternet Levels
        const val LEVEL2 = 2
        /**
         * ShipmentTagRepository sends LEVEL4 for shipment-result screens and clicks, LEVEL7 for
         * the history screens and their clicks, and LEVEL111 for the selection-mode deletion
         * clicks.
         */
        const val LEVEL4 = 4
        const val LEVEL7 = 7
        const val LEVEL8 = 8
        const val LEVEL111 = 111

        //DEFINE TAG ATInternet
        const val LISTING_SHIPMENT = "listing_suivi"
        const val DETAIL_SHIPMENT = "detail_suivi"
        const val LAST_SHIPMENT_SEARCH = "derniere_recherche_suivi"
        const val TIMELINE_SHIPMENT = "timeline_suivi"
        const val SENDING_SHIPMENT = "suivi_envoi"
        const val SCANNER_SHIPMENT = "formulaire_suivi_scan"
        const val SEARCH_SEND = "recherche_envoi"
        const val SEARCH_SEND_SCAN_SUCCESS = "chargement_scan_reussi"
        const val SEARCH_SEND_SCAN_FAIL = "chargement_scan_echec"
        /**
         * These two hold the same strings as LOCATE_RELAY_POINT and REPROGRAM_DELIVERY below, so
         * swapping a name for its twin leaves the sent tag unchanged.
         */
        const val LOCALISER_POINT_RELAIS = "localiser_point_relais"
        const val REPROGRAMMER_LIVRAISON = "reprogrammer_livraison"
        const val ENVOI_ = "envoi_"
        const val SHIPMENT_LIST = "liste_suivis"
        const val FAQ = "faq"
        const val DEFAULT_TRANSPORTER = "transporteur"
        const val FILTER = "filtrer"
        const val SCANNER = "scanner"
        const val SCAN_BARCODE = "scan_code_barre"

        const val VALIDATE_EMAIL = "valider_email"
        const val DESTINATAIRE = "destinataire"
        const val NEW_SHIPMENT = "nouveau_suivi"
        const val NAME_SHIPMENT = "nommer_suivi"
        const val SAVE_SHIPMENT = "enregistrer_suivi"
        /**
         * ShipmentTagRepository.sendGoodShipping picks between this pair for the result screen:
         * isMulti true gives "envoi_tiers", false gives "envoi_groupe".
         */
        const val SHIPPING_MULTI = "envoi_tiers"
        const val SHIPPING_LAPOSTE = "envoi_groupe"
        const val EXPEDITEUR = "expediteur"
        const val DELETE_SHIPMENT = "supprimer_suivi"
        const val RESULTS = "resultats"
        /**
         * The trailing underscore is part of the value, so RESULTS_ and RESULTS_SUVI_ yield tags
         * distinct from RESULTS and RESULTS_SUVI.
         */
        const val RESULTS_ = "resultats_"
        /**
         * Clicks use the same Multi/Laposte choice: this pair for the reprogram, locate, delete
         * and FAQ clicks, and the RESULTS_SHIPMENTS_ pair for the save and name clicks.
         */
        const val RESULTS_MULTI = "resultats_tiers"
        const val RESULTS_LAPOSTE = "resultats_groupe"
        const val RESULTS_SCAN = "resultats_scan"
        const val RESULTS_SUVI = "resultats_suivi"
        const val RESULTS_SUVI_ = "resultats_suivi_"
        /**
         * Same value as RESULTS_SUVI, which the result screen sends as its first tag.
         */
        const val RESULTS_SHIPMENTS = "resultats_suivi"
        const val RESULTS_SHIPMENTS_MULTI = "resultats_suivi_tiers"
        const val RESULTS_SHIPMENTS_LAPOSTE = "resultats_suivi_groupe"

        const val FILTRE_TAG = "filtre"

        const val NOTIFICATION = "notification"
        const val INFOS_BP = "infos_bp"
        const val INFOS_RETRAIT = "infos_retrait"

        const val ACCUEIL_SHIPMENT = "accueil"
        const val DASHBOARD_SHIPMENT = "tableau_de_bord"
        const val ESPACE_CLIENT = "espace_client"

        // BALISE DU PARCOURS DELETE SHIPMENT
        const val DELETE_SHIPMENT_FOOTER = "footer"
        const val DELETE_SHIPMENT_POPIN = "popin"
        const val DELETE_SHIPMENT_HEADER = "header"
        const val DELETE_SHIPMENT_SLIDER = "slider_suivi"
        /**
         * Each follows SENDING_SHIPMENT and MY_SHIPMENTS in the tag array. The swipe tag goes out
         * at LEVEL7 and the selection tag at LEVEL111.
         */
        const val DELETE_SHIPMENT_SWIPE = "supression_suivi_swipe"
        const val DELETE_SHIPMENT_SELECTION = "supression_suivi_selection"
        const val CONNEXION = "connexion"

        // BALISE PARCOURS ACTIVATION
        const val ACTIVATION = "activation"

        const val ALERT = "alerte"
        const val REDELIVERY = "relivraison"
        const val ALEA_TAG = "alea"

        //BALISES PROFIL
        const val SUIVI_ENREGISTRES = "suivi_enregistres"

        const val VALIDATE = "valider"
        const val VALIDATE_OTHER_EMAIL = "valider_autre_email"
        const val VALIDATION_NOM_SUIVI = "validation_nom_suivi"

        const val YOUR_ESPACE = "votre_espace"
        const val YOUR_SHIPMENTS = "vos_suivis"
        const val SEARCH = "rechercher"

        const val MY_SHIPMENTS = "mes_suivis"
        const val EMPTY_HISTORIC = "historique_vide"
        const val CLIC_CARD = "clic_card"
        const val HELP = "aide"
        const val DELETE = "supprimer"
        const val REPROGRAM_DELIVERY = "reprogrammer_livraison"
        const val LOCATE_RELAY_POINT = "localiser_point_relais"
        const val GROUPE = "groupe"
        const val TIERS = "tiers"
        const val UNDEFINED_TAG = "undefined"
        const val ETAPE_TAG = "etape"
        const val FERMETURE_POPIN_CONNEXION_TAG = "fermeture_popin_connexion"

        const val COURRIER_EN_LIGNE_TAG: String = "courrier_en_ligne"

        /**
         * Same string as ACCUEIL_SHIPMENT.
         */
        const val HOME = "accueil"

        const val INCIDENT_TAG: String = "incident"
        /**
         * Differs from CONNEXION by spelling, so the two produce different tags.
         */
        const val CONNECTION = "connection"


        const val TYPE_PROFIL_TAG: String = "type_profil"

        // -- DEFINE TAGS
        const val AJOUT_SUIVI_TAG: String = "ajout_suivi"
        const val TYPE_SUIVI_TAG: String = "type_suivi"
        const val NUMERO_SUIVI_TAG: String = "numero_suivi"
        const val PRIS_EN_CHARGE_TAG: String = "pris_en_charge"
        const val NON_ACTIVE_TAG: String = "non_active"
        const val SUPPRESSION_SUIVI_TAG: String = "suppression_suivi"
        const val COLISSIMO_TAG: String = "colissimo"
        const val LIVRE_TAG: String = "livre"
        const val CHRONOPOST_TAG: String = "chronopost"
        const val POINT_DE_RETRAIT_TAG: String = "point_de_retrait"
        const val NOMBRE_SUIVI_TAG: String = "nombre_suivi"
        const val EN_COURS_DE_LIVRAISON_TAG: String = "en_cours_de_livraison"
        const val SLIDER_SUIVI_TAG: String = "slider_suivi"
        const val HEADER_TAG: String = "header"
        const val FOOTER_TAG: String = "footer"
        const val ERREUR_CHARGEMENT_TAG: String = "erreur_chargement"
        const val STATUT_TAG: String = "statut"
        const val CONNEXION_POPIN_TAG: String = "connexion_popin"
    }
}
