/*
 * Holds compile-time constants used as tagging identifiers: integer LEVEL values plus string
 * labels. The labels are mostly lowercase snake_case, but a few have capitals, spaces, hyphens or
 * accents. Since these are const val, their values are inlined wherever they are used, so renaming
 * a constant is harmless but changing a value changes every use. Several differently named
 * constants share the same value and cannot be told apart once passed along as strings.
 */
package fr.mivaro.lapostemobile.tags

/**
 * There are no instance members, so callers read the values through the class name, as in
 * ATConstantsTags.HOME.
 */
class ATConstantsTags {
    companion object {
        /**
         * Each LEVEL constant is tied to the string constants after it only by placement, not by
         * code. The LEVEL values are not contiguous and not in order: 1, 2, 3, 4, 12, 29, 20, 6,
         * 50, 111, 7.
         */
        const val LEVEL1 = 1
        const val HOME = "home"
        const val ICONS = "icons"
        const val TAB_BAR = "tab_bar"
        const val ACCES_DIRECT = "acces_direct"
        const val MY_COLISSIMO_LABELS = "mes_etiquettes_colissimo"
        const val MON_COMPTE = "mon_compte"
        const val WIDGET_LR = "widget_lettre_recommandee"
        /**
         * Values are used exactly as written, with no case or space normalisation, so
         * "Lettre_verte" and "Timbre Digital" keep their capitals and space.
         */
        const val GREEN_LETTER = "Lettre_verte"
        const val SCREEN_NOT_CONNECTED = "ecran_non_connecte"
        const val DIGITAL_STAMP = "Timbre Digital"
        const val NO_GLUE_DIGITAL_STAMP = "mon_timbre_digital"
        const val NO_GLUE_BUY_1 = "acheter_timbre_digital_1"
        const val NO_GLUE_BUY_2 = "acheter_timbre_digital_2"
        const val HOME_CLIENT_SPACE = "accueil_espace_client"
        const val ASSISTANT_VIRTUEL = "assistant_virtuel"
        const val ACTUALITE = "actualite"
        const val HOME_SHOP_LIST_INDICATOR = "page_listing"
        const val HOME_SHOP_PRODUCT_LIST_INDICATOR = "liste_produit_lp"
        const val HOME_SHOP_PRODUCT_DETAILS_INDICATOR = "fiche_produit"
        const val HOME_SHOP_PRODUCT_DETAILS_LP_INDICATOR = "fiche_produit_lp"
        const val POP_UP_MULTITRANSPORTEUR = "popup_informations_suivi_tiers"
        const val AIDE_AU_SUIVI_AV = "aide_au_suivi_av"

        const val LEVEL2 = 2
        const val COLISSIMO = "colissimo"
        const val ACTIVATION_LR = "activation_lr"
        /**
         * E0_HOME, ACCUEIL_E0 and ACCUEIL_NAME_LR all hold "e0_accueil".
         */
        const val E0_HOME = "e0_accueil"
        const val E2_DIMENSIONS = "e2_dimensions"
        const val E3_WEIGHT = "e3_poids"
        /**
         * The step labels run e0, e2 to e7 and e4.1, and the e4.1 label contains a dot.
         */
        const val E4_1_FORM_CUSTOMS = "e4.1_formulaire_douane"
        const val E4_DETAILS_SENDER = "e4_coordonnees_expediteur"
        const val E5_DETAILS_RECIPIENT = "e5_coordonnees_destinataire"
        const val E6_DEPOSIT = "e6_depot_livraison"
        const val E7_SUMMARY = "e7_recapitulatif"
        const val BOUTIQUE = "boutique"
        /**
         * CONNECTION_LR holds "connection", which differs from CONNECTION's "connexion".
         */
        const val CONNECTION_LR = "connection"

        const val LEVEL3 = 3
        const val ACCUEIL_E0 = "e0_accueil"
        const val CONFIRM_LR = "e4_confirmation"
        const val ADD_TO_CART_E1 = "e1_ajout_panier"
        const val E_SERVICES = "e-services"
        const val COLISSIMO_DELIVERY = "livraison_colissimo"
        const val HOME_SHOP = "home_boutique"

        const val LEVEL4 = 4
        const val ADD_TO_CART = "ajout_panier"

        const val LEVEL12 = 12
        const val SHOP_EMPTY_CART = "panier_vide"
        const val SHOP_CART = "panier"
        const val MENU = "menu"
        const val DISPLAY_ID = "affichage_identifiant"

        const val LEVEL29 = 29
        const val MY_ORDERS = "mes_commandes"

        const val LEVEL20 = 20
        const val COMMAND_LR = "commander_lr"
        const val WIDGET_MY_PURCHASES = "widget_mes_achats"

        /**
         * These four levels are declared together, with no string constants placed after them.
         */
        const val LEVEL6 = 6
        const val LEVEL50 = 50
        const val LEVEL111 = 111
        const val LEVEL7 = 7

        const val SUIVRE_UN_ENVOI = "suivre_un_envoi"
        const val COLISSIMO_RELAY_POINT = "colissimo_point_relais"
        const val PAYLIB_SCREEN = "ecran_paylib"
        const val SCELLIUS_V3_SCREEN = "ecran_scellius_v3"
        const val PAYPAL_SCREEN = "ecran_paypal"
        const val SERCA_SCREEN = "ecran_sercadia"

        const val ACCUEIL = "accueil"
        const val SEARCH = "recherche"

        const val COLISSIMO_DELIVERY_DETAILS = "detail_fiche"

        const val MAP = "carte"
        const val RESULTS_SHIPMENTS = "resultats_suivi"
        const val HOME_SHOP_INDICATOR = "sous_home"
        /**
         * DETAIL_PRODUCT and DISCOVER_ITEM contain é, so their UTF-8 byte length exceeds their
         * character count. For example, "détail_produit" is 14 characters but 15 bytes.
         */
        const val DETAIL_PRODUCT = "détail_produit"
        const val DISCOVER_ITEM = "a_découvrir"
        const val PAYMENT_DELIVERY_CHOICE = "choix_paiement_livraison"
        const val ADDRESS_FORM_DELIVERY = "formulaire_livraison"
        const val ADDRESS_FORM_BILLING = "formulaire_facturation"
        const val PAYMENT_CONFIRMATION = "confirmation_paiement"
        const val EXIT_PARCOURS = "sortie_parcours"
        const val ORDER_ERROR = "erreur_commande"
        const val EXIT_POPIN_AVERT = "popin_avertissement_sortie"
        const val HELP_ONLINE = "aide_en_ligne"
        const val EMPTY_HISTORIC = "historique_vide"
        const val EXIT_CONFIRMATION = "confirmation_sortie"
        const val ERROR = "erreur"
        const val DOWNLOAD = "telechargement"
        const val DETAIL_ORDER = "detail_commande"
        const val PRINT_BILL = "affichage_facture"
        /**
         * HISTORIC_ORDERS ends in "commandes", while SHOP_EMPTY_CART_ORDERS_HISTORIC ends in
         * "commande". They differ by one letter.
         */
        const val HISTORIC_ORDERS = "historique_commandes"
        /**
         * SHOP_EMPTY_CART_VISIT_SHOP and CTA_SHOP_LR both hold "cta_boutique".
         */
        const val SHOP_EMPTY_CART_VISIT_SHOP = "cta_boutique"
        const val SHOP_EMPTY_CART_CONNECTION = "se_connecter"
        const val SHOP_EMPTY_CART_ORDERS_HISTORIC = "historique_commande"
        const val SHOP_CART_VALIDATE_CART = "validation_panier"
        const val SHOP_CART_VALIDATE_VOUCHER = "entree_code_promo"
        const val SHOP_CART_CONNECTION_CHECKOUT = "mire_connexion_tunnel"
        const val CHECKOUT = "checkout"
        const val SHOP_CART_POPIN = "popin"
        const val SHOP_PRODUCT_TYPE_SERVICE = "eservice"
        /**
         * This value contains a space, unlike the other two product-type labels.
         */
        const val SHOP_PRODUCT_TYPE_PHYSICAL = "produits physiques"
        const val SHOP_PRODUCT_TYPE_MIXTE = "mixte"

        const val DOWNLOAD_LABEL = "telechargement_etiquette"

        const val EXPEDITOR_LR = "expediteur"
        /**
         * These three values are written as literals beginning with ACTIVATION_LR's value followed
         * by "::". Changing ACTIVATION_LR does not change them.
         */
        const val FORM_EXPEDITEUR_LR = "activation_lr::e2_formaulaire_expediteur"
        const val FORM_DESTINATION_LR = "activation_lr::e1_formulaire_destinataire"
        const val FORM_RECAPILATIF_LR = "activation_lr::e3_recapitulatif"
        /**
         * CONFIRMATION_LR ("confirmation") and CONFIRM_LR ("e4_confirmation") are separate values.
         */
        const val CONFIRMATION_LR = "confirmation"
        const val SCAN_NUMBER_LR = "scan_numero"
        const val ENTRY_NUMBER_LR = "entree_numero"
        const val WIDGET_MY_LABELS = "widget_mes_etiquettes"
        const val WIDGET_SHIPMENTS = "widget_mes_suivis"
        /**
         * ACTIVATE_LR ("activation") and ACTIVATION_LR ("activation_lr") are separate values.
         */
        const val ACTIVATE_LR = "activation"
        const val ZOOM_ICONS = "zoom_icons"
        const val ACCUEIL_NAME_LR = "e0_accueil"
        const val SCAN_BARCODE = "scan_code_barre"
        const val POP_UP_SCAN_BARCODE = "popup_scan_code_barre"

        const val DECONNECTION = "deconnexion"
        const val CONNECTION = "connexion"
        const val ACTIVATE_ANOTHER_LR = "activer_autre_lr"
        const val CTA_SHOP_LR = "cta_boutique"
        const val UPDATE_ADDRESS = "modifier_adresse"
        const val KEEP_ENTRY = "conserver_saisie"
        const val CLOSE_POPIN = "fermeture_popin"

        const val SUBSCRIPTION = "inscription"
        const val RECLAMATION = "reclamation"

        const val CLIC_CARD = "clic_card"
        const val CARD_SHIPMENT = "card_suivi"
        const val NEW_SHIPMENT = "nouveau_suivi"
        const val SEARCH_SENDING = "recherche_envoi"
        const val LIST_LAST_RESEARCH = "liste_derniere_recherche"

        const val FAQ = "faq"
        const val ACCUEIL_PAGE = "homepage"

        const val NEW_LABEL = "nouvelle_etiquette"
        /**
         * This is the only value that mixes uppercase letters with hyphens.
         */
        const val NO_GLUE_ID = "NO-GLUE_LV_FR-FR_20g"
    }
}
