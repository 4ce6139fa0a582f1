/*
 * Forwards each flow event to the shared ATTrackingInternet bridge, turning every callback into a
 * single call with a fixed level and label. Screen callbacks go through trackPage. Most click
 * callbacks go through trackingClick with an explicit action or navigation click type. Four of
 * them (recapitulatifValider, validatedClick, headerHome and headerRetour) use the overload
 * without a type. Callers get the single instance from getInstance, and only
 * choixBdpListePositionClicked builds its label at call time.
 */
package fr.mivaro.lapostemobile.rocs2.tracker;

import android.content.Context;

import com.atinternet.tag.ATParams;

import fr.mivaro.lapostemobile.bridge.ATTrackingInternet;

/**
 * Because it implements RC2TrackEvent, the label constants are in scope here without
 * qualification.
 */
public class RC2TrackerManager implements RC2TrackEvent {

    /**
     * Typed as the interface so callers only see RC2TrackEvent. It is created on first request and
     * never reassigned afterwards.
     */
    private static RC2TrackEvent sInstance;
    /**
     * Assigned only in the constructor, so every callback goes through the same bridge for the
     * object's lifetime.
     */
    private ATTrackingInternet atTrackingInternet;

    /**
     * Private, so instances come only from getInstance. The bridge is looked up once here.
     */
    private RC2TrackerManager(final Context context) {
        atTrackingInternet = ATTrackingInternet.getInstance(context);
    }

