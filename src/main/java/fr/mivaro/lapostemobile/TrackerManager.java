/*
 * Implements MCMTracker by forwarding each app event to one of two helpers that are created on
 * first use and then reused, so all calls share one ATTrackingInternet and one JavascriptBridge.
 * Page views and clicks go to ATTrackingInternet as a numeric first argument followed by a path of
 * Tag constants, and sometimes caller strings are appended after it. Purchase events go to
 * JavascriptBridge. Device-info updates are sent directly as Bundles through A4S.get(context). The
 * only extra step is in the detailed payment overload, which also reports to AnalyticsHelper.
 */
package fr.mivaro.lapostemobile;

import android.content.Context;
import android.os.Bundle;

import com.ad4screen.sdk.A4S;

import fr.mivaro.lapostemobile.bridge.ATTrackingInternet;
import fr.mivaro.lapostemobile.bridge.ATTrackingInternet.Tag;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.util.AnalyticsHelper;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.payment.PaymentResponse;
import fr.mivaro.mcommercelib.mcm.mngr.tracking.MCMTracker;

import java.util.HashMap;

public class TrackerManager implements MCMTracker {

    /**
     * Stays null until the first tracking call. Read it only through getTracker(), because direct
     * use before that call would dereference null.
     */
    private ATTrackingInternet att;
    /**
     * This is the Context given to the constructor, held for the object's lifetime. It is used to
     * build both helpers, to read the payment event token string resource, and to reach
     * A4S.get(context).
     */
    private Context context;
    /**
     * Created lazily like att, but only the accengage* purchase methods use it. The device-info
     * methods bypass it.
     */
    private JavascriptBridge mJSBridge;

    public TrackerManager(Context context) {
        this.context = context;
    }

    /**
     * Builds the tracker from the stored context on the first call and returns that same instance
     * afterwards. Every tracking method here routes through it.
     */
    private ATTrackingInternet getTracker() {
        if (att == null)
            att = new ATTrackingInternet(context);

        return att;
    }

    /**
     * Same first-use pattern as getTracker(), but for the bridge used by the purchase-tracking
     * methods.
     */
    private JavascriptBridge getAccengageTracker() {
        if (mJSBridge == null)
            mJSBridge = new JavascriptBridge(context);

        return mJSBridge;
    }


    @Override
    public void trackProductDetail(String title, String id) {
        // This overload appends the product id after the title. The one-argument overload below
        // sends the title alone.
        getTracker().trackPage(10, Tag.PRODUCT_DETAIL, title, id);
    }

    @Override
    public void trackProductDetail(String title) {
        getTracker().trackPage(10, Tag.PRODUCT_DETAIL, title);
    }

    @Override
    public void trackLoginDialog() {
        // The login dialog is tracked under TUNNEL, then POPIN, then ACCEDER. The same
        // TUNNEL/POPIN prefix is used by trackRegisterUser and trackLoginUser.
        getTracker().trackPage(10, Tag.TUNNEL, Tag.POPIN, Tag.ACCEDER);
    }

    @Override
    public void trackCartValidation(CartModel cart) {
        // Unlike the plain page calls, this passes the whole CartModel to trackCartConfirmation
        // together with the three tags.
        getTracker().trackCartConfirmation(cart, Tag.TUNNEL, Tag.COMMANDE, Tag.RESUMEN);
    }

    @Override
    public void trackLaunchOrderEmail() {
        // Order-detail actions go to trackingClick with 8, the same number the MY_ACCOUNT page
        // views below use.
        getTracker().trackingClick(8, Tag.MY_ACCOUNT, Tag.DETAIL_ORDER,
                Tag.NULL_ORDER);
    }

    @Override
    public void trackBillDownload() {
        getTracker().trackingClick(8, Tag.MY_ACCOUNT, Tag.DETAIL_ORDER,
                Tag.BILL_DOWNLOAD);
    }

