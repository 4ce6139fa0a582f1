/*
 * Records screen views and button clicks by forwarding fixed tag sequences to an
 * ATTrackingInternet instance. Each public method implements one POTracker operation and makes
 * exactly one call: trackPage for a screen, or trackingClick for a button, passing an integer
 * first and then constants from ATTrackingInternet.Tag. Every method reaches the tracker through
 * getTracker, which builds it from the stored Context on first use and reuses it afterwards, so
 * callers need no setup call and no particular call order. Click events mostly repeat the tag path
 * of the screen they happen on and append one tag naming the button, which keeps page and click
 * data lined up by shared prefixes.
 */
package fr.mivaro.lapostemobile.localisateur.tracker;

import android.content.Context;

import fr.mivaro.lapostemobile.bridge.ATTrackingInternet;

import static fr.mivaro.lapostemobile.bridge.ATTrackingInternet.Tag.*;

/**
 * Holds no state besides the Context and the lazily built tracker, and every method is a one-line
 * forwarder. To add an event, declare it in POTracker and add a single call here with the matching
 * integer and tag order used by its neighbours.
 */
public class POTrackerManager implements POTracker {


    /**
     * Kept only so getTracker can build the tracker on its first call; no tracking method reads it
     * directly.
     */
    private Context context;
    /**
     * Stays null until the first event is sent, and is read only through getTracker so no method
     * can reach it before it exists.
     */
    private ATTrackingInternet att;


    /**
     * Does not create the tracker, so constructing the manager does no tracking work until an
     * event is actually sent.
     */
    public POTrackerManager(Context context) {
        this.context = context;
    }

    /**
     * Creates the tracker once, on the first call, and returns that same instance on every later
     * call, so all events from one manager go through a single ATTrackingInternet.
     */
    private ATTrackingInternet getTracker() {
        if (att == null) {
            att = new ATTrackingInternet(context);
        }
        return att;
    }


    @Override
    public void trackPageFavoris() {
        // Integer 3 is shared by the favorites, office and deposit screens and the office detail
        // events below. The favorites list sends a two-tag path, FAVORITES then FAVORITES_LIST.
        getTracker().trackPage(3, ATTrackingInternet.Tag.FAVORITES, FAVORITES_LIST);
    }


    @Override
    public void trackPageOfficeMap() {
        // The office map and the office list both start with POST_OFFICE and differ only in the
        // second tag, GOOGLE_MAP here versus POST_OFFICE_LIST.
        getTracker().trackPage(3, POST_OFFICE, GOOGLE_MAP);
    }

    @Override
    public void trackPageRetraitDepotList() {
        // Pairs with trackPageRetraitDepotMap: both use WITHDRAWAL_DEPOSIT_COLIS first, with
        // LIST_POINTS here and GOOGLE_MAP there, the same map tag the office map sends.
        getTracker().trackPage(3, WITHDRAWAL_DEPOSIT_COLIS,
               LIST_POINTS);
    }

    @Override
    public void trackPageOfficeList() {
        getTracker().trackPage(3, POST_OFFICE, POST_OFFICE_LIST);
    }

    @Override
    public void trackPageRetraitDepotMap() {
        getTracker().trackPage(3, WITHDRAWAL_DEPOSIT_COLIS, GOOGLE_MAP);
    }

    @Override
    public void trackPagePostOffice(String tag0, String tag1) {
        // The caller's two strings reach trackPage exactly as given with integer 3; nothing here
        // checks or rewrites them, so the caller alone decides the tag path.
        getTracker().trackPage(3, tag0, tag1);

    }


    @Override
    public void trackClickAddFAv() {
        // Adding and deleting a favorite share the FICHIER_OFFICE, FAVORITES prefix and differ
        // only in the last tag, ADD or DELETE.
        getTracker().trackPage(3, FICHIER_OFFICE, FAVORITES, ADD);
    }

    @Override
    public void trackClickDeleteFav() {
        getTracker().trackPage(3, FICHIER_OFFICE, FAVORITES, DELETE);
    }

    @Override
    public void trackClickItineraire() {
        // Itinerary, hours, services and accessibility events each send FICHIER_OFFICE followed by
        // a single tag, forming one flat group under that first tag.
        getTracker().trackPage(3, FICHIER_OFFICE, ITINERAIRE);
    }

