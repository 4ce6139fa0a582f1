/*
 * Drives the cart validation screen. It loads the cart through the cart manager and either hands a
 * non-empty cart to the view or asks the navigator for the empty-cart screen. It reloads the cart
 * after each delete or quantity change. Every manager call first turns the view's loading
 * indicator on, and each callback returns early once the view is no longer active, so a closed
 * screen is never touched. The cart from the latest load is kept in a field and reused when
 * placing an order and when showing costs. Failures go through ErrorHelper, and the navigator
 * opens the error screen when ErrorHelper does not handle them.
 */
package fr.mivaro.mcommercelib.ui.cart.cartValidation;

import fr.mivaro.lapostemobile.api.data.order.CartModification;
import fr.mivaro.lapostemobile.api.data.order.Order;

import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel;
import fr.mivaro.mcommercelib.helper.ErrorHelper;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

public class CartValidationPresenter implements CartValidationContract.Presenter {

    /**
     * Passed to the payment screen together with the order's payment choices form; placeOrder
     * always sends this value.
     */
    public static final String VISA_CARD = "VISA";


    private final CartValidationContract.View view;
    private final BaseNavigator navigator;
    private final ICartManager cartManager;
    /**
     * Last cart delivered by getCart, stored even when it is null or empty and even after the view
     * went inactive; it stays null until the first load answers, and placeOrder and showCostsInfo
     * pass it on as it stands.
     */
    private CartModel cart;

    public CartValidationPresenter(CartValidationContract.View view, BaseNavigator navigator,
                                   ICartManager cartManager) {
        this.view = view;
        this.navigator = navigator;
        this.cartManager = cartManager;

        // Registers with the view during construction, so the view can call into this presenter as
        // soon as the constructor returns.
        this.view.setPresenter(this);
    }


    @Override
    public void start() {
        // The current login state is read here and forwarded through getCart unchanged to the cart
        // manager's merging load.
        getCart(LPAccountManager.getInstance().isUserConnected(view.getContext()));
    }

    @Override
    public void launchWeb(String urlWeb) {
        navigator.navigateToURL(urlWeb);
    }

