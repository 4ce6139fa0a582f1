/*
 * Forwards each voice-command and search tracking event to the shared ATTrackingInternet instance,
 * pairing a label from VCTrackEvent with a level. Callers get the single instance through
 * getInstance and call one method per user action or screen shown. Click methods go to
 * trackingClick, page methods go to trackPage, and searchTracking goes to trackingSearch. No other
 * state is kept.
 */
package fr.mivaro.lapostemobile.vcommands.tracker;

import android.content.Context;

import fr.mivaro.lapostemobile.bridge.ATTrackingInternet;

public class VCTrackerManager implements VCTrackEvent {

    /**
     * Created once. Later getInstance calls return it and ignore the Context they pass.
     */
    private static VCTrackEvent sInstance;
    /**
     * Obtained with the first Context passed in, and used by every tracking method.
     */
    private ATTrackingInternet atTrackingInternet;

    private VCTrackerManager(Context context) {
        atTrackingInternet = ATTrackingInternet.getInstance(context);
    }

    public static VCTrackEvent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VCTrackerManager(context);
        }
        return sInstance;
    }

    @Override
    public void clickHeaderChampRechercheBoutonRecherche() {
        atTrackingInternet.trackingClick(SEARCHBAR_LEVEL, CLICK_1);
    }

    @Override
    public void clickClavierAccueilRechercheExemple1() {
        atTrackingInternet.trackingClick(SEARCHBAR_LEVEL, CLICK_2);
    }

    @Override
    public void clickClavierAccueilRechercheExemple2() {
        atTrackingInternet.trackingClick(SEARCHBAR_LEVEL, CLICK_3);
    }

    @Override
    public void clickClavierAccueilRechercheExemple3() {
        atTrackingInternet.trackingClick(SEARCHBAR_LEVEL, CLICK_4);
    }

    @Override
    public void clickClavierAccueilRechercheBoutonCommandeVocaleOn() {
        atTrackingInternet.trackingClick(SEARCHBAR_LEVEL, CLICK_5);
    }

    @Override
    public void clickClavierPageResultatBoutonCommandeVocaleOn() {
        // Unlike the other clicks, this one is reported with the voice-command screen level (12)
        // instead of the search bar level (2).
        atTrackingInternet.trackingClick(VC_SEARCH_SCREEN_LEVEL, CLICK_6);
    }

    @Override
    public void clickHeaderChampRechercheBoutonCommandeVocale() {
        atTrackingInternet.trackingClick(SEARCHBAR_LEVEL, CLICK_7);
    }

    @Override
    public void clickCommandeVocalePopinAccueilRechercheBoutonCommandeVocaleOff() {
        atTrackingInternet.trackingClick(SEARCHBAR_LEVEL, CLICK_8);
    }

    @Override
    public void clickCommandeVocalePopinResultatBoutonCommandeVocaleOn() {
        atTrackingInternet.trackingClick(SEARCHBAR_LEVEL, CLICK_9);
    }

    @Override
    public void clickCommandeVocalePopinAccueilRechercheFermeture() {
        atTrackingInternet.trackingClick(SEARCHBAR_LEVEL, CLICK_10);
    }

    @Override
    public void clickCommandeVocalePopinResultatFermeture() {
        atTrackingInternet.trackingClick(SEARCHBAR_LEVEL, CLICK_11);
    }

    @Override
    public void searchTracking(Integer level, String title) {
        // The argument order is reversed: ATTrackingInternet.trackingSearch takes the title first
        // and the level second.
        atTrackingInternet.trackingSearch(title, level);
    }

    @Override
    public void trackSearchPageAccueil() {
        // All four page views share the voice-command search screen level and differ only in their
        // label.
        atTrackingInternet.trackPage(VC_SEARCH_SCREEN_LEVEL, SEARCH_ACCUEIL_RECHERCHE);
    }

    @Override
    public void trackSearchPageResultat() {
        atTrackingInternet.trackPage(VC_SEARCH_SCREEN_LEVEL, SEARCH_PAGE_RESULT);
    }

    @Override
    public void trackCVPageAccueil() {
        atTrackingInternet.trackPage(VC_SEARCH_SCREEN_LEVEL, CV_ACCUEIL_RECHERCHE);
    }

    @Override
    public void trackCVPageResultat() {
        atTrackingInternet.trackPage(VC_SEARCH_SCREEN_LEVEL, CV_PAGE_RESULTAT);
    }
}