    @Override
    public void trackClickHour() {
        getTracker().trackPage(3, FICHIER_OFFICE, TAB_HOUR);

    }

    @Override
    public void trackClickService() {
        getTracker().trackPage(3, FICHIER_OFFICE, TAB_SERVICES);
    }


    @Override
    public void trackClickAccessible() {
        getTracker().trackPage(3, FICHIER_OFFICE, TAB_ACCESSIBILITY);
    }


    //ELEVEN
    @Override
    public void trackPageAccueilReexTEMP() {
        // The two home screen events differ only in their first tag, TEMPORAIRE or DEFINITIVE,
        // with ACCUEIL_REEX second; the subscription clicks further down reuse these exact paths.
        getTracker().trackPage(11, TEMPORAIRE, ACCUEIL_REEX);
    }

    @Override
    public void trackPageAccueilReexDEF() {
        getTracker().trackPage(11, DEFINITIVE, ACCUEIL_REEX);
    }

    //TEN
    @Override
    public void trackPageContractDetailsReex() {
        // Only event in the class sent with integer 10; its path is TUNNEL, CART, DETAILS_CONTRAT.
        getTracker().trackPage(10, TUNNEL, CART, DETAILS_CONTRAT);
    }

    @Override
    public void trackPageOrderContractReex() {
        // The three account screens use integer 8 and share MY_ACCOUNT, SUIVI_SERVICES, REEX; the
        // fourth tag names the screen, CONTRAT here, then the new-code request and its
        // confirmation.
        getTracker().trackPage(8, MY_ACCOUNT, SUIVI_SERVICES, REEX, CONTRAT);
    }

    @Override
    public void trackPageOrderContractNewCodeDemandReex() {
        getTracker().trackPage(8, MY_ACCOUNT, SUIVI_SERVICES, REEX, DEMANDE_NOUVEAU_CODE);
    }

    @Override
    public void trackPageOrderContractNewCodeConfirmationReex() {
        getTracker().trackPage(8, MY_ACCOUNT, SUIVI_SERVICES, REEX, CONFIRMATION_NOUVEAU_CODE);
    }

    //ELEVEN
    @Override
    public void trackPageConfigurationReexTN() {
        // All screens in this group start with TEMPORAIRE_NATIONALE. The TI, DI and DN groups
        // below repeat the same later tags under TEMPORAIRE_INTERNATIONALE,
        // DEFINITIVE_INTERNATIONALE and DEFINITIVE_NATIONALE, so one screen of the four flows is
        // told apart by the first tag alone.
        getTracker().trackPage(11, TEMPORAIRE_NATIONALE, PAGE_CONFIGURATION);
    }

    @Override
    public void trackPageContractPeriodReexTN() {
        getTracker().trackPage(11, TEMPORAIRE_NATIONALE, PERIODE_CONTRAT);
    }

    @Override
    public void trackPageOriginAddressChoiceReexTN() {
        // Address screens add a third tag: ADRESSE_DEPART or ADRESSE_DESTINATION comes second,
        // then CHOIX_ADRESSE, SAISIE_ADRESSE or SERCADIA names the step.
        getTracker().trackPage(11, TEMPORAIRE_NATIONALE, ADRESSE_DEPART, CHOIX_ADRESSE);

    }

    @Override
    public void trackPageOriginAddressEntryReexTN() {
        getTracker().trackPage(11, TEMPORAIRE_NATIONALE, ADRESSE_DEPART, SAISIE_ADRESSE);
    }

    @Override
    public void trackPageOriginSercadiaReexTN() {
        // This path is the base of the origin SERCADIA clicks:
        // trackClickSercadiaOriginKeepEntryReexTN sends the same 11, TEMPORAIRE_NATIONALE,
        // ADRESSE_DEPART, SERCADIA and then appends CONSERVER_SAISIE.
        getTracker().trackPage(11, TEMPORAIRE_NATIONALE, ADRESSE_DEPART, SERCADIA);

    }

    @Override
    public void trackPageDestinationSercadiaReexTN() {
        getTracker().trackPage(11, TEMPORAIRE_NATIONALE, ADRESSE_DESTINATION, SERCADIA);
    }

