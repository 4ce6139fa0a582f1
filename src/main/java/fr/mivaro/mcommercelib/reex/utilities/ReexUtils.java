/*
 * Static helpers that classify REEX product and contract codes and turn codes into French display
 * text. Classification rests on the two-letter markers TN and DN (national) and TI and DI
 * (international); going by the titles built here, a leading T means temporary and a leading D
 * means definitive. isReex, isReexService, getAbonnementType and getAbonnementTitleByType look for
 * a marker anywhere in the code, while isReexNational, isReexInternational and the isRx* methods
 * require it at the start. getReexPopInMessage combines getAbonnementType with the contract number
 * into a pending-activation message.
 */
package fr.mivaro.mcommercelib.reex.utilities;

import android.text.TextUtils;

import fr.mivaro.lapostemobile.api.data.order.OrderEntry;
import fr.mivaro.lapostemobile.api.data.order.ReexContract;
import com.calvitro.mobile.lib.commerce.data.product.Product;

/**
 * Classe utilitaire regroupant les élements communs de l'ensemble des classes relative
 * à la REEX
 */
public class ReexUtils {


    public static String getReexStatus(String code) {

        // code must be non-null, because a switch on a null String throws NullPointerException.
        // Codes other than A, B, C and R are returned unchanged; for example, "X" returns "X".
        switch (code) {
            case "A":
                code = "activé";
                break;
            case "B":
            case "C":
                code = "En attente d'activation";
                break;
            case "R":
                code = "Résilié";
                break;
        }
        return code;
    }


    /***
     * Associer le code produit à une forme de réexpédition
     * Le type de réexpédition nationale s'il contient les codes produits suivants (TN,DN)
     * Le type de réexpédition internationale s'il contient les suivants codes produit  (TI,DI)
     * @param productCode
     */
    public static Boolean isReex(String productCode) {

        Boolean isReex = false;

        // contains matches the marker anywhere in the code, so "XTN1" counts as REEX here although
        // isReexNational("XTN1") is false. A null productCode throws.
        if (productCode.contains("TN")) {
            isReex = true;
        } else if (productCode.contains("TI")) {
            isReex = true;
        } else if (productCode.contains("DN")) {
            isReex = true;
        } else if (productCode.contains("DI")) {
            isReex = true;
        }

        return isReex;
    }


    /***
     * Vérifier si l'entry il s'agit d'un service Reex
     * @param productCode
     */
    public static Boolean isReexService(String productCode, OrderEntry entry) {

        Boolean isReex = false;

        // Both conditions must hold: the code contains a REEX marker and the entry has non-null
        // options. entry is only read when the code matches.
        if (productCode.contains("TN") || productCode.contains("TI") || productCode.contains("DN") || productCode.contains("DI")) {
            if (entry.getOptions() != null) isReex = true;
        }

        return isReex;
    }


    /***
     * Associer le code produit à l'abonnement correspondant
     * Le type d'abonnement nationale s'il contient les codes produits suivants (TN,DN)
     * Le type d'abonnement internationale s'il contient les suivants codes produit  (TI,DI)
     * @param productCode
     */
    public static String getAbonnementType(String productCode) {

        // Placeholder returned when the code contains none of the four markers.
        String abonnementType = "*****";

        // The checks run in the order TN, DN, TI, DI, so a code holding both kinds resolves to
        // national; for example, "DNTI" gives "Nationale".
        if (productCode.contains("TN")) {
            abonnementType = "Nationale";
        } else if (productCode.contains("DN")) {
            abonnementType = "Nationale";
        } else if (productCode.contains("TI")) {
            abonnementType = "Internationale";
        } else if (productCode.contains("DI")) {
            abonnementType = "Internationale";
        }

        return abonnementType;
    }