    @Override
    public void trackPayment(PaymentResponse paymentResponse, CartModel cart,
                             String commandReference) {
        // The tracker is called first, then AnalyticsHelper with the token read from
        // R.string.successful_payment_event_token. If the first call throws, the second report
        // never happens.
        getTracker().trackPayment(paymentResponse, cart, commandReference, Tag.TUNNEL, Tag.COMMANDE,
                Tag.COMMANDE_CONFIRMATION);
        AnalyticsHelper.trackSuccessfulPayment(context.getString(
                R.string.successful_payment_event_token), cart, paymentResponse);
    }

    @Override
    public void trackPayment(String paymentMethod, CartModel cart) {
        // This overload sends the same three tags as the detailed one but makes no AnalyticsHelper
        // call. Only the PaymentResponse overload reports the successful-payment event there.
        getTracker().trackPayment(paymentMethod, cart, Tag.TUNNEL, Tag.COMMANDE, Tag.COMMANDE_CONFIRMATION);
    }

    @Override
    public void trackSimplifiedCart() {
        getTracker().trackPage(10, Tag.TUNNEL, Tag.CART, Tag.CART_SIMPLY);
    }

    @Override
    public void trackWelcome() {
        getTracker().trackPage(10, Tag.WELCOME);
    }

    @Override
    public void trackCategory(String categoryName) {
        getTracker().trackPage(10, Tag.PRODUCTS_LIST, categoryName);
    }

    @Override
    public void trackCategoriesList() {
        getTracker().trackPage(10, Tag.CATEGORIES_LIST);
    }

    @Override
    public void trackError() {
        getTracker().trackPage(10, Tag.MAINTENANCE);
    }

    @Override
    public void trackOrderDetail() {
        getTracker().trackPage(8, Tag.MY_ACCOUNT, Tag.COMMANDE, Tag.DETAIL_ORDER);
    }

    @Override
    public void trackOrders() {
        getTracker().trackPage(8, Tag.MY_ACCOUNT, Tag.COMMANDE, Tag.MY_ORDER);
    }

    @Override
    public void trackCart() {
        // CART appears twice on purpose, as the section and as the page. trackSimplifiedCart
        // shares the TUNNEL/CART prefix but ends with CART_SIMPLY.
        getTracker().trackPage(10, Tag.TUNNEL, Tag.CART, Tag.CART);
    }

    @Override
    public void trackAddVoucherCode() {
        getTracker().trackPage(10, Tag.TUNNEL, Tag.CART, Tag.REDUCTION_CODE);
    }

    @Override
    public void trackAddressManager() {
        getTracker().trackPage(10, Tag.TUNNEL, Tag.DELIVERY, Tag.CONTACT_DELIVERY);
    }

    @Override
    public void trackRegisterUser() {
        getTracker().trackPage(10, Tag.TUNNEL, Tag.POPIN, Tag.INSCRIPTION);
    }

    @Override
    public void trackLoginUser() {
        getTracker().trackPage(8, Tag.TUNNEL, Tag.POPIN, Tag.CONNEXION);
    }

    @Override
    public void trackClickConnexion() {
        // CONNEXION is used as both path elements, with 8 and no TUNNEL prefix. This distinguishes
        // it from trackLoginUser, which uses TUNNEL/POPIN/CONNEXION.
        getTracker().trackPage(8, Tag.CONNEXION, Tag.CONNEXION);
    }

    @Override
    public void trackModifyAddress() {
        getTracker().trackPage(10, Tag.TUNNEL, Tag.DELIVERY, Tag.ADDRESS_MODIFY);
    }

    @Override
    public void trackAddAddress() {
        getTracker().trackPage(10, Tag.TUNNEL, Tag.DELIVERY, Tag.ADDRESS_ADD);
    }

    @Override
    public void trackLocationAddress() {
        // The tags are passed as an explicit String array rather than as separate arguments. The
        // same form is used for the header and product clicks further down.
        getTracker().trackingClick(10, new String[]{Tag.DELIVERY, Tag.LOCATION});
    }

