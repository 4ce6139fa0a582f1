/*
 * Holds the analytics labels and level numbers for the delivery-choice flow, whose steps are
 * numbered e1 to e7 plus one e9 label. It also declares one callback per screen view or click.
 * Most labels join segments with "::" onto ROCS2_FULL_LABEL, so they read like paths such as
 * "mon_compte::nouvelle_livraison::e2_choix_de_livraison_global". RC2TrackerManager implements the
 * callbacks: screen methods send page labels and the others send click labels.
 */
package fr.mivaro.lapostemobile.rocs2.tracker;

/**
 * Interface constants are implicitly public static final, so implementers such as
 * RC2TrackerManager can use them unqualified.
 */
public interface RC2TrackEvent {

    /**
     * RC2TrackerManager passes this level with every label except E9_MODIFICATION_LIVRAISON.
     */
    int ROCS2_LEVEL = 8;
    String ROCS2_SOUS_CHAPITRE = "nouvelle_livraison";

    /**
     * This segment is added only to the E3 page labels and to the two fiche validation click
     * labels. The other E3 click labels leave it out.
     */
    String SOUS_SOUS_CHAPITRE = "choix_de_livraison";
    /**
     * This evaluates to "mon_compte::nouvelle_livraison". It uses the literal "mon_compte", the
     * same text as ROCS2_CHAPITRE, so changing one does not change the other.
     */
    String ROCS2_FULL_LABEL = "mon_compte" + "::" + ROCS2_SOUS_CHAPITRE;