    @Override
    public void trackPageDestinationAddressChoiceReexTN() {
        getTracker().trackPage(11, TEMPORAIRE_NATIONALE, ADRESSE_DESTINATION, CHOIX_ADRESSE);

    }

    @Override
    public void trackPageDestinationAddressEntryReexTN() {
        getTracker().trackPage(11, TEMPORAIRE_NATIONALE, ADRESSE_DESTINATION, SAISIE_ADRESSE);

    }

    @Override
    public void trackPageBeneficiaryReexTN() {
        // Beneficiary, activation and declaration screens use only two tags after 11, the flow tag
        // and the screen tag.
        getTracker().trackPage(11, TEMPORAIRE_NATIONALE, BENEFICIAIRE);

    }

    @Override
    public void trackPageContractActivationReexTN() {
        getTracker().trackPage(11, TEMPORAIRE_NATIONALE, ACTIVATION_CONTRAT);

    }

    @Override
    public void trackPageHonorDeclarationReexTN() {
        getTracker().trackPage(11, TEMPORAIRE_NATIONALE, DECLARATION_HONNEUR);

    }


    //ELEVEN bis
    @Override
    public void trackPageConfigurationReexTI() {
        // Mirrors the TN group one for one with TEMPORAIRE_INTERNATIONALE first. Keeping the
        // second and third tags identical across the four groups is what lets the same screen be
        // compared between flows.
        getTracker().trackPage(11, TEMPORAIRE_INTERNATIONALE, PAGE_CONFIGURATION);
    }

    @Override
    public void trackPageContractPeriodReexTI() {
        getTracker().trackPage(11, TEMPORAIRE_INTERNATIONALE, PERIODE_CONTRAT);
    }

    @Override
    public void trackPageOriginAddressChoiceReexTI() {
        getTracker().trackPage(11, TEMPORAIRE_INTERNATIONALE, ADRESSE_DEPART, CHOIX_ADRESSE);
    }

    @Override
    public void trackPageOriginAddressEntryReexTI() {
        getTracker().trackPage(11, TEMPORAIRE_INTERNATIONALE, ADRESSE_DEPART, SAISIE_ADRESSE);
    }

    @Override
    public void trackPageOriginSercadiaReexTI() {
        getTracker().trackPage(11, TEMPORAIRE_INTERNATIONALE, ADRESSE_DEPART, SERCADIA);

    }


    @Override
    public void trackPageDestinationSercadiaReexTI() {
        getTracker().trackPage(11, TEMPORAIRE_INTERNATIONALE, ADRESSE_DESTINATION, SERCADIA);
    }


    @Override
    public void trackPageDestinationAddressChoiceReexTI() {
        getTracker().trackPage(11, TEMPORAIRE_INTERNATIONALE, ADRESSE_DESTINATION, CHOIX_ADRESSE);
    }

    @Override
    public void trackPageDestinationAddressEntryReexTI() {
        getTracker().trackPage(11, TEMPORAIRE_INTERNATIONALE, ADRESSE_DESTINATION, SAISIE_ADRESSE);
    }

    @Override
    public void trackPageBeneficiaryReexTI() {
        getTracker().trackPage(11, TEMPORAIRE_INTERNATIONALE, BENEFICIAIRE);
    }

    @Override
    public void trackPageContractActivationReexTI() {
        // Page path for the activation screen; its clicks below include BOUTON_CASE3, which the TN
        // activation clicks do not have.
        getTracker().trackPage(11, TEMPORAIRE_INTERNATIONALE, ACTIVATION_CONTRAT);
    }

    @Override
    public void trackPageHonorDeclarationReexTI() {
        getTracker().trackPage(11, TEMPORAIRE_INTERNATIONALE, DECLARATION_HONNEUR);
    }


    //ELEVEN
    //click SOUSRCRIRE_REEX_TEMP_NATIONALE :  ELEVEN
    @Override
    public void trackClickSubscriptionReexTN() {
        // Subscription clicks are attached to the home path TEMPORAIRE, ACCUEIL_REEX sent by
        // trackPageAccueilReexTEMP, not to TEMPORAIRE_NATIONALE, so only the final tag separates
        // the national button from the international one.
        getTracker().trackingClick(11, TEMPORAIRE, ACCUEIL_REEX, SOUSRCRIRE_REEX_TEMP_NATIONALE);
    }