    /**
     * The context is used only on the first call. Later calls return the same instance and ignore
     * their argument.
     */
    public static RC2TrackEvent getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new RC2TrackerManager(context);
        }
        return sInstance;
    }

    /**
     * The page callbacks from here through bonDeRetraitScreen each send one page label at
     * ROCS2_LEVEL and differ only in that label.
     */
    @Override
    public void numeroEtCodePostalScreen() {
        atTrackingInternet.trackPage(RC2TrackEvent.ROCS2_LEVEL, E1_NUMERO_ET_CODE_POSTAL);
    }

    @Override
    public void erreurSaisieScreen() {
        atTrackingInternet.trackPage(RC2TrackEvent.ROCS2_LEVEL, E1_ERREUR_SAISIE);
    }

    @Override
    public void modificationImpossibleScreen() {
        atTrackingInternet.trackPage(RC2TrackEvent.ROCS2_LEVEL, E1_MODIFICATION_IMPOSSIBLE);
    }

    @Override
    public void choixDeLivraisonGlobalScreen() {
        atTrackingInternet.trackPage(RC2TrackEvent.ROCS2_LEVEL, E2_CHOIX_DE_LIVRAISON_GLOBAL);
    }

    @Override
    public void choixDeLivraisonDomicileScreen() {
        atTrackingInternet.trackPage(RC2TrackEvent.ROCS2_LEVEL, E2_CHOIX_DE_LIVRAISON_DOMICILE);
    }

    @Override
    public void choixDeLivraisonBdpScreen() {
        atTrackingInternet.trackPage(RC2TrackEvent.ROCS2_LEVEL, E2_CHOIX_DE_LIVRAISON_BDP);
    }

    @Override
    public void choixDateScreen() {
        atTrackingInternet.trackPage(RC2TrackEvent.ROCS2_LEVEL, E3_CHOIX_DATE);
    }

    @Override
    public void choixBdpListeScreen() {
        atTrackingInternet.trackPage(RC2TrackEvent.ROCS2_LEVEL, E3_CHOIX_BDP_LISTE);
    }

    @Override
    public void choixBdpCarteScreen() {
        atTrackingInternet.trackPage(RC2TrackEvent.ROCS2_LEVEL, E3_CHOIX_BDP_CARTE);
    }

    @Override
    public void choixBdpCarteFicheScreen() {
        atTrackingInternet.trackPage(RC2TrackEvent.ROCS2_LEVEL, E3_CHOIX_BDP_CARTE_FICHE);
    }

    @Override
    public void choixBdpListeFicheScreen() {
        atTrackingInternet.trackPage(RC2TrackEvent.ROCS2_LEVEL, E3_CHOIX_BDP_LISTE_FICHE);
    }

    @Override
    public void informationsPersonnellesUniqueNomScreen() {
        atTrackingInternet.trackPage(RC2TrackEvent.ROCS2_LEVEL, E4_INFORMATIONS_PERSONNELLES_UNIQUE_NOM);
    }

    @Override
    public void informationsPersonnellesUniqueCoordonneesScreen() {
        atTrackingInternet.trackPage(RC2TrackEvent.ROCS2_LEVEL, E4_INFORMATIONS_PERSONNELLES_UNIQUE_COORDONNEES);
    }

    @Override
    public void informationsPersonnelles_1_2Screen() {
        atTrackingInternet.trackPage(RC2TrackEvent.ROCS2_LEVEL, E4_INFORMATIONS_PERSONNELLES_1_2);
    }

    @Override
    public void informationsPersonnelles_2_2Screen() {
        atTrackingInternet.trackPage(RC2TrackEvent.ROCS2_LEVEL, E4_INFORMATIONS_PERSONNELLES_2_2);
    }

    @Override
    public void recapitulatifScreen() {
        atTrackingInternet.trackPage(RC2TrackEvent.ROCS2_LEVEL, E5_RECAPITULATIF);
    }

    @Override
    public void confirmationScreen() {
        atTrackingInternet.trackPage(RC2TrackEvent.ROCS2_LEVEL, E6_CONFIRMATION);
    }

    @Override
    public void bonDeRetraitScreen() {
        atTrackingInternet.trackPage(RC2TrackEvent.ROCS2_LEVEL, E7_BON_DE_RETRAIT);
    }

    /**
     * The click callbacks start here. clicType.action is used by the valider clicks and the two
     * recapitulatif modification clicks, and the other typed clicks use clicType.navigation.
     */
    @Override
    public void numeroEtCodePostalValiderClicked() {
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, ATParams.clicType.action, E1_NUMERO_ET_CODE_POSTAL_VALIDER_CLIC);
    }

    @Override
    public void choixDeLivraisonGlobalDomClicked() {
        // Qualifying the constant with RC2TrackEvent reaches the same inherited field as the
        // unqualified form used elsewhere.
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, ATParams.clicType.navigation, RC2TrackEvent.E2_CHOIX_DE_LIVRAISON_GLOBAL_DOM_CLIC);
    }

    @Override
    public void choixDeLivraisonGlobalBdpClicked() {
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, ATParams.clicType.navigation, E2_CHOIX_DE_LIVRAISON_GLOBAL_BDP_CLIC);
    }

    @Override
    public void choixDeLivraisonDomicileDomClicked() {
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, ATParams.clicType.navigation, E2_CHOIX_DE_LIVRAISON_DOMICILE_DOM_CLIC);
    }

    @Override
    public void choixDeLivraisonBdpBdpClicked() {
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, ATParams.clicType.navigation, E2_CHOIX_DE_LIVRAISON_BDP_BDP_CLIC);
    }

    @Override
    public void choixDateSelectionClicked() {
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, ATParams.clicType.navigation, E3_CHOIX_DATE_SELECTION_CLIC);
    }

    @Override
    public void choixBdpListeCarteClicked() {
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, ATParams.clicType.navigation, E3_CHOIX_BDP_LISTE_CARTE_CLIC);
    }

    @Override
    public void choixBdpListeListeClicked() {
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, ATParams.clicType.navigation, E3_CHOIX_BDP_LISTE_LISTE_CLIC);
    }

    /**
     * String.replace swaps every occurrence of the placeholder. The template holds exactly one, so
     * the number appears once.
     */
    @Override
    public void choixBdpListePositionClicked(final int position) {
        // The int replaces the "#position#" text: position 2 yields
        // "mon_compte::nouvelle_livraison::e3_choix_bdp_liste::selection_2".
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, ATParams.clicType.navigation, E3_CHOIX_BDP_LISTE_POSITION_CLIC.replace("#position#", String.valueOf(position)));
    }

    @Override
    public void choixBdpCarteCarteClicked() {
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, ATParams.clicType.navigation, E3_CHOIX_BDP_CARTE_CARTE_CLIC);
    }

    @Override
    public void choixBdpCarteListeClicked() {
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, ATParams.clicType.navigation, E3_CHOIX_BDP_CARTE_LISTE_CLIC);
    }

    @Override
    public void choixBdpCarteSelectionClicked() {
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, ATParams.clicType.navigation, E3_CHOIX_BDP_CARTE_SELECTION_CLIC);
    }

    /**
     * Like the carte variant below, this label carries the extra choix_de_livraison segment, which
     * matches the E3 page labels rather than the other E3 clicks.
     */
    @Override
    public void choixBdpListeFicheValiderClicked() {
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, ATParams.clicType.action, E3_CHOIX_BDP_LISTE_FICHE_VALIDER_CLIC);
    }

    @Override
    public void choixBdpCarteficheValiderClicked() {
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, ATParams.clicType.action, E3_CHOIX_BDP_CARTE_FICHE_VALIDER_CLIC);
    }

    @Override
    public void informationsPersonnellesUniqueValiderClicked() {
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, ATParams.clicType.action, E4_INFORMATIONS_PERSONNELLES_UNIQUE_VALIDER_CLIC);
    }

    @Override
    public void informationsPersonnelles1_2_ValiderClicked() {
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, ATParams.clicType.action, E4_INFORMATIONS_PERSONNELLES_1_2_VALIDER_CLIC);
    }

    /**
     * The constant's name ends in CLICK rather than CLIC. The text sent is
     * "mon_compte::nouvelle_livraison::e4_informations_personnelles_2_2::valider".
     */
    @Override
    public void informationsPersonnelles2_2_ValiderClicked() {
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, ATParams.clicType.action, E4_INFORMATIONS_PERSONNELLES_2_2_VALIDER_CLICK);
    }

    @Override
    public void recapitulatifModifierGeneralClicked() {
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, ATParams.clicType.action, E5_RECAPITULATIF_MODIF_GENERAL_CLIC);
    }

    @Override
    public void recapitulatifMofidierInfoComplemtaireClick() {
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, ATParams.clicType.action, E5_RECAPITULATIF_INFO_COMPLEMTAIRE_CLIC);
    }

    /**
     * This uses the overload without a click type, unlike the other valider clicks. The type then
     * recorded is decided inside ATTrackingInternet.
     */
    @Override
    public void recapitulatifValider() {
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, E5_RECAPITULATIF_VALIDER_CLIC);
    }

    @Override
    public void confirmationClicNewCommand() {
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, ATParams.clicType.navigation, E6_CONFIRMATION_NEW_COMMAND_CLIC);
    }

    @Override
    public void confirmationBonDeRetraitClicked() {
        // The label expands to "mon_compte::nouvelle_livraison::e6_confirmation::bon_de_retrait".
        // It is sent as a navigation click.
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, ATParams.clicType.navigation, E6_CONFIRMATION_BON_DE_RETRAIT);
    }

    /**
     * Sent at level 9 with a label that lacks the "mon_compte::nouvelle_livraison" prefix, so it
     * is reported apart from the rest of the flow.
     */
    @Override
    public void validatedClick() {
        atTrackingInternet.trackingClick(ROCS2_LEVEL9, E9_MODIFICATION_LIVRAISON);
    }

    /**
     * The label goes out with "#pagename#" still in it, because nothing here replaces it.
     */
    @Override
    public void headerHome() {
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, RC2TrackEvent.HEADER_HOME);
    }

    /**
     * Same as headerHome but with the header-retour label, and it also has no click type.
     */
    @Override
    public void headerRetour() {
        atTrackingInternet.trackingClick(RC2TrackEvent.ROCS2_LEVEL, RC2TrackEvent.HEADER_RETOUR);
    }
}