    @Override
    public void trackPaymentScreen() {
        // The payment screen goes through trackPageForPayment instead of trackPage, with the same
        // kind of arguments.
        getTracker().trackPageForPayment(10, Tag.TUNNEL, Tag.COMMANDE,
                Tag.CARD_BANK);
    }

    @Override
    public void trackCostDetails() {
        getTracker().trackPage(10, Tag.TUNNEL, Tag.COMMANDE, Tag.RESUMEN_DETAIL);
    }

    @Override
    public void trackErrorPayment() {
    }

    @Override
    public void trackErrorScelliusPayment() {
        // Payment errors share TUNNEL/COMMANDE/COMMANDE_ERROR and differ only in the last tag. The
        // Scellius and PayPal variants are told apart that way.
        getTracker().trackPage(10, Tag.TUNNEL, Tag.COMMANDE, Tag.COMMANDE_ERROR,
                Tag.SCELLIUS_PAYMENT_ERROR);
    }

    @Override
    public void trackErrorPaypalPayment() {
        getTracker().trackPage(10, Tag.TUNNEL, Tag.COMMANDE, Tag.COMMANDE_ERROR,
                Tag.PAYPAL_PAYMENT_ERROR);
    }

    @Override
    public void trackErrorPaypalPaymentConfirmation(String reason) {
        // The caller's reason is appended after the four tags as the last path element and passed
        // on unchanged, including when it is null or empty.
        getTracker().trackPage(10, Tag.TUNNEL,Tag.COMMANDE, Tag.COMMANDE_ERROR, Tag.PAYPAL_PAYMENT_CONFIRMATION_ERROR,reason);
    }

    @Override
    public void trackDeliveryMode() {
        getTracker().trackPage(10, Tag.TUNNEL, Tag.DELIVERY, Tag.DELIVERY_MODE);
    }

    @Override
    public void trackLastPageHeader() {
        // The four header clicks all use 2 and HEADER. Only the second tag changes: LAST_PAGE,
        // CART, RETURN or HOME.
        getTracker().trackingClick(2, new String[]{Tag.HEADER, Tag.LAST_PAGE});
    }

    @Override
    public void trackCartHeader() {
        getTracker().trackingClick(2, new String[]{Tag.HEADER, Tag.CART});
    }

    @Override
    public void trackReturnHeader() {
        getTracker().trackingClick(2, new String[]{Tag.HEADER, Tag.RETURN});
    }

    @Override
    public void trackHomeHeader() {
        getTracker().trackingClick(2, new String[]{Tag.HEADER, Tag.HOME});
    }

    @Override
    public void trackValidVoucher() {
        getTracker().trackingClick(10, new String[]{Tag.CART, Tag.VALID_VOUCHER});
    }

    @Override
    public void trackAddProductFromDetails() {
        getTracker().trackingClick(10, new String[]{Tag.PRODUCT_DETAIL, Tag.ADD_PRODUCT});
    }

    @Override
    public void trackAddProductFromList() {
        getTracker().trackingClick(10, new String[]{Tag.PRODUCTS_LIST, Tag.ADD_PRODUCT});
    }

    @Override
    public void trackAlertProductEmail() {
        getTracker().trackingClick(10, new String[]{Tag.PRODUCT_DETAIL, Tag.ALERT_EMAIL});
    }

    @Override
    public void trackTopList() {
        getTracker().trackingClick(10, new String[]{Tag.PRODUCTS_LIST, Tag.TOP_LIST});
    }

    @Override
    public void trackFilter(String filterName, String filterValue) {
        // filterName and filterValue follow PRODUCTS_LIST/FILTER in that order. For example, name
        // "color" and value "red" give PRODUCTS_LIST, FILTER, color, red.
        getTracker().trackingClick(10, Tag.PRODUCTS_LIST, Tag.FILTER,
                filterName, filterValue);
    }