    /**
     * A click label ends with the element clicked. This one expands to
     * "mon_compte::nouvelle_livraison::e1_numero_et_code_postal::valider".
     */
    String E1_NUMERO_ET_CODE_POSTAL_VALIDER_CLIC = ROCS2_FULL_LABEL + "::" + "e1_numero_et_code_postal::valider";
    String E2_CHOIX_DE_LIVRAISON_GLOBAL_DOM_CLIC = ROCS2_FULL_LABEL + "::" + "e2_choix_de_livraison_global::dom";
    String E2_CHOIX_DE_LIVRAISON_GLOBAL_BDP_CLIC = ROCS2_FULL_LABEL + "::" + "e2_choix_de_livraison_global::bdp";
    String E2_CHOIX_DE_LIVRAISON_DOMICILE_DOM_CLIC = ROCS2_FULL_LABEL + "::" + "e2_choix_de_livraison_domicile::dom";
    String E2_CHOIX_DE_LIVRAISON_BDP_BDP_CLIC = ROCS2_FULL_LABEL + "::" + "e2_choix_de_livraison_bdp::bdp";
    String E3_CHOIX_DATE_SELECTION_CLIC = ROCS2_FULL_LABEL + "::" + "e3_choix_date::selection";
    String E3_CHOIX_BDP_LISTE_CARTE_CLIC = ROCS2_FULL_LABEL + "::" + "e3_choix_bdp_liste::carte";
    String E3_CHOIX_BDP_LISTE_LISTE_CLIC = ROCS2_FULL_LABEL + "::" + "e3_choix_bdp_liste::liste";
    /**
     * choixBdpListePositionClicked puts the position number in place of "#position#".
     */
    String E3_CHOIX_BDP_LISTE_POSITION_CLIC = ROCS2_FULL_LABEL + "::" + "e3_choix_bdp_liste::" + "selection_#position#";
    String E3_CHOIX_BDP_CARTE_CARTE_CLIC = ROCS2_FULL_LABEL + "::" + "e3_choix_bdp_carte::carte";
    String E3_CHOIX_BDP_CARTE_LISTE_CLIC = ROCS2_FULL_LABEL + "::" + "e3_choix_bdp_carte::liste";
    String E3_CHOIX_BDP_CARTE_SELECTION_CLIC = ROCS2_FULL_LABEL + "::" + "e3_choix_bdp_carte::selection";
    /**
     * With the extra segment this becomes
     * "mon_compte::nouvelle_livraison::choix_de_livraison::e3_choix_bdp_liste_fiche::valider".
     */
    String E3_CHOIX_BDP_LISTE_FICHE_VALIDER_CLIC = ROCS2_FULL_LABEL + "::" + SOUS_SOUS_CHAPITRE + "::" + "e3_choix_bdp_liste_fiche::valider";
    String E3_CHOIX_BDP_CARTE_FICHE_VALIDER_CLIC = ROCS2_FULL_LABEL + "::" + SOUS_SOUS_CHAPITRE + "::" + "e3_choix_bdp_carte_fiche::valider";
    String E4_INFORMATIONS_PERSONNELLES_UNIQUE_VALIDER_CLIC = ROCS2_FULL_LABEL + "::" + "e4_informations_personnelles_unique::valider";
    String E4_INFORMATIONS_PERSONNELLES_1_2_VALIDER_CLIC = ROCS2_FULL_LABEL + "::" + "e4_informations_personnelles_1_2::valider";
    String E4_INFORMATIONS_PERSONNELLES_2_2_VALIDER_CLICK = ROCS2_FULL_LABEL + "::" + "e4_informations_personnelles_2_2::valider";
    String E5_RECAPITULATIF_MODIF_GENERAL_CLIC = ROCS2_FULL_LABEL + "::" + "e5_recapitulatif::modifier_general";
    String E5_RECAPITULATIF_INFO_COMPLEMTAIRE_CLIC = ROCS2_FULL_LABEL + "::" + "e5_recapitulatif::modifier_informations_complementaires";
    String E5_RECAPITULATIF_VALIDER_CLIC = ROCS2_FULL_LABEL + "::" + "e5_recapitulatif::valider";
    String E6_CONFIRMATION_NEW_COMMAND_CLIC = ROCS2_FULL_LABEL + "::" + "e6_confirmation::nouvelle_demande";
    String E6_CONFIRMATION_BON_DE_RETRAIT = ROCS2_FULL_LABEL + "::" + "e6_confirmation::bon_de_retrait";
    String E7_BON_DE_RETRAIT_CLIC = ROCS2_FULL_LABEL + "::" + "e7_bon_de_retrait::";
    /**
     * RC2TrackerManager's headerHome and headerRetour send these labels with "#pagename#" as
     * written. Unlike the position label, nothing replaces the placeholder.
     */
    String HEADER_HOME = ROCS2_FULL_LABEL + "::" + "#pagename#::header-home";
    String HEADER_RETOUR = ROCS2_FULL_LABEL + "::" + "#pagename#::header-retour";
    /**
     * The labels from here to E7_BON_DE_RETRAIT name pages, and the screen callbacks send them
     * through trackPage.
     */
    String E1_NUMERO_ET_CODE_POSTAL = ROCS2_FULL_LABEL + "::" + "e1_numero_et_code_postal";
    String E1_ERREUR_SAISIE = ROCS2_FULL_LABEL + "::" + "e1_erreur_saisie";
    String E1_ERREUR_SAISIE_VALIDER_CLIC = ROCS2_FULL_LABEL + "::" + "e1_erreur_saisie::valider";
    String E1_MODIFICATION_IMPOSSIBLE = ROCS2_FULL_LABEL + "::" + "e1_modification_impossible";
    String E1_MODIFICATION_IMPOSSIBLE_CLICK = ROCS2_FULL_LABEL + "::" + "e1_modification_impossible::";
    String E2_CHOIX_DE_LIVRAISON_GLOBAL = ROCS2_FULL_LABEL + "::" + "e2_choix_de_livraison_global";
    String E2_CHOIX_DE_LIVRAISON_DOMICILE = ROCS2_FULL_LABEL + "::" + "e2_choix_de_livraison_domicile";
    String E2_CHOIX_DE_LIVRAISON_BDP = ROCS2_FULL_LABEL + "::" + "e2_choix_de_livraison_bdp";
    /**
     * Built with SOUS_SOUS_CHAPITRE, giving
     * "mon_compte::nouvelle_livraison::choix_de_livraison::e3_choix_date". It differs in depth
     * from E3_CHOIX_DATE_SELECTION_CLIC, which has no such segment.
     */
    String E3_CHOIX_DATE = ROCS2_FULL_LABEL + "::" + SOUS_SOUS_CHAPITRE + "::" + "e3_choix_date";
    String E3_CHOIX_BDP_LISTE = ROCS2_FULL_LABEL + "::" + SOUS_SOUS_CHAPITRE + "::" + "e3_choix_bdp_liste";
    String E3_CHOIX_BDP_CARTE = ROCS2_FULL_LABEL + "::" + SOUS_SOUS_CHAPITRE + "::" + "e3_choix_bdp_carte";
    String E3_CHOIX_BDP_CARTE_FICHE = ROCS2_FULL_LABEL + "::" + SOUS_SOUS_CHAPITRE + "::" + "e3_choix_bdp_carte_fiche";
    String E3_CHOIX_BDP_LISTE_FICHE = ROCS2_FULL_LABEL + "::" + SOUS_SOUS_CHAPITRE + "::" + "e3_choix_bdp_liste_fiche";
    String E4_INFORMATIONS_PERSONNELLES_UNIQUE_NOM = ROCS2_FULL_LABEL + "::" + "e4_informations_personnelles_unique_nom";
    String E4_INFORMATIONS_PERSONNELLES_UNIQUE_COORDONNEES = ROCS2_FULL_LABEL + "::" + "e4_informations_personnelles_unique_coordonnees";
    String E4_INFORMATIONS_PERSONNELLES_1_2 = ROCS2_FULL_LABEL + "::" + "e4_informations_personnelles_1_2";
    String E4_INFORMATIONS_PERSONNELLES_2_2 = ROCS2_FULL_LABEL + "::" + "e4_informations_personnelles_2_2";
    String E5_RECAPITULATIF = ROCS2_FULL_LABEL + "::" + "e5_recapitulatif";
    String E6_CONFIRMATION = ROCS2_FULL_LABEL + "::" + "e6_confirmation";
    String E7_BON_DE_RETRAIT = ROCS2_FULL_LABEL + "::" + "e7_bon_de_retrait";
    String ROCS2_CHAPITRE = "mon_compte";
    int ROCS2_LEVEL9 = 9;
    /**
     * Unlike the other labels it has no ROCS2_FULL_LABEL prefix, so its value is just
     * "modification_livraison::valider". validatedClick sends it with ROCS2_LEVEL9.
     */
    String E9_MODIFICATION_LIVRAISON = "modification_livraison" + "::" + "valider";
    String ROCS2_CHAPITRE1 = "modification_livraison";

