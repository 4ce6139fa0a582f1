/*
 * Maps a server error to a user-facing French message plus two integer codes, chosen by delivery
 * kind. processRulesForError is called on one instance and returns a new instance holding the
 * result, which the caller reads through getErrorMessage, getErrorType and getRuleId. Kind 21
 * reads the error's identifier and sets ruleId; kinds 22 and 23 read the error code and set
 * errorType; any other kind gives a generic message. Fields not set on a path keep Java defaults:
 * 0 for the ints and null for the message.
 */
package fr.mivaro.lapostemobile.rocs2.network.logic.rule;

import android.text.TextUtils;

import fr.mivaro.lapostemobile.rocs2.data.model.Errors;
import fr.mivaro.lapostemobile.rocs2.network.logic.base.INetWorkResponse;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RC2NetWorkErrorRule implements INetWorkResponse {


    /**
     * Source-retention annotation, dropped at compile time; the int constants after it are the
     * values stored in ruleId.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface EligibilitePliFieldError{}
    public static final int NONE                      = 0;
    public static final int ID_NUMERO_NON_CONFORME    = 1;
    public static final int ID_NUMERO_NON_ELIGIBLE    = 2;
    public static final int ID_404                    = 3;
    public static final int ID_FORMAT_COLIPOSTE       = 4;


    /**
     * Identifier strings that caseLRErrors matches exactly and case-sensitively to choose a
     * ruleId.
     */
    public static final String NUMERO_NON_CONFORME    = "NUMERO_NON_CONFORME";
    public static final String NUMERO_NON_ELIGIBLE    = "NUMERO_NON_ELIGIBLE";
    public static final String ID404 = "404";

    /**
     * Source-retention annotation; the two constants after it are the values stored in errorType
     * by caseCC_CCR_Errors.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface EligibilitePliLRCCRIDError{}
    public static final int NUMERO_ENVOI_OU_AVIS_DE_PASSAGE = 1;
    public static final int NUMERO_ENVOI_OU_AVIS_DE_PASSAGE_AND_CODE_POSTAL = 2;

    public static final String CAUSE_FORMAT_INVALIDE = "FORMAT_INVALIDE";
    public static final String CAUSE_AVIS_PRESTATION = "AVIS_PRESTATION";
    public static final String CAUSE_TAILLE_INVALIDE = "TAILLE_INVALIDE";
    public static final String CAUSE_ECHEC_APPAIRAGE = "ECHEC_APPAIRAGE";
    public static final String CAUSE_SUP_TAILLE_MAXI = "SUP_TAILLE_MAXI";
    public static final String CAUSE_CLEF_INVALIDE = "CLEF_INVALIDE";
    /**
     * Result fields are written only by the private builders on the instance they create and are
     * read through the getters.
     */
    private String errorMessage;
    private int errorType;
    private int ruleId;



    public RC2NetWorkErrorRule(){ }
    /**
     * Returns a new rule and leaves this instance unchanged. For kinds 21 to 23 pErrors is
     * dereferenced directly, so it must be non-null there; other kinds ignore it.
     */
    public RC2NetWorkErrorRule processRulesForError(Errors pErrors,int pKind){
        // delivery kind 21 is handled as LR, 22 and 23 as CC / CCR
        switch (pKind){
            case 21:
                return caseLRErrors(pErrors);
            case 22:
            case 23:
                return caseCC_CCR_Errors(pErrors);
            default:
                return defaultErrors();
        }
    }

    /**
     * Generic fallback: ruleId NONE, errorType left at 0, fixed retry message.
     */
    private RC2NetWorkErrorRule defaultErrors() {
        RC2NetWorkErrorRule defaultRule = new RC2NetWorkErrorRule();
        defaultRule.ruleId = NONE;
        defaultRule.errorMessage = "Une erreur est survenue Nous vous invitons à réessayer ultérieurement.";
        return defaultRule;
    }

    /**
     * Matches the code as a string, so "0101" or " 101" would fall to the default branch. Example:
     * code "115" gives the postal-code mismatch message with errorType 2 and ruleId 0; code "114"
     * or "126" sets only the message, so errorType stays 0.
     */
    private RC2NetWorkErrorRule caseCC_CCR_Errors(Errors pErrors) {
        RC2NetWorkErrorRule defaultRule = new RC2NetWorkErrorRule();
        if (!TextUtils.isEmpty(pErrors.getCode())){
            switch (pErrors.getCode()){
                case "101":
                    defaultRule.errorMessage = "Le service n’est actuellement pas disponible pour ce produit. Nous vous invitons à vérifier votre saisie puis, le cas échéant, à réessayer ultérieurement.";
                    defaultRule.errorType = NUMERO_ENVOI_OU_AVIS_DE_PASSAGE;
                    break;
                case "114":
                    defaultRule.errorMessage = "Le service n’est actuellement pas disponible pour ce Colissimo. Nous vous invitons à vérifier votre saisie puis, le cas échéant, à réessayer ultérieurement.";
                    break;

                case "115":
                    defaultRule.errorMessage = "Ce Colissimo n’a pas pour destination le code postal indiqué. Veuillez vérifier votre saisie.";
                    defaultRule.errorType = NUMERO_ENVOI_OU_AVIS_DE_PASSAGE_AND_CODE_POSTAL;
                    break;
                case "116":
                    defaultRule.errorMessage = "Ce Colissimo n’est pas éligible au service de modification de livraison.";
                    defaultRule.errorType = NUMERO_ENVOI_OU_AVIS_DE_PASSAGE_AND_CODE_POSTAL;
                    break;
                case "126":
                    defaultRule.errorMessage = "Numéro incorrect, veuillez vérifier votre saisie.";
                    break;
                case "117":
                // Codes 117 and 122 share one message and errorType 2.
                case "122":
                    defaultRule.errorMessage = "Le service n’est plus disponible pour ce Colissimo car l’heure limite de réponse est dépassée.";
                    defaultRule.errorType = NUMERO_ENVOI_OU_AVIS_DE_PASSAGE_AND_CODE_POSTAL;
                    break;
                case "118":
                    defaultRule.errorMessage = "Le service n’est plus disponible pour ce Colissimo car celui-ci a déjà été livré.";
                    defaultRule.errorType = NUMERO_ENVOI_OU_AVIS_DE_PASSAGE_AND_CODE_POSTAL;
                    break;
                case "119":
                    defaultRule.errorMessage = "Le service n’est plus disponible pour ce Colissimo. Une nouvelle tentative de livraison aura lieu à votre adresse.";
                    defaultRule.errorType = NUMERO_ENVOI_OU_AVIS_DE_PASSAGE_AND_CODE_POSTAL;
                    break;
                case "120":
                    defaultRule.errorMessage = "Le service n’est plus disponible pour ce Colissimo car celui-ci est retourné à l’expéditeur.";
                    defaultRule.errorType = NUMERO_ENVOI_OU_AVIS_DE_PASSAGE_AND_CODE_POSTAL;
                    break;
                case "121":
                    defaultRule.errorMessage = "Le statut actuel de votre Colissimo ne vous permet pas d’accéder au service de modification de livraison.";
                    defaultRule.errorType = NUMERO_ENVOI_OU_AVIS_DE_PASSAGE_AND_CODE_POSTAL;
                    break;
                case "1000":
                    defaultRule.errorMessage = "Une erreur est survenue, nous vous invitons à réessayer ultérieurement.";
                    defaultRule.errorType = NUMERO_ENVOI_OU_AVIS_DE_PASSAGE_AND_CODE_POSTAL;
                    break;
                // Unknown codes get the generic message; ruleId NONE equals the default 0 and
                // errorType stays 0, so only the message changes.
                default:
                        defaultRule.ruleId = NONE;
                        defaultRule.errorMessage = "Une erreur est survenue, Nous vous invitons à réessayer ultérieurement.";
            }
                }else{
                    // Same result as the unknown-code branch, reached when getCode() is null or
                    // empty.
                    defaultRule.ruleId = NONE;
                    defaultRule.errorMessage = "Une erreur est survenue, Nous vous invitons à réessayer ultérieurement.";
                }
        return defaultRule;
    }

    /**
     * Chooses by the identifier rather than the code and sets ruleId, leaving errorType at 0.
     * Example: identifier "NUMERO_NON_CONFORME" gives ruleId 1 with the incorrect-number message,
     * while "404" and "NUMERO_NON_ELIGIBLE" share the non-eligible message but get ruleId 3 and 2.
     */
    private RC2NetWorkErrorRule caseLRErrors(Errors pErrors){
        RC2NetWorkErrorRule defaultRule = new RC2NetWorkErrorRule();
        if (!TextUtils.isEmpty(pErrors.getIdentifiant())){
            switch (pErrors.getIdentifiant()){
                case ID404:
                    defaultRule.ruleId = ID_404;
                    defaultRule.errorMessage = "Ce produit n’est pas éligible au service de modification de livraison.";
                    break;
                case NUMERO_NON_ELIGIBLE:
                    defaultRule.ruleId = ID_NUMERO_NON_ELIGIBLE;
                    defaultRule.errorMessage = "Ce produit n’est pas éligible au service de modification de livraison.";
                    break;
                case NUMERO_NON_CONFORME:
                    defaultRule.ruleId = ID_NUMERO_NON_CONFORME;
                    defaultRule.errorMessage = "Numéro incorrect, veuillez vérifier votre saisie.";
                    break;
                default:
                    defaultRule.ruleId = NONE;
                    defaultRule.errorMessage = "Une erreur est survenue Nous vous invitons à réessayer ultérieurement.";
            }

        }
        // When the identifier is null or empty no branch runs, so the returned rule has a null
        // message and ruleId 0.
        return defaultRule;
    }




    /**
     * Null when caseLRErrors received no identifier.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Set to 1 or 2 only for kinds 22 and 23; 0 otherwise.
     */
    public int getErrorType() {
        return errorType;
    }

    /**
     * Set to 1, 2 or 3 only for kind 21; 0 otherwise.
     */
    public int getRuleId() {
        return ruleId;
    }
}