    //click SOUSRCRIRE_REEX_TEMP_INTERNATIONALE : ELEVEN bis
    @Override
    public void trackClickSubscriptionReexTI() {
        getTracker().trackingClick(11, TEMPORAIRE, ACCUEIL_REEX, SOUSRCRIRE_REEX_TEMP_INTERNATIONALE);
    }

    //click VALIDER_CONTINUER (Temp,Nat): ELEVEN
    @Override
    public void trackClickConfigurationValiderContinueReexTN() {
        // Configuration clicks take the configuration page path and add VALIDER_CONTINUER or
        // VALIDER_PAYER as a third tag, so 11, TEMPORAIRE_NATIONALE, PAGE_CONFIGURATION becomes
        // 11, TEMPORAIRE_NATIONALE, PAGE_CONFIGURATION, VALIDER_CONTINUER.
        getTracker().trackingClick(11, TEMPORAIRE_NATIONALE, PAGE_CONFIGURATION, VALIDER_CONTINUER);
    }

    //click VALIDER_PAYER (Temp, Nat):  ELEVEN
    @Override
    public void trackClickConfigurationValiderPayReexTN() {
        getTracker().trackingClick(11, TEMPORAIRE_NATIONALE, PAGE_CONFIGURATION, VALIDER_PAYER);
    }

    //click VALIDER_CONTINUER (Temp, Int): ELEVEN bis
    @Override
    public void trackClickConfigurationValiderContinueReexTI() {
        getTracker().trackingClick(11, TEMPORAIRE_INTERNATIONALE, PAGE_CONFIGURATION, VALIDER_CONTINUER);
    }

    //click VALIDER_PAYER (Temp, Int):  ELEVEN bis
    @Override
    public void trackClickConfigurationValiderPayReexTI() {
        getTracker().trackingClick(11, TEMPORAIRE_INTERNATIONALE, PAGE_CONFIGURATION, VALIDER_PAYER);
    }

    //click bouton SERCADIA : CONSERVER_SAISIE (Temp, Nat) : ELEVEN
    @Override
    public void trackClickSercadiaOriginKeepEntryReexTN() {
        // SERCADIA clicks carry four tags after 11: the flow tag, the address side, SERCADIA, and
        // then CONSERVER_SAISIE or MODIFIER_SAISIE for the button pressed.
        getTracker().trackingClick(11, TEMPORAIRE_NATIONALE, ADRESSE_DEPART, SERCADIA, CONSERVER_SAISIE);
    }

    //click bouton SERCADIA : MODIFIER_SAISIE (Temp, Nat) : ELEVEN
    @Override
    public void trackClickSercadiaOriginUpdateEntryReexTN() {
        getTracker().trackingClick(11, TEMPORAIRE_NATIONALE, ADRESSE_DEPART, SERCADIA, MODIFIER_SAISIE);
    }

    //click bouton SERCADIA : CONSERVER_SAISIE (Temp, Int) : ELEVEN bis
    @Override
    public void trackClickSercadiaOriginKeepEntryReexTI() {
        getTracker().trackingClick(11, TEMPORAIRE_INTERNATIONALE, ADRESSE_DEPART, SERCADIA, CONSERVER_SAISIE);
    }

    //click bouton SERCADIA : MODIFIER_SAISIE (Temp, Int) : ELEVEN bis
    @Override
    public void trackClickSercadiaOriginUpdateEntryReexTI() {
        getTracker().trackingClick(11, TEMPORAIRE_INTERNATIONALE, ADRESSE_DEPART, SERCADIA, MODIFIER_SAISIE);
    }

    //click bouton SERCADIA : CONSERVER_SAISIE (Temp, Nat) : ELEVEN
    @Override
    public void trackClickSercadiaDestinationKeepEntryReexTN() {
        // Same pattern as the origin pair above, with ADRESSE_DESTINATION in place of
        // ADRESSE_DEPART, matching trackPageDestinationSercadiaReexTN.
        getTracker().trackingClick(11, TEMPORAIRE_NATIONALE, ADRESSE_DESTINATION, SERCADIA, CONSERVER_SAISIE);
    }

