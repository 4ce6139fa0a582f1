/*
 * Reports a completed order to Adjust as one event. trackSuccessfulPayment takes per-product
 * fields from the cart through the nested Formatter, order values from the cart and the payment
 * response, and user identifiers from the UserSetting singleton. It sends the event only after
 * every partner parameter is set. Per-product values are joined into pipe-separated strings with
 * one slot per cart entry, in cart order. Client and CRM identifiers go out only as SHA-256 hex
 * digests.
 */
package fr.mivaro.lapostemobile.util;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.common.hash.Hashing;

import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.payment.PaymentResponse;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnalyticsHelper {

    /**
     * Three y letters is not the two-letter year form, so SimpleDateFormat prints the year in full
     * rather than abbreviated.
     */
    private static final String DATE_FORMAT ="dd/MM/yyy";
    /**
     * These keys are sent verbatim as partner parameter names, so editing a string changes the
     * name the value is reported under.
     */
    private static final String KEY_ORDER_DATE = "order_date";
    private static final String KEY_ORDER_ID_PRODUCT = "order_idproduit";
    private static final String KEY_PRODUCT_NAME = "nom_produit";
    private static final String KEY_PRODUCT_FAMILY = "gamme_produit";
    private static final String KEY_PRODUCT_PRICE = "prix_produit";
    private static final String KEY_ORDER_NUMBER = "order_number";
    private static final String KEY_VOUCHER_CODE = "order_promocode";
    private static final String KEY_PRODUCTS_QUANTITY = "nombre_produits";
    private static final String KEY_TOTAL_PRICE_HT = "revenues_ht";
    private static final String KEY_TOTAL_PRICE_TTC = "revenues_ttc";
    private static final String KEY_PAYMENT_TYPE= "type_payment";
    private static final String KEY_CLIENT_ID= "client_id";
    private static final String KEY_NEW_CLIENT= "new_client";
    private static final String KEY_CRM_ID= "crm_id";


    /**
     * Invoke runs before any Formatter getter because the getters read builders that invoke
     * creates. The cart, payment response, user info, uid, customer id and payment means must be
     * non-null. Otherwise a call throws before Adjust.trackEvent and nothing is sent.
     */
    public static void trackSuccessfulPayment(String eventToken, CartModel mCart, PaymentResponse paymentResponse) {
        Formatter formatter = new Formatter(mCart).invoke();
        AdjustEvent event = new AdjustEvent(eventToken);
        event.addPartnerParameter(KEY_ORDER_DATE, getOrderDate());
        event.addPartnerParameter(KEY_ORDER_ID_PRODUCT, formatter.getProductsIds());
        event.addPartnerParameter(KEY_PRODUCT_NAME, formatter.getProductsNames());
        event.addPartnerParameter(KEY_PRODUCT_FAMILY, formatter.getProductsFamily());
        event.addPartnerParameter(KEY_PRODUCT_PRICE, formatter.getProductsPrice());
        event.addPartnerParameter(KEY_PRODUCTS_QUANTITY, formatter.getProductsQuantity());
        event.addPartnerParameter(KEY_ORDER_NUMBER, paymentResponse.getCommandNumber());
        // A cart without vouchers gets no promo code parameter at all; otherwise only the
        // description of mainVoucher is sent.
        if (!mCart.getAppliedVouchers().isEmpty()) {
            event.addPartnerParameter(KEY_VOUCHER_CODE, mCart.getAppliedVouchers().mainVoucher().getDescription());
        }
        event.addPartnerParameter(KEY_TOTAL_PRICE_HT, mCart.getTotalPrice());
        event.addPartnerParameter(KEY_TOTAL_PRICE_TTC, mCart.getTotalPriceWithTax());
        String paymentID = getPaymentID(paymentResponse.getPaiymentMeans());
        event.addPartnerParameter(KEY_PAYMENT_TYPE, paymentID);
        // The uid is hashed, so only its digest is attached to the event; the CRM id below is
        // treated the same way.
        event.addPartnerParameter(KEY_CLIENT_ID,getSha256String(UserSetting.getInstance().getUserInfo().getUid()));
        // String.valueOf turns the flag into the text "true" or "false".
        event.addPartnerParameter(KEY_NEW_CLIENT,String.valueOf(UserSetting.getInstance().isLoginInAppFromRegister()));
        event.addPartnerParameter(KEY_CRM_ID,getSha256String(UserSetting.getInstance().getUserInfo().getCustomerId()));
        Adjust.trackEvent(event);
    }


    /**
     * Maps the payment means name to a numeric code held as a string. The match is exact and
     * case-sensitive, so "PAYPAL" gives "12" while "paypal" or any unknown name gives "0". A null
     * argument throws NullPointerException from the switch.
     */
    private static String getPaymentID(String paymentMeans) {
        switch (paymentMeans) {
            case "VISA":
                return "2";
            case "MASTERCARD":
                return "3";
            case "PAYLIB":
                return "9";
            case "PAYPAL":
                return "12";
            default:
                return "0";
        }
    }

    /**
     * A new SimpleDateFormat is built on each call because instances keep mutable state and are
     * not thread-safe. The time is read from the default time zone and locale.
     */
    private static String getOrderDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(Calendar.getInstance().getTime());
    }


    /**
     * Hashes the UTF-8 bytes and returns the digest as 64 lowercase hex characters. The input must
     * not be null.
     */
    private static String getSha256String(String string){
        return Hashing.sha256()
                .hashString(string, Charset.forName("UTF-8"))
                .toString();
    }

    /**
     * Flattens cart entries into five parallel pipe-separated strings, so position n in each
     * string describes the same entry.
     */
    private static class Formatter {
        private CartModel mCart;
        private StringBuilder productsIds;
        private StringBuilder productsNames;
        private StringBuilder productsFamily;
        private StringBuilder productsPrice;
        private StringBuilder productsQuantity;

        public Formatter( CartModel mCart) {
            this.mCart = mCart;
        }

        public String getProductsIds() {
            return productsIds.toString();
        }

        public String getProductsNames() {
            return productsNames.toString();
        }

        public String getProductsFamily() {
            return productsFamily.toString();
        }

        public String getProductsPrice() {
            return productsPrice.toString();
        }

        public String getProductsQuantity() {
            return productsQuantity.toString();
        }

        /**
         * Resets all five builders and then fills them, so calling it again rebuilds rather than
         * appends. It returns this so it can be chained off the constructor. An empty cart leaves
         * every string empty.
         */
        public Formatter invoke() {
            productsIds = new StringBuilder();
            productsNames = new StringBuilder();
            productsFamily = new StringBuilder();
            productsPrice = new StringBuilder();
            productsQuantity = new StringBuilder();
            for (int i = 0; i < mCart.getEntries().size(); i++) {
                ProductModel mProduct = mCart.getEntries().get(i).getProduct();
                productsIds.append(mProduct.getCode());
                productsNames.append(mProduct.getName());

                // A null family or price leaves that entry's slot empty, but the separator below
                // is still added so later slots stay aligned.
                if (mProduct.getFamille() != null) {
                    productsFamily.append(mProduct.getFamille());
                }
                if (mProduct.getPrice() != null) {
                    productsPrice.append(mProduct.getPriceValue());
                }
                productsQuantity.append(mCart.getEntries().get(i).getQuantity());
                // A separator follows every entry except the last. With codes A and B, where B has
                // no family "F", ids become "A|B" and families become "F|".
                if (i< mCart.getEntries().size()-1){
                    productsIds.append("|");
                    productsNames.append("|");
                    productsFamily.append("|");
                    productsPrice.append("|");
                    productsQuantity.append("|");
                }

            }
            return this;
        }
    }
}
