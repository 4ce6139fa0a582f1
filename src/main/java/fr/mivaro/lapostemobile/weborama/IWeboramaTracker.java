/*
 * Declares one page-tracking call per screen, with no arguments or results. Besides the global and
 * authentication pages, the same product screens recur under the ACHAT, MAP and VIS suffixes. The
 * VIS group adds tools, price calculation, registered-letter and tracking screens.
 */
package fr.mivaro.lapostemobile.weborama;

public interface IWeboramaTracker {

    void trackPageGlobal();

    void trackPageAuthentification();

    /**
     * The suffix groups match the ACHAT, MAP and VIS labels in WeboramaConstants. Keep the three
     * groups aligned when adding a screen.
     */
    void trackPageProduitsCollectionACHAT();

    void trackPageTimbresMarianneACHAT();

    void trackPageBeauxTimbresACHAT();

    void trackPageCarterieACHAT();

    void trackPageStickerACHAT();

    void trackPageEnveloppesACHAT();

    void trackPageReexDefACHAT();

    void trackPageReexTempACHAT();

    void trackPageProduitsCollectionMAP();

    void trackPageTimbresMarianneMAP();

    void trackPageBeauxTimbresMAP();

    void trackPageCarterieMAP();

    void trackPageStickerMAP();

    void trackPageEnveloppesMAP();

    void trackPageReexDefMAP();

    void trackPageReexTempMAP();

    void trackPageProduitsCollectionVIS();

    void trackPageTimbresMarianneVIS();

    void trackPageBeauxTimbresVIS();

    void trackPageCarterieVIS();

    void trackPageStickerVIS();

    void trackPageEnveloppesVIS();

    void trackPageReexDefVIS();

    void trackPageReexTempVIS();

    void trackPageOutilsVIS();

    void trackPageCalculerVIS();

    void trackPagePapLrVIS();

    void trackPagePapLrPartVIS();

    void trackPagePapLrProVIS();

    void trackPageSuiviVIS();
}