    //click bouton SERCADIA : MODIFIER_SAISIE (Temp, Nat) : ELEVEN
    @Override
    public void trackClickSercadiaDestinationUpdateEntryReexTN() {
        getTracker().trackingClick(11, TEMPORAIRE_NATIONALE, ADRESSE_DESTINATION, SERCADIA, MODIFIER_SAISIE);
    }

    //click bouton SERCADIA : CONSERVER_SAISIE (Temp, Int) : ELEVEN bis
    @Override
    public void trackClickSercadiaDestinationKeepEntryReexTI() {
        getTracker().trackingClick(11, TEMPORAIRE_INTERNATIONALE, ADRESSE_DESTINATION, SERCADIA, CONSERVER_SAISIE);
    }

    //click bouton SERCADIA : MODIFIER_SAISIE (Temp, Int) : ELEVEN bis
    @Override
    public void trackClickSercadiaDestinationUpdateEntryReexTI() {
        getTracker().trackingClick(11, TEMPORAIRE_INTERNATIONALE, ADRESSE_DESTINATION, SERCADIA, MODIFIER_SAISIE);
    }

    //click bouton BOUTON_CASE1 (Temp, Nat) : ELEVEN
    @Override
    public void trackClickActivationContractButtonCase1ReexTN() {
        // Activation clicks append the button tag to the activation page path; only BOUTON_CASE1
        // and BOUTON_CASE2 are sent for TEMPORAIRE_NATIONALE.
        getTracker().trackingClick(11, TEMPORAIRE_NATIONALE, ACTIVATION_CONTRAT, BOUTON_CASE1);
    }

    //click bouton BOUTON_CASE2 (Temp, Nat) : ELEVEN
    @Override
    public void trackClickActivationContractButtonCase2ReexTN() {
        getTracker().trackingClick(11, TEMPORAIRE_NATIONALE, ACTIVATION_CONTRAT, BOUTON_CASE2);
    }

    //click bouton BOUTON_CASE1 (Temp, Int) :  ELEVEN bis
    @Override
    public void trackClickActivationContractButtonCase1ReexTI() {
        getTracker().trackingClick(11, TEMPORAIRE_INTERNATIONALE, ACTIVATION_CONTRAT, BOUTON_CASE1);
    }

    //click bouton BOUTON_CASE2 (Temp, Int) :  ELEVEN bis
    @Override
    public void trackClickActivationContractButtonCase2ReexTI() {
        getTracker().trackingClick(11, TEMPORAIRE_INTERNATIONALE, ACTIVATION_CONTRAT, BOUTON_CASE2);
    }

    //click bouton BOUTON_CASE3 (Temp, Int) :  ELEVEN bis
    @Override
    public void trackClickActivationContractButtonCase3ReexTI() {
        // BOUTON_CASE3 is sent only here and in the DI group, so adding a third button to a
        // national flow needs a new method in POTracker and here.
        getTracker().trackingClick(11, TEMPORAIRE_INTERNATIONALE, ACTIVATION_CONTRAT, BOUTON_CASE3);
    }

    //click NOUVEAU_CONTRAT_IDENTIQUE
    @Override
    public void trackClickAccountOrderNewContractIdenticalReex() {
        // Shares its last tag NOUVEAU_CONTRAT_IDENTIQUE with
        // trackClickOrderNewContractIdenticalReex, but the prefix MY_ACCOUNT, COMMANDE,
        // DETAIL_ORDER keeps the two clicks apart in the data.
        getTracker().trackingClick(8, MY_ACCOUNT, COMMANDE, DETAIL_ORDER, NOUVEAU_CONTRAT_IDENTIQUE);
    }

    //click ENVOYER_NOUVEAU_CODE
    @Override
    public void trackClickOrderContractSendNewCodeReex() {
        // Account contract clicks use integer 8 like the matching pages and append one tag to
        // MY_ACCOUNT, SUIVI_SERVICES, REEX, CONTRAT, giving five tags after the number.
        getTracker().trackingClick(8, MY_ACCOUNT, SUIVI_SERVICES, REEX, CONTRAT, ENVOYER_NOUVEAU_CODE);
    }