    /**
     * In RC2TrackerManager every method whose name ends in Screen records a page view, and every
     * other method records a click.
     */
    void numeroEtCodePostalScreen();

    void numeroEtCodePostalValiderClicked();

    void choixDeLivraisonGlobalDomClicked();

    void erreurSaisieScreen();

    void modificationImpossibleScreen();

    void choixDeLivraisonGlobalBdpClicked();

    void choixDeLivraisonDomicileDomClicked();

    void choixDeLivraisonBdpScreen();

    void choixDeLivraisonDomicileScreen();

    void choixDeLivraisonBdpBdpClicked();

    void choixDateScreen();

    void choixDateSelectionClicked();

    void choixBdpListeScreen();

    void choixBdpListeCarteClicked();

    void choixBdpListeListeClicked();

    /**
     * Any int is accepted, including zero or a negative value, and is written into the label as
     * its decimal text.
     */
    void choixBdpListePositionClicked(int i);

    void choixBdpCarteScreen();

    void choixBdpCarteCarteClicked();

    void choixBdpCarteListeClicked();

    void choixBdpCarteFicheScreen();

    void choixBdpCarteSelectionClicked();

    void choixBdpCarteficheValiderClicked();

    void choixBdpListeFicheScreen();

    void choixBdpListeFicheValiderClicked();

    void informationsPersonnellesUniqueNomScreen();

    void informationsPersonnellesUniqueCoordonneesScreen();

    void informationsPersonnellesUniqueValiderClicked();

    void informationsPersonnelles_1_2Screen();

    void informationsPersonnelles1_2_ValiderClicked();

    void informationsPersonnelles_2_2Screen();

    void informationsPersonnelles2_2_ValiderClicked();

    void recapitulatifScreen();

    void recapitulatifModifierGeneralClicked();

    void recapitulatifMofidierInfoComplemtaireClick();

    /**
     * Unlike the other recapitulatif clicks, the implementation sends this one without a click
     * type.
     */
    void recapitulatifValider();

    void confirmationScreen();

    void confirmationClicNewCommand();

    void confirmationBonDeRetraitClicked();

    /**
     * This is the only callback reported at ROCS2_LEVEL9 rather than ROCS2_LEVEL.
     */
    void validatedClick();

    void bonDeRetraitScreen();

    /**
     * Both header callbacks send labels that still contain the "#pagename#" placeholder.
     */
    void headerHome();

    void headerRetour();

    void choixDeLivraisonGlobalScreen();
}