    public static String getAbonnementTitleByType(String productCode) {

        String titre = "******";

        // The checks run in the order TN, TI, DI, DN, unlike getAbonnementType, so "DNTI" gives
        // the temporary international title here.
        if (productCode.contains("TN")) {
            titre = "Contrat de réexpédition temporaire nationale";
        } else if (productCode.contains("TI"))
            titre = "Contrat de réexpédition temporaire internationale";
        else if (productCode.contains("DI"))
            titre = "Contrat de réexpédition définitive internationale";
        else if (productCode.contains("DN"))
            titre = "Contrat de réexpédition définitive nationale";

        return titre;
    }

    public static boolean isReexNational(Product product) {
        // A null product or an empty code gives false instead of throwing.
        return product != null && !TextUtils.isEmpty(product.getCode()) && (product.getCode().startsWith("TN") || product.getCode().startsWith("DN"));
    }

    public static boolean isReexNational(String codeProduct) {
        return !TextUtils.isEmpty(codeProduct) && (codeProduct.startsWith("TN") || codeProduct.startsWith("DN"));
    }

    public static boolean isReexInternational(String codeProduct) {
        return !TextUtils.isEmpty(codeProduct) && (codeProduct.startsWith("TI") || codeProduct.startsWith("DI"));
    }

    public static boolean isReexInternational(Product product) {
        return product != null && !TextUtils.isEmpty(product.getCode()) && (product.getCode().startsWith("TI") || product.getCode().startsWith("DI"));
    }

    public static boolean isRxDEF(String codeProduct) {
        return !TextUtils.isEmpty(codeProduct) && (codeProduct.startsWith("DN") || codeProduct.startsWith("DI"));
    }

    public static boolean isRxDefNational(String codeProduct) {
        return !TextUtils.isEmpty(codeProduct) && codeProduct.startsWith("DN");
    }

    public static boolean isRxDefInternational(String codeProduct) {
        return !TextUtils.isEmpty(codeProduct) && codeProduct.startsWith("DI");
    }

    // RxTEMP

    public static boolean isRxTEMP(String codeProduct) {
        return !TextUtils.isEmpty(codeProduct) && (codeProduct.startsWith("TN") || codeProduct.startsWith("TI"));
    }

    public static boolean isRxTempNational(String codeProduct) {
        return !TextUtils.isEmpty(codeProduct) && codeProduct.startsWith("TN");
    }

    public static boolean isRxTempInternational(String codeProduct) {
        return !TextUtils.isEmpty(codeProduct) && codeProduct.startsWith("TI");
    }


    public static String getReexPopInMessage(ReexContract contract) {
        String typeAbonnement = "";
        String contractType = contract.getContractType();
        String contractNumber = contract.getNumber();

        // Uppercasing lets a lowercase type such as "tn" still map to "Nationale". A null or empty
        // type leaves the number without a prefix.
        if (!TextUtils.isEmpty(contract.getContractType())) {
            typeAbonnement = getAbonnementType(contractType.toUpperCase());
            contractNumber = typeAbonnement + " " + contractNumber;
        }

        // This test uses the type exactly as given, and a null or non-matching type falls through
        // to the definitive wording. For example, type "TI" with number "42" gives "Votre contrat
        // de réexpédition temporaire Internationale 42 est en attente d'activation."
        if (contractType != null && (contractType.contains("TN") || contractType.contains("TI"))) {
            return "Votre contrat de réexpédition temporaire " + contractNumber
                    + " est en attente d'activation.";
        } else {
            return "Votre contrat de réexpédition définitive " + contractNumber
                    + " est en attente d'activation.";
        }
    }

    public static String getBeneficiariesCivility(String title) {
        String civility;
        // Matching is exact and case-sensitive, so only "mr" and "mrs" are mapped. "Mr" is
        // returned as it is, and a null title throws.
        switch (title) {
            case "mr":
                civility = "M.";
                break;
            case "mrs":
                civility = "MME.";
                break;
            default:
                civility = title;
                break;
        }
        return civility;
    }


}
