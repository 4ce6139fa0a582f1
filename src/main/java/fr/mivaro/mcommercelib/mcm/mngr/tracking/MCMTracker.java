/*
 * Declares the tracking events that the commerce screens report, with one method for each user
 * action or page. A few methods also take the data to attach to the event, such as a category or
 * product name, a filter, a sort value, a cart or a payment response. The first group, marked
 * ACCENGAGE, takes raw fields or a map of values instead of a screen event. Implementations decide
 * where each event is sent. The interface holds no state and requires no call order.
 */
package fr.mivaro.mcommercelib.mcm.mngr.tracking;

import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.payment.PaymentResponse;

import java.util.HashMap;

/**
 * Available tracking methods
 */
public interface MCMTracker {

    //ACCENGAGE

    void accengagePurchaseTracking(HashMap<String, String> map);
    /**
     * Takes no arguments, so an implementation can only report that the event happened.
     */
    void accengageClickToLpNet();
    /**
     * Passes the connected user's identity fields as separate strings, in the order first name,
     * last name, email and customer id.
     */
    void accengageTrackLoadUserConnectedScreen(String firstName, String lastName, String email,String customerId);
    /**
     * Quantity is passed as a string, the same as the product code.
     */
    void accengagePurchaseTrackingEvent(String productCode, String productQuantity);
    /**
     * Same event as the two-argument overload, with the order total added as a double.
     */
    void accengagePurchaseTrackingEvent(String productCode, String productQuantity, double totalPrice);

    void trackError();

    void trackTopList();

    void trackReturnHeader();

    void trackHomeHeader();

    void trackCartHeader();

    void trackLastPageHeader();

    void trackAlertProductEmail();

    void trackCategoriesList();

    /**
     * The category name is the only detail attached to this event.
     */
    void trackCategory(String categoryName);

    /**
     * Overloaded below with a version that also takes a product id.
     */
    void trackProductDetail(String productName);

    void trackAddProductFromList();

    void trackAddProductFromDetails();

    void trackCart();

    /**
     * Receives the whole cart, so an implementation can read its lines and totals when validation
     * happens.
     */
    void trackCartValidation(CartModel cart);

    void trackSimplifiedCart();

    void trackLoginUser();

    void trackLoginDialog();

    void trackOrderDetail();

    void trackRegisterUser();

    void trackAddressManager();

    void trackAddVoucherCode();

    void trackValidVoucher();

    void trackCostDetails();

    void trackLaunchOrderEmail();

    /**
     * Carries the filter type and the chosen value as two separate strings.
     */
    void trackFilter(String filterType, String value);

    void trackSort(String sortValue);

    /**
     * Takes the product id before the name, unlike the single-argument version above.
     */
    void trackProductDetail(String productId, String productName);

    /**
     * Reports the chosen payment mode as a string, together with the cart it applies to.
     */
    void trackPayment(String paymentMode, CartModel cart);

    /**
     * Takes the payment response in place of a mode string, plus a third string argument named CB.
     */
    void trackPayment(PaymentResponse paymentResponse, CartModel cart, String CB);

    /**
     * The reason string describes why the confirmation failed.
     */
    void trackErrorPaypalPaymentConfirmation(String reason);

    void trackOrders();

    void trackAddAddress();

    void trackClickConnexion();

    void trackEchecEnregistrement(String value);

    void trackEchecActivation(String value);

    void trackClickSetting();

    void trackDiscoveringTheService();

    void trackClickRegistration();

    void trackClickLogin();

    void trackWelcome();

    void trackClickProfil();

    void trackClickHome();

    void trackClickConnexionLogin();

    void trackClickConnexionRegistration();

    void trackPAPLRHome();

    void trackLocationAddress();

    void trackPageChoiceAddress();

    void trackClickFromThisAddress();

    void trackPageCodeBar();

    void trackValidSaisieCode();

    void trackPageFlashCode();

    void trackValidFlashCode();

    void trackPageRecipient();

    void trackChoicePro();

    void trackChoicePart();

    void trackChoiceOtherAddress();

    void trackClickUseOtherAddress();

    void trackClickSerachOfficePost();

    void trackPageNameSending();

    void trackNameSendingValidate();

    void trackNameSendingIgnore();

    void trackDeliveryMode();

    void trackPageShipperMascadia();

    void trackPageRecipientMascadia();

    void trackPageConfirmation();

    void trackModifyAddress();

    void trackPageSummary();

    void trackBillDownload();

    void trackPaymentScreen();

    void trackErrorPayment();

    void trackErrorPaypalPayment();

    void trackErrorScelliusPayment();
}
