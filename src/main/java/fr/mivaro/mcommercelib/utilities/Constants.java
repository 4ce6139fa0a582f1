/*
 * Shared constant values: a log tag, a date pattern, stock bounds, font asset paths, service
 * codes, delivery-mode keys, payment keys and tracking field names.
 */
package fr.mivaro.mcommercelib.utilities;

public class Constants {

    public static final String TAG = "LaPosteApp";
    public static final String DATE_FORMAT_DD_MM_YY = "dd/MM/yy";

    /**
     * Stock bounds as plain ints: 0 for no stock, 20 as the low limit and 999 as the upper limit.
     */
    public static final int MIN_SAFE_STOCK = 20;
    public static final int MAX_STOCK = 999;
    public static final int EMPTY_STOCK = 0;
    // Typefaces
    public static final String BOLD_FONT = "fonts/roboto_bold.ttf";
    public static final String FONT = "fonts/roboto_regular.ttf";

    //service Colissimo
    public static final String COLISSIMO_SERVICE = "AELC";
    public static final String REEX_SERVICE = "REEX";

    public static final int FREE_THRESHOLD = 25;

    public static final String BOITE_LETTRE = "BOITE_LETTRE";
    public static final String BUREAU_POSTE = "BUREAU_POSTE";
    public static final String TUBE = "TUBE";
    public static final String MAIN_PROPRE = "MAIN_PROPRE";


    /**
     * Inner classes that hold only compile-time constants, so fields are read as
     * Constants.Payment.CARD_NUMBER without any instance.
     */
    public class Payment {
        public static final String CARD_NUMBER = "CARD_NUMBER";
        public static final String CVV_KEY = "CVV_KEY";

        public static final String CARD_VAL_MONTH = "CARD_VAL_MONTH";
        public static final String CARD_VAL_YEAR = "CARD_VAL_YEAR";

        public static final String CURRENT_CARD_IO_JS_METHOD = "CURRENT_CARD_IO_JS_METHOD";
        /**
         * Request code 3 must not be reused by another result request in the same screen, or the
         * results could not be told apart.
         */
        public static final int START_CARD_IO_REQUEST_CODE = 3;
        public static final String HYBRIS_PAYMENT_WEBSITE = "https://rcet-payment.sips-atos.com/cgis-payment/prod/callpayment";
    }

    /**
     * French field names used as keys for tracking values; the strings themselves are the keys, so
     * renaming one changes the key that is reported.
     */
    public class TrackingAccengage {
        public static final String VOUCHER_CODE = "code_promo";
        public static final String PURCHASES_NUMBER = "nb_achats_app";
        public static final String LAST_PURCHASE_PRODUCTS_RANGE = "gamme_produits";
        public static final String LAST_PURCHASE_PRODUCTS_NAME = "nom_produits";
        public static final String SHOP_VISIT_DATE = "date_visite_boutique";
        public static final String LAST_COMMAND_AMOUNT = "montant_derniere_commande";
        public static final String LAST_PURCHASE_DATE = "date_dernier_achat";

    }
}
