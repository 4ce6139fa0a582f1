/*
 * Declares the navigation actions the commerce screens can request: login and registration, cart
 * and checkout, product lists and details, payment results, addresses, orders, error screens, and
 * returns to home or the main menu. Callers name a destination and pass the data it needs, such as
 * a CartModel, an order code, a product code or a ReexContract. How each destination is shown is
 * left to the implementation.
 */
package fr.mivaro.mcommercelib.ui.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import fr.mivaro.lapostemobile.api.data.order.OrderEntry;
import fr.mivaro.lapostemobile.api.data.order.OrderHistory;
import fr.mivaro.lapostemobile.api.data.order.ReexContract;
import fr.mivaro.lapostemobile.api.data.voucher.Voucher;

import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment;
import fr.mivaro.mcommercelib.base.model.address.mascadia.AddressValidation;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.payment.PaymentResponse;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;
import fr.mivaro.lapostemobile.api.query.MCMProductQuery;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;

public interface BaseNavigator {
    void navigateToLoginScreen();

    /**
     * Takes the title, message and both button labels as ints, together with a cancellable flag
     * and an AlertDialogFragment.AlertDialogListener.
     */
    void launchAlertDialog(int title, int message, int positiveButton, int negativeButton, boolean isCancellable, AlertDialogFragment.AlertDialogListener pushNotificationActivationListener);

    void goToHome();

    void launchOrderEmail();

    void loadEmptyCart();

    void navigateToAddNewVoucher(Fragment fragment);

    void navigateToEditVoucher(Voucher voucherSelected, Fragment promotionListFragment);

    void navigateToRegisterScreen();

    void navigateToURL(String url);

    void navigateToCartDetails();

    /**
     * This overload names the cart by code; the form without arguments leaves the choice of cart
     * to the implementation.
     */
    void navigateToCartDetails(String cartCode);

    void navigateToProductsList(MCMProductQuery productQuery);

    /**
     * Same destination as the single-argument form, with a toolbar title supplied by the caller.
     */
    void navigateToProductsList(MCMProductQuery productQuery, String toolbarTitle);

    void navigateToProductsListByKeyWords(Activity activity, String queryString);

    void navigateToCartSummary(Context context);

    /**
     * Three error-screen entry points follow, told apart only by their names: one with a back
     * stack, one plain, and one from the simplified cart.
     */
    void navigateToErrorScreenWithBackStack();

    void navigateToErrorScreen();

    void navigateToErrorScreenFromSimplifiedCart();

    void navigateToErrorPayment(String type);

    void openRXWithData(Context context, ReexContract typeRXOperation, String orderId);

    void closeCartCheckout();

    void navigateToCartValidation();

    void navigateToBoutique();

    void navigateToProductDetails(String code);

    void navigateToProductDetailsNoCartBar(String code);

    void navigateToResultNewCode(ReexContract typeRXOperation);

    void navigateToValidateNewCode(ReexContract typeRXOperation);

    void goToLocator();

    void navigateToLocatorWithRetrievalPoint(String retrievalPointId);

    void navigateToCatalogById(String id, Class master);

    /**
     * The address form and the suggested-address screen both take an int requestCode from the
     * caller, alongside the MCMAddressModel.
     */
    void navigateToAddressForm(MCMAddressModel addressModel, int requestCode);

    void navigateToRecapScreen();

    void navigateToPaymentScreen(String mode, CartModel cart, String fid);

    /**
     * The success screen after payment takes the PaymentResponse, the cart, a payment code and a
     * subscription id; the PayPal variant below needs only an order code and the cart.
     */
    void navigateToSuccessPayment(PaymentResponse paymentResponse, CartModel cart, String paymentCode, String subscriptionId);

    void navigateToSuccessPaypalPayment(String orderCode, CartModel cart);

    void goBack();

    void navigateToEmptyCartSimplifiedFragment();

    void navigateToImageFullScreen(ProductModel product, int position);

    void returnToAddressManagement();

    void navigateToCurrentLocationScreen();

    void navigateToCategories();

    void navigateToMyOrders();

    void returnMainMenu();

    void navigateToCommandeDetails(ReexContract typeRXOperation, String currentOrderCode);

    void navigateToServiceDetailsNoCartBar(OrderEntry orderEntry, String orderCode);

    void navigateToOrderDetail(OrderHistory orderHistory);

    void navigateToReprogramDeliveryForShipment(String shipmentCode);

    void navigateToPAPLRActivity();

    void navigateToCostDetails(CartModel cart);

    void navigateToDeliveryInfoScreen();

    void goToRocsModule();

    void navigateToBlankScreen(String title, String message, String message_2, CartModel cart);

    void navigateToFavoriteOffice();

    void returnHome();

    void showErrorInternetConnection();

    void showSuggestedAddresses(MCMAddressModel address, AddressValidation messages, int requestCode);
}