    //click NOUVEAU_CONTRAT_IDENTIQUE
    @Override
    public void trackClickOrderNewContractIdenticalReex() {
        getTracker().trackingClick(8, MY_ACCOUNT, SUIVI_SERVICES, REEX, CONTRAT, NOUVEAU_CONTRAT_IDENTIQUE);
    }


    //click BOUTON_ACTIVER_CONTRAT
    @Override
    public void trackClickContractActivationButtonReex() {
        // Same five-tag shape as the two clicks above; only the final BOUTON_ACTIVER_CONTRAT tag
        // differs.
        getTracker().trackingClick(8, MY_ACCOUNT, SUIVI_SERVICES, REEX, CONTRAT, BOUTON_ACTIVER_CONTRAT);
    }

    @Override
    public void trackPageConfigurationReexDI() {
        // The DI screens mirror the TI group with DEFINITIVE_INTERNATIONALE as the first tag and
        // the same later tags.
        getTracker().trackPage(11, DEFINITIVE_INTERNATIONALE, PAGE_CONFIGURATION);
    }

    @Override
    public void trackPageContractPeriodReexDI() {
        getTracker().trackPage(11, DEFINITIVE_INTERNATIONALE, PERIODE_CONTRAT);
    }

    @Override
    public void trackPageOriginAddressChoiceReexDI() {
        getTracker().trackPage(11, DEFINITIVE_INTERNATIONALE, ADRESSE_DEPART, CHOIX_ADRESSE);
    }

    @Override
    public void trackPageOriginAddressEntryReexDI() {
        getTracker().trackPage(11, DEFINITIVE_INTERNATIONALE, ADRESSE_DEPART, SAISIE_ADRESSE);
    }

    @Override
    public void trackPageOriginSercadiaReexDI() {
        // Base path for the DI origin SERCADIA clicks further down, which append CONSERVER_SAISIE
        // or MODIFIER_SAISIE to it.
        getTracker().trackPage(11, DEFINITIVE_INTERNATIONALE, ADRESSE_DEPART, SERCADIA);
    }

    @Override
    public void trackPageDestinationSercadiaReexDI() {
        getTracker().trackPage(11, DEFINITIVE_INTERNATIONALE, ADRESSE_DESTINATION, SERCADIA);
    }

    @Override
    public void trackPageDestinationAddressChoiceReexDI() {
        getTracker().trackPage(11, DEFINITIVE_INTERNATIONALE, ADRESSE_DESTINATION, CHOIX_ADRESSE);
    }

    @Override
    public void trackPageDestinationAddressEntryReexDI() {
        getTracker().trackPage(11, DEFINITIVE_INTERNATIONALE, ADRESSE_DESTINATION, SAISIE_ADRESSE);
    }

    @Override
    public void trackPageBeneficiaryReexDI() {
        getTracker().trackPage(11, DEFINITIVE_INTERNATIONALE, BENEFICIAIRE);
    }

    @Override
    public void trackPageContractActivationReexDI() {
        // Activation page for DI; like TI, its clicks include BOUTON_CASE3.
        getTracker().trackPage(11, DEFINITIVE_INTERNATIONALE, ACTIVATION_CONTRAT);
    }

    @Override
    public void trackPageHonorDeclarationReexDI() {
        getTracker().trackPage(11, DEFINITIVE_INTERNATIONALE, DECLARATION_HONNEUR);
    }


    @Override
    public void trackPageConfigurationReexDN() {
        // The DN screens mirror the TN group with DEFINITIVE_NATIONALE as the first tag and the
        // same later tags.
        getTracker().trackPage(11, DEFINITIVE_NATIONALE, PAGE_CONFIGURATION);
    }

    @Override
    public void trackPageContractPeriodReexDN() {
        getTracker().trackPage(11, DEFINITIVE_NATIONALE, PERIODE_CONTRAT);
    }

    @Override
    public void trackPageOriginAddressChoiceReexDN() {
        getTracker().trackPage(11, DEFINITIVE_NATIONALE, ADRESSE_DEPART, CHOIX_ADRESSE);
    }

    @Override
    public void trackPageOriginAddressEntryReexDN() {
        getTracker().trackPage(11, DEFINITIVE_NATIONALE, ADRESSE_DEPART, SAISIE_ADRESSE);
    }