    @Override
    public void deleteProduct(final boolean isLoggedIn, OrdersEntryModel.OrderEntryModel orderEntry, int quantity) {
        // Both callbacks switch the indicator off; on success getCart switches it on again at once
        // for the reload.
        view.setLoadingIndicator(true);
        cartManager.deleteProductForCart(orderEntry, quantity, new ICartManager.DeleteProductCallback() {
            @Override
            public void onProductDeleted(OrdersEntryModel.OrderEntryModel orderEntryModel, int quantity) {
                if (!view.isActive()) {
                    return;
                }
                view.setLoadingIndicator(false);
                // The whole cart is fetched again instead of editing the displayed one, so entries
                // and totals match what the cart manager now holds.
                getCart(isLoggedIn);

            }

            @Override
            public void onErrorDeletingProduct(ErrorResponse errorResponse) {
                if (!view.isActive()) {
                    return;
                }
                view.setLoadingIndicator(false);
                // A false result from processError means neither callback below handled the error,
                // and only then is the generic error screen opened; both callbacks show the
                // connection error, the invalid-token case included.
                if (!ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        if (navigator != null)
                            navigator.showErrorInternetConnection();
                    }

                    @Override
                    public void onInvalidToken() {
                        if (navigator != null)
                            navigator.showErrorInternetConnection();
                    }
                })) {
                    navigator.navigateToErrorScreen();
                }
            }
        });


    }

    @Override
    public void placeOrder() {
        view.setLoadingIndicator(true);
        cartManager.placeOrder(new ICartManager.PlaceOrderCallback() {
            @Override
            public void onOrderSuccessfullyPlaced(Order order) {
                if (!view.isActive()) {
                    return;
                }
                view.setLoadingIndicator(false);
                // The cart shown on the payment screen is the cached field from the latest
                // getCart, not data taken from the returned order.
                navigator.navigateToPaymentScreen(order.getPaymentChoicesForm(), cart, VISA_CARD);
            }

            @Override
            public void onErrorPlacingOrder(ErrorResponse errorResponse) {
                if (!view.isActive()) {
                    return;
                }
                view.setLoadingIndicator(false);
                if (!ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        if (navigator != null)
                            navigator.showErrorInternetConnection();
                    }

                    @Override
                    public void onInvalidToken() {
                        if (navigator != null)
                            navigator.showErrorInternetConnection();
                    }
                })) {
                    navigator.navigateToErrorScreen();
                }
            }
        });
    }

    @Override
    public void showCostsInfo() {
        // Cost details come from the cached cart, so they reflect the last getCart result.
        navigator.navigateToCostDetails(cart);
    }

    @Override
    public void navigateToAddressManager() {
        navigator.navigateToRecapScreen();
    }

    @Override
    public void changeQuantityOfProduct(final boolean isLoggedIn, OrdersEntryModel.OrderEntryModel orderEntry, int newQuantity) {
        view.setLoadingIndicator(true);
        cartManager.updateProductForCart(orderEntry, newQuantity, new ICartManager.UpdateProductCallback() {
            @Override
            public void onProductUpdated(CartModification updateCartEntry) {
                if (!view.isActive()) {
                    return;
                }
                // Unlike deleteProduct, the indicator is not cleared here; getCart keeps it on and
                // clears it when the reload answers.
                getCart(isLoggedIn);

            }

            @Override
            public void onErrorUpdatingProduct(ErrorResponse errorResponse) {
                if (!view.isActive()) {
                    return;
                }
                view.setLoadingIndicator(false);
                if (!ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        if (navigator != null)
                            navigator.showErrorInternetConnection();
                    }

                    @Override
                    public void onInvalidToken() {
                        if (navigator != null)
                            navigator.showErrorInternetConnection();
                    }
                })) {
                    navigator.navigateToErrorScreen();
                }
            }
        });

    }

    @Override
    public void showProductDetails(String productCode) {
        navigator.navigateToProductDetailsNoCartBar(productCode);
    }

    @Override
    public void closeCart() {
        navigator.closeCartCheckout();
    }

    @Override
    public void goBack() {
        navigator.goBack();
    }

    @Override
    public void goHome() {
        navigator.goToHome();
    }

    /**
     * Single reload path shared by start and the delete and quantity callbacks; isLoggedIn is
     * passed through untouched.
     */
    public void getCart(final boolean isLoggedIn) {
        view.setLoadingIndicator(true);
        cartManager.getCartMergingIfNeeded(isLoggedIn, new ICartManager.GetCartCallback() {
            @Override
            public void onCartLoaded(CartModel savedCart) {
                // Stored before the activity check so the field stays current even if the screen
                // has already gone.
                cart = savedCart;
                if (!view.isActive()) {
                    return;
                }
                view.setLoadingIndicator(false);
                // A null cart, null entries and an empty list all count as empty, so a cart with 0
                // entries goes to the empty-cart screen and sends no tracking tag.
                if (cart != null && cart.getEntries() != null && cart.getEntries().size() != 0) {
                    view.populateCart(cart);

                    // Because every non-empty load sends the tag, it fires again after each delete
                    // or quantity change that leaves items in the cart.
                    sendTag(cart);
                } else {
                    navigator.loadEmptyCart();
                }

            }

            @Override
            public void onErrorLoadingCart(ErrorResponse errorResponse) {
                if (!view.isActive()) {
                    return;
                }
                view.setLoadingIndicator(false);
                if (!ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        if (navigator != null)
                            navigator.showErrorInternetConnection();
                    }

                    @Override
                    public void onInvalidToken() {
                        if (navigator != null)
                            navigator.showErrorInternetConnection();
                    }
                })) {
                    navigator.navigateToErrorScreen();
                }
            }
        });
    }

    /**
     * Fonction qui envoie le tag de validation du panier
     */
    private void sendTag(CartModel cart) {
        BoutiqueMainManager.getInstance().getTracker().trackCartValidation(cart);
    }

}
