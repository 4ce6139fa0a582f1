/*
 * Holds the base address, the wamid value and the section and screen labels for Weborama tracking
 * requests. Every field is a public static.
 */
package fr.mivaro.lapostemobile.weborama;

public class WeboramaConstants {
    /**
     * Base URL for the Retrofit client in WeboramaNetworkManager. Retrofit needs the trailing
     * slash to resolve relative paths such as inappstream.
     */
    public static String WEBORAMA_URL = "https://wamfactory.solution.weborama.fr/";
    public static String GLOBAL = "Global";
    /**
     * Section labels that match the ACHAT, MAP and VIS suffixes of the tracker methods.
     */
    public static String ACHAT = "ACHAT";
    public static String MAP = "MAP";
    public static String VIS = "VIS";
    public static String PRODUITS_DE_COLLECTION = "Produits_Collection";
    public static String TIMBRES_MARIANNE = "Timbres_Marianne";
    public static String BEAUX_TIMBRES = "Beaux_Timbres";
    public static String CARTERIE = "Carterie";
    public static String STICKER = "Sticker_Suivi";
    public static String EVELOPPES_PRE_AFFRANCHIES = "Enveloppes_PreAffranchies";
    public static String REEXPEDITION_DEFINITIVE = "Reexpedition_Definitive";
    public static String REEXPEDITION_TEMPORAIRE = "Reexpedition_Temporaire";
    public static String CALCULER_TARIF = "Calculer_Tarif";
    public static String LETTRE_RECOMMANDEE_MOBILE = "Lettre_Reco_Mobile";
    public static String LETTRE_RECOMMANDEE_MOBILE_PART = "Lettre_Reco_Mobile_Part";
    public static String LETTRE_RECOMMANDEE_MOBILE_PRO = "Lettre_Reco_Mobile_Pro";
    public static String SUIVRE = "Suivre";
    public static String COMMANDER = "Commander";
    public static String ENVOYER = "Envoyer";
    public static String GERER_MON_COURRIER = "Gerer_Courrier";
    /**
     * Sent as the wamid query parameter on every request.
     */
    public static int WAMID = 1362;
    public static String OUTILS = "outils";
    /**
     * Placed under key d in the Wvar JSON by WeboramaHelper.
     */
    public static String DIGIPOSTE = "app.laposte";
}