    @Override
    public void trackPageOriginSercadiaReexDN() {
        // Base path for the DN origin SERCADIA clicks, which reuse it and add the keep or modify
        // tag.
        getTracker().trackPage(11, DEFINITIVE_NATIONALE, ADRESSE_DEPART, SERCADIA);
    }

    @Override
    public void trackPageDestinationSercadiaReexDN() {
        getTracker().trackPage(11, DEFINITIVE_NATIONALE, ADRESSE_DESTINATION, SERCADIA);
    }

    @Override
    public void trackPageDestinationAddressChoiceReexDN() {
        getTracker().trackPage(11, DEFINITIVE_NATIONALE, ADRESSE_DESTINATION, CHOIX_ADRESSE);
    }

    @Override
    public void trackPageDestinationAddressEntryReexDN() {
        getTracker().trackPage(11, DEFINITIVE_NATIONALE, ADRESSE_DESTINATION, SAISIE_ADRESSE);
    }

    @Override
    public void trackPageBeneficiaryReexDN() {
        getTracker().trackPage(11, DEFINITIVE_NATIONALE, BENEFICIAIRE);
    }

    @Override
    public void trackPageContractActivationReexDN() {
        // Activation page for DN; like TN, its clicks stop at BOUTON_CASE2.
        getTracker().trackPage(11, DEFINITIVE_NATIONALE, ACTIVATION_CONTRAT);
    }

    @Override
    public void trackPageHonorDeclarationReexDN() {
        getTracker().trackPage(11, DEFINITIVE_NATIONALE, DECLARATION_HONNEUR);
    }

    //click SOUSRCRIRE_REEX_DEF_NATIONALE
    @Override
    public void trackClickSubscriptionReexDN() {
        // Like the temporary subscription clicks, these use the home path DEFINITIVE, ACCUEIL_REEX
        // from trackPageAccueilReexDEF and differ from each other only in the final tag.
        getTracker().trackingClick(11, DEFINITIVE, ACCUEIL_REEX, SOUSRCRIRE_REEX_DEF_NATIONALE);
    }

    //click SOUSRCRIRE_REEX_DEF_INTERNATIONALE
    @Override
    public void trackClickSubscriptionReexDI() {
        getTracker().trackingClick(11, DEFINITIVE, ACCUEIL_REEX, SOUSRCRIRE_REEX_DEF_INTERNATIONALE);
    }

    //click VALIDER_CONTINUER (Def, Nat)
    @Override
    public void trackClickConfigurationValiderContinueReexDN() {
        // Follows the same rule as the temporary configuration clicks: the DN configuration page
        // path plus VALIDER_CONTINUER or VALIDER_PAYER.
        getTracker().trackingClick(11, DEFINITIVE_NATIONALE, PAGE_CONFIGURATION, VALIDER_CONTINUER);
    }

    //click VALIDER_PAYER (Def, Nat)
    @Override
    public void trackClickConfigurationValiderPayReexDN() {
        getTracker().trackingClick(11, DEFINITIVE_NATIONALE, PAGE_CONFIGURATION, VALIDER_PAYER);
    }

    //click VALIDER_CONTINUER (Def, Int)
    @Override
    public void trackClickConfigurationValiderContinueReexDI() {
        // Same pair for DEFINITIVE_INTERNATIONALE; only the first tag differs from the DN clicks
        // above.
        getTracker().trackingClick(11, DEFINITIVE_INTERNATIONALE, PAGE_CONFIGURATION, VALIDER_CONTINUER);
    }

    //click VALIDER_PAYER (Def, Int)
    @Override
    public void trackClickConfigurationValiderPayReexDI() {
        getTracker().trackingClick(11, DEFINITIVE_INTERNATIONALE, PAGE_CONFIGURATION, VALIDER_PAYER);
    }

    //click bouton SERCADIA : CONSERVER_SAISIE (Def, Nat)
    @Override
    public void trackClickSercadiaOriginKeepEntryReexDN() {
        // Origin SERCADIA clicks for the DEFINITIVE flows keep the four-tag shape used by the
        // temporary ones, so reports can group all keep and modify choices by their last tag.
        getTracker().trackingClick(11, DEFINITIVE_NATIONALE, ADRESSE_DEPART, SERCADIA, CONSERVER_SAISIE);
    }