    @Override
    public void trackSort(String sortType) {
        // The sort type is appended after PRODUCTS_LIST/SORT in the same way as the filter values
        // above.
        getTracker().trackingClick(10, Tag.PRODUCTS_LIST, Tag.SORT, sortType);
    }

    @Override
    public void accengagePurchaseTrackingEvent(String productReference, String transactionId) {
        // The two accengagePurchaseTrackingEvent overloads go to different bridge methods. The
        // reference plus transaction id goes to doAd4PushTracking, and the reference, price and
        // coupon go to doAccengageTrackPurchase.
        getAccengageTracker().doAd4PushTracking(productReference, transactionId);
    }

    @Override
    public void accengagePurchaseTrackingEvent(String productReference, String productPrice,
                                               double coupon) {
        getAccengageTracker().doAccengageTrackPurchase(productReference, productPrice, coupon);
    }

    @Override
    public void accengagePurchaseTracking(HashMap<String, String> productReferences) {
        // The whole map of product references is handed to the map overload of doAd4PushTracking.
        getAccengageTracker().doAd4PushTracking(productReferences);
    }

    @Override
    public void accengageClickToLpNet() {
        Bundle bundle = new Bundle();
        // The key and the value 1 are fixed, so repeated clicks send the same device-info entry
        // again.
        bundle.putInt("click_to_LaPoste_net", 1);
        A4S.get(context).updateDeviceInfo(bundle);
    }

    @Override
    public void accengageTrackLoadUserConnectedScreen(String userTypeKey, String userTypeValue,
                                                      String fidelityKey, String fidelityValue) {
        Bundle bundle = new Bundle();
        // Both keys come from the caller. If userTypeKey equals fidelityKey, Bundle.putString
        // overwrites the first value, and only fidelityValue is sent.
        bundle.putString(userTypeKey, userTypeValue);
        bundle.putString(fidelityKey, fidelityValue);
        A4S.get(context).updateDeviceInfo(bundle);
    }

    @Override
    public void trackPAPLRHome() {
        // The LR screens all use 6 and start their tag path with LR. The next tags name the step,
        // such as WELCOME, BAR_CODE or SHIPPER.
        getTracker().trackPage(6, Tag.LR, Tag.WELCOME);
    }

    @Override
    public void trackDiscoveringTheService() {
        getTracker().trackPage(6, Tag.LR, Tag.DISCOVER_THE_SERVICE);
    }

    @Override
    public void trackChoicePart() {
        getTracker().trackPage(6, Tag.LR, Tag.PARTICULAR);
    }

    @Override
    public void trackChoicePro() {
        getTracker().trackPage(6, Tag.LR, Tag.PROFESSIONAL);
    }

    @Override
    public void trackPageRecipient() {
        getTracker().trackPage(6, Tag.LR, Tag.RECIPIENT);
    }

    @Override
    public void trackValidFlashCode() {
        // Flashing and typing the bar code succeed under the same LR/BAR_CODE prefix, ending in
        // FLASH_OK and SAISIE_OK respectively.
        getTracker().trackPage(6, Tag.LR, Tag.BAR_CODE, Tag.FLASH_OK);
    }

    @Override
    public void trackValidSaisieCode() {
        getTracker().trackPage(6, Tag.LR, Tag.BAR_CODE, Tag.SAISIE_OK);
    }

    @Override
    public void trackPageCodeBar() {
        getTracker().trackPage(6, Tag.LR, Tag.BAR_CODE, Tag.INDICATE);
    }

    @Override
    public void trackPageFlashCode() {
        getTracker().trackPage(6, Tag.LR, Tag.BAR_CODE, Tag.FLASHER);
    }

    @Override
    public void trackChoiceOtherAddress() {
        getTracker().trackPage(6, Tag.LR, Tag.SHIPPER, Tag.FORM);
    }

    @Override
    public void trackPageChoiceAddress() {
        getTracker().trackPage(6, Tag.LR, Tag.SHIPPER, Tag.CHOICE);
    }

