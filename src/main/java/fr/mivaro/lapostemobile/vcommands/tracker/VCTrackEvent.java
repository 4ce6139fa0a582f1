/*
 * Lists the analytics labels and levels for the search and voice-command screens, and the tracking
 * calls that report them. An implementation pairs each label with a level when it reports a click
 * or a page view.
 */
package fr.mivaro.lapostemobile.vcommands.tracker;

public interface VCTrackEvent {

    /**
     * These levels are sent with each label. Most clicks use the search bar level, and page views
     * use the voice-command search screen level.
     */
    int SEARCHBAR_LEVEL = 2;
    int VC_SEARCH_SCREEN_LEVEL = 12;

    /**
     * Page labels for the keyboard search home and result pages, then for the voice-command popin
     * home and result pages. Segments are separated by '::'.
     */
    String SEARCH_ACCUEIL_RECHERCHE = "clavier::accueil_recherche";
    String SEARCH_PAGE_RESULT = "clavier::page_resultat";
    String CV_ACCUEIL_RECHERCHE = "commande_vocale::popin_accueil_recherche";
    String CV_PAGE_RESULTAT = "commande_vocale::popin_resultat";

    /**
     * Click labels, numbered 1 to 11. Each one names a screen, an area and a control, and each
     * matches one click method below.
     */
    String CLICK_1 = "header::champ_recherche::bouton_recherche";
    String CLICK_2 = "clavier::accueil_recherche::exemple1";
    String CLICK_3 = "clavier::accueil_recherche::exemple2";
    String CLICK_4 = "clavier::accueil_recherche::exemple3";
    String CLICK_5 = "clavier::accueil_recherche::bouton_commande_vocale_on";
    String CLICK_6 = "clavier::page_resultat::bouton_commande_vocale_on";
    String CLICK_7 = "header::champ_recherche::bouton_commande_vocale";
    String CLICK_8 = "commande_vocale::popin_accueil_recherche::bouton_commande_vocale_off";
    String CLICK_9 = "commande_vocale::popin_resultat::bouton_commande_vocale_on";
    String CLICK_10 = "commande_vocale::popin_accueil_recherche::fermeture";
    String CLICK_11 = "commande_vocale::popin_resultat::fermeture";

    void clickHeaderChampRechercheBoutonRecherche();

    void searchTracking(Integer level, String title);

    void trackSearchPageAccueil();

    void trackSearchPageResultat();

    void trackCVPageAccueil();

    void trackCVPageResultat();

    void clickClavierAccueilRechercheExemple1();

    void clickClavierAccueilRechercheExemple2();

    void clickClavierAccueilRechercheExemple3();

    void clickClavierAccueilRechercheBoutonCommandeVocaleOn();

    void clickClavierPageResultatBoutonCommandeVocaleOn();

    void clickHeaderChampRechercheBoutonCommandeVocale();

    void clickCommandeVocalePopinAccueilRechercheBoutonCommandeVocaleOff();

    void clickCommandeVocalePopinResultatBoutonCommandeVocaleOn();

    void clickCommandeVocalePopinAccueilRechercheFermeture();

    void clickCommandeVocalePopinResultatFermeture();
}