    //click bouton SERCADIA : MODIFIER_SAISIE (Def, Nat)
    @Override
    public void trackClickSercadiaOriginUpdateEntryReexDN() {
        getTracker().trackingClick(11, DEFINITIVE_NATIONALE, ADRESSE_DEPART, SERCADIA, MODIFIER_SAISIE);
    }

    //click bouton SERCADIA : CONSERVER_SAISIE (Def, Int)
    @Override
    public void trackClickSercadiaOriginKeepEntryReexDI() {
        getTracker().trackingClick(11, DEFINITIVE_INTERNATIONALE, ADRESSE_DEPART, SERCADIA, CONSERVER_SAISIE);
    }

    //click bouton SERCADIA : MODIFIER_SAISIE (Def, Int)
    @Override
    public void trackClickSercadiaOriginUpdateEntryReexDI() {
        getTracker().trackingClick(11, DEFINITIVE_INTERNATIONALE, ADRESSE_DEPART, SERCADIA, MODIFIER_SAISIE);
    }

    //click bouton SERCADIA : CONSERVER_SAISIE (Def, Nat)
    @Override
    public void trackClickSercadiaDestinationKeepEntryReexDN() {
        // Destination counterpart of the DN origin clicks, with ADRESSE_DESTINATION as the second
        // tag.
        getTracker().trackingClick(11, DEFINITIVE_NATIONALE, ADRESSE_DESTINATION, SERCADIA, CONSERVER_SAISIE);
    }

    //click bouton SERCADIA : MODIFIER_SAISIE (Def, Nat)
    @Override
    public void trackClickSercadiaDestinationUpdateEntryReexDN() {
        getTracker().trackingClick(11, DEFINITIVE_NATIONALE, ADRESSE_DESTINATION, SERCADIA, MODIFIER_SAISIE);
    }

    //click bouton SERCADIA : CONSERVER_SAISIE (Def, Int)
    @Override
    public void trackClickSercadiaDestinationKeepEntryReexDI() {
        getTracker().trackingClick(11, DEFINITIVE_INTERNATIONALE, ADRESSE_DESTINATION, SERCADIA, CONSERVER_SAISIE);
    }

    //click bouton SERCADIA : MODIFIER_SAISIE (Def, Int)
    @Override
    public void trackClickSercadiaDestinationUpdateEntryReexDI() {
        getTracker().trackingClick(11, DEFINITIVE_INTERNATIONALE, ADRESSE_DESTINATION, SERCADIA, MODIFIER_SAISIE);
    }

    //click bouton BOUTON_CASE1 (Def, Nat)
    @Override
    public void trackClickActivationContractButtonCase1ReexDN() {
        // DN activation clicks cover BOUTON_CASE1 and BOUTON_CASE2 only, matching the TN group.
        getTracker().trackingClick(11, DEFINITIVE_NATIONALE, ACTIVATION_CONTRAT, BOUTON_CASE1);
    }

    //click bouton BOUTON_CASE2 (Def, Nat)
    @Override
    public void trackClickActivationContractButtonCase2ReexDN() {
        getTracker().trackingClick(11, DEFINITIVE_NATIONALE, ACTIVATION_CONTRAT, BOUTON_CASE2);
    }

    //click bouton BOUTON_CASE1 (Def, Int)
    @Override
    public void trackClickActivationContractButtonCase1ReexDI() {
        getTracker().trackingClick(11, DEFINITIVE_INTERNATIONALE, ACTIVATION_CONTRAT, BOUTON_CASE1);
    }

    //click bouton BOUTON_CASE2 (Def, Int)
    @Override
    public void trackClickActivationContractButtonCase2ReexDI() {
        getTracker().trackingClick(11, DEFINITIVE_INTERNATIONALE, ACTIVATION_CONTRAT, BOUTON_CASE2);
    }

    //click bouton BOUTON_CASE3 (Def, Int)
    @Override
    public void trackClickActivationContractButtonCase3ReexDI() {
        // Last DI activation click; together with its TI counterpart it is one of the only two
        // events that send BOUTON_CASE3.
        getTracker().trackingClick(11, DEFINITIVE_INTERNATIONALE, ACTIVATION_CONTRAT, BOUTON_CASE3);
    }


}