    @Override
    public void trackClickFromThisAddress() {
        // These clicks are recorded with trackPage rather than trackingClick. They extend the
        // LR/SHIPPER/CHOICE page path with the chosen option.
        getTracker().trackPage(6, Tag.LR, Tag.SHIPPER, Tag.CHOICE,
                Tag.SEND_FROM_THIS_ADDRESS);
    }

    @Override
    public void trackClickUseOtherAddress() {
        getTracker().trackPage(6, Tag.LR, Tag.SHIPPER, Tag.CHOICE,
                Tag.USE_ANOTHER_ADDRESS);
    }

    @Override
    public void trackClickRegistration() {
        getTracker().trackPage(6, Tag.LR, Tag.SHIPPER, Tag.INSCRIPTION);
    }

    @Override
    public void trackClickLogin() {
        getTracker().trackPage(6, Tag.LR, Tag.SHIPPER, Tag.CONNEXION);
    }

    @Override
    public void trackPageNameSending() {
        getTracker().trackPage(6, Tag.LR, Tag.NAME_SENDING, Tag.NAME);
    }

    @Override
    public void trackNameSendingValidate() {
        getTracker().trackPage(6, Tag.LR, Tag.NAME_SENDING, Tag.NAME_VALIDE);
    }

    @Override
    public void trackNameSendingIgnore() {
        getTracker().trackPage(6, Tag.LR, Tag.NAME_SENDING, Tag.NAME_IGNORE);
    }

    @Override
    public void trackClickConnexionRegistration() {
        getTracker().trackPage(6, Tag.LR, Tag.CONNEXION, Tag.INSCRIPTION);
    }

    @Override
    public void trackClickConnexionLogin() {
        getTracker().trackPage(6, Tag.LR, Tag.CONNEXION, Tag.CONNEXION);
    }

    @Override
    public void trackPageSummary() {
        getTracker().trackPage(6, Tag.LR, Tag.SUMMARY);
    }

    @Override
    public void trackPageConfirmation() {
        getTracker().trackPage(6, Tag.LR, Tag.CONFIRMATION);
    }

    @Override
    public void trackClickSerachOfficePost() {
        // The confirmation-screen buttons are sent with trackingClick under LR/CONFIRMATION, while
        // the confirmation page itself uses trackPage.
        getTracker().trackingClick(6, Tag.LR, Tag.CONFIRMATION, Tag.SEARCH_OFFICE);
    }

    @Override
    public void trackClickSetting() {
        getTracker().trackingClick(6, Tag.LR, Tag.CONFIRMATION, Tag.GO_SETTING);
    }

    @Override
    public void trackClickHome() {
        getTracker().trackingClick(6, Tag.LR, Tag.CONFIRMATION, Tag.RETURN_HOME);
    }

    @Override
    public void trackClickProfil() {
        getTracker().trackingClick(6, Tag.LR, Tag.CONFIRMATION, Tag.GO_PROFIL);
    }

    @Override
    public void trackPageShipperMascadia() {
        // MASCADIA comes before LR here, so these paths begin with a different first tag from
        // every other LR screen.
        getTracker().trackPage(6, Tag.MASCADIA, Tag.LR, Tag.SHIPPER);
    }

    @Override
    public void trackPageRecipientMascadia() {
        getTracker().trackPage(6, Tag.MASCADIA, Tag.LR, Tag.RECIPIENT);
    }

    @Override
    public void trackEchecActivation(String reason) {
        // The failure reason follows the popin tag. trackEchecEnregistrement below uses the same
        // LR/SUMMARY shape with POPIN_ECHEC_ENREGISTREMENT instead.
        getTracker().trackPage(6, Tag.LR, Tag.SUMMARY, Tag.POPIN_ECHEC_ACTIVATION,
                reason);
    }

    @Override
    public void trackEchecEnregistrement(String reason) {
        getTracker().trackPage(6, Tag.LR, Tag.SUMMARY,
                Tag.POPIN_ECHEC_ENREGISTREMENT, reason);
    }

}
