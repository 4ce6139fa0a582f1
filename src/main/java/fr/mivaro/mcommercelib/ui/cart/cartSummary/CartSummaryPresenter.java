/*
 * Drives the cart summary screen. It loads the cart through ICartManager, hands it to the view,
 * and turns user actions into cart-manager calls or navigator moves; those actions include
 * quantity changes, deletions, vouchers, cross-sell additions, sticker repackaging and checkout.
 * The last loaded cart and the current voucher are kept in fields that later actions read, so most
 * actions assume a load has already finished. Nearly every asynchronous callback checks
 * view.isActive() before touching the view, then lets ErrorHelper.processError handle connection
 * and token errors before falling back to a screen-specific message. Sticker repackaging chains
 * several calls: delete the unit-sticker entry, re-fetch the cart, then add the lot-12 product
 * and, when asked, the unit product again.
 */
package fr.mivaro.mcommercelib.ui.cart.cartSummary;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import fr.mivaro.lapostemobile.api.data.order.CartModification;
import fr.mivaro.lapostemobile.api.data.order.OrderEntry;
import fr.mivaro.lapostemobile.api.data.voucher.Voucher;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ccu.utilities.UtilsAnonymization;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager;
import fr.mivaro.mcommercelib.base.mngr.product.IProductsManager;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;
import fr.mivaro.mcommercelib.helper.ErrorHelper;
import fr.mivaro.mcommercelib.mcm.mngr.tracking.MCMTracker;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

import java.util.List;

/**
 * The presenter keeps no threading of its own: every result arrives through the manager callbacks,
 * and each callback decides alone whether the view may still be updated.
 */
public class CartSummaryPresenter implements CartSummaryContract.Presenter {

    /**
     * Product codes used both to find a sticker entry already in the cart (findOrderEntrySticker)
     * and to fetch the product to add again (getProduct) during sticker repackaging.
     */
    private static final String STICKER_12_UNITE_CODE = "018203";
    private static final String STICKER_UNITE_CODE = "018202";

    @NonNull
    private final CartSummaryContract.View view;

    @NonNull
    private final ICartManager cartManager;

    @NonNull
    private final BaseNavigator navigator;

    @NonNull
    private final MCMTracker tracker;

    /**
     * Starts as the voucher given to the constructor and is replaced by the first voucher returned
     * from loadVouchers; deleteVoucher does nothing while it is null.
     */
    @Nullable
    private Voucher voucher;

    /**
     * Last cart delivered by loadCart or getCart, stored even when the view is no longer active;
     * null until the first load returns, and read by validateContinue, findOrderEntrySticker,
     * showAlertGoal and the deleteCart fallback.
     */
    @Nullable
    private CartModel cart;

    public CartSummaryPresenter(@NonNull CartSummaryContract.View view, @NonNull ICartManager cartManager,
                                @NonNull BaseNavigator navigator, @NonNull MCMTracker tracker, @Nullable Voucher voucher) {
        this.view = view;
        this.cartManager = cartManager;
        this.navigator = navigator;
        this.tracker = tracker;
        this.voucher = voucher;
        // Registration happens last, after every field is assigned, so the view can call back into
        // a fully built presenter.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // Login state is read fresh from LPAccountManager on every start; addSticker is false so
        // the view is populated but not fully refreshed.
        loadCart(LPAccountManager.getInstance().isUserConnected(view.getCurrentActivity()), false);
    }

    /**
     * Only the first voucher of the returned list is used: with two vouchers, index 0 is shown and
     * stored in the voucher field and the second is ignored; a null or empty list shows the
     * no-voucher state and leaves the field unchanged.
     */
    private void loadVouchers() {
        cartManager.getCartVouchers(new ICartManager.GetCartVouchersCallback() {
            @Override
            public void onGetVouchers(List<Voucher> vouchers) {
                if (!view.isActive()) {
                    return;
                }
                view.setLoadingIndicator(false);
                if (vouchers != null && vouchers.size() > 0) {
                    view.populateVoucher(vouchers.get(0));
                    voucher = vouchers.get(0);
                } else {
                    view.populateNoVoucher();
                }
            }

            @Override
            public void onErrorGettingVouchers(ErrorResponse errorResponse) {
                if (!view.isActive()) {
                    return;
                }
                view.setLoadingIndicator(false);
                // processError returns true when it recognised the error and ran one of these
                // callbacks; only when it returns false does the view get the server message. Both
                // callbacks send the user to the connection-error screen.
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
                    view.onErrorGettingVouchers(errorResponse.getMessage());
                }
            }
        });
    }

    /**
     * Shared cart loader; addSticker only decides whether the view gets a full refreshScreen after
     * populateCart, which callers use after a change to the cart contents.
     */
    private void loadCart(boolean isUserConnected, boolean addSticker) {
        view.setLoadingIndicator(true);
        cartManager.getCartMergingIfNeeded(isUserConnected, new ICartManager.GetCartCallback() {

            @Override
            public void onCartLoaded(CartModel cartModel) {
                // The cart is stored before the activity check so later actions such as
                // validateContinue see the newest cart even if the screen was paused meanwhile.
                CartSummaryPresenter.this.cart = cartModel;
                if (!view.isActive()) {
                    return;
                }
                view.setLoadingIndicator(false);
                // refreshCartInfo runs for every loaded cart, including an empty one, before the
                // empty case hands over to the navigator.
                view.refreshCartInfo(CartSummaryPresenter.this.cart);
                // A cart with zero total items switches to the empty-cart screen instead of
                // populating the list, so refreshScreen is never called for an empty cart even
                // when addSticker is true.
                if (CartSummaryPresenter.this.cart.getTotalItems() == 0) {
                    navigator.loadEmptyCart();
                } else {
                    view.populateCart(CartSummaryPresenter.this.cart);
                    if (addSticker) {
                        view.refreshScreen();
                    }
                }
            }

            @Override
            public void onErrorLoadingCart(ErrorResponse errorResponse) {

                // The anonymization checks run before the activity check, so the user is
                // disconnected and sent to the not-connected screen even if this view is no longer
                // active; the loading indicator is left as it was in these two cases.
                if (UtilsAnonymization.isErrorUserInProcessAnonymization(errorResponse)) {
                    UtilsAnonymization.disconnectUserGoToNotConnectedScreen("Votre compte n'est plus accessible. Votre demande de suppression de vos données est en cours de traitement.",view.getCurrentActivity());
                    return;
                }
                if(UtilsAnonymization.isErrorUserFinishedAnonymization(errorResponse)) {
                    UtilsAnonymization.disconnectUserGoToNotConnectedScreen("L’email ou le mot de passe est incorrect", view.getCurrentActivity());
                    return;
                }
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
                    view.onErrorLoadingCart(errorResponse.getMessage());
                }
            }
        });
    }

    @Override
    public void showAlertGoal(boolean isUserLogged) {
        // The positive choice opens the mobile site; the negative one deletes the whole cart using
        // the code of the last loaded cart, so a cart must have loaded before this dialog is
        // answered.
        navigator.launchAlertDialog(R.string.mc_goal_description, R.string.mc_goal_title, R.string.mc_goal_positif_button, R.string.mc_goal_negatif_button, false, new AlertDialogFragment.AlertDialogListener() {
            @Override
            public void onPositiveButton() {
                view.openMobileSite();
            }

            @Override
            public void onNegativeButton() {
                deleteCart(isUserLogged, cart.getCode());
            }
        });
    }

    @Override
    public void openCrosselingProduct(String code) {
        // Cross-sell products open with the regular details route, while cart entries use the
        // NoCartBar variants further down.
        navigator.navigateToProductDetails(code);
    }

    @Override
    public void addCrosselingProduct(String code) {
        // The indicator shown here is cleared by addProduct's callbacks or by
        // showErrorLoadingProduct, depending on which step fails.
        view.setLoadingIndicator(true);
        // Two steps: the product is fetched by code to get its model, then exactly one unit is
        // added through addProduct.
        Injection.provideProductManager().getProduct(code, new IProductsManager.GetProductCallback() {
            @Override
            public void onProductLoaded(ProductModel productModel) {
                CartSummaryPresenter.this.addProduct(productModel, 1);
            }

            @Override
            public void onErrorLoadingProduct(ErrorResponse errorResponse) {
                showErrorLoadingProduct(errorResponse);
            }
        });
    }

    @Override
    public void openErrorScreen() {
        navigator.navigateToErrorScreen();
    }

    @Override
    public void editVoucher(Voucher voucher, Fragment targetFragment) {
        navigator.navigateToEditVoucher(voucher, targetFragment);
    }

    /**
     * Adding a voucher passes the same gate as checkout: a cart with units and a connected user.
     */
    @Override
    public void addNewVoucher(boolean isUserConnected, Fragment targetFragment) {
        if (validateContinue(isUserConnected, this.cart)) {
            navigator.navigateToAddNewVoucher(targetFragment);
        }
    }

    @Override
    public void reloadVouchers() {
        // Guests never trigger a voucher request; the voucher area keeps whatever it showed
        // before.
        if (LPAccountManager.getInstance().isUserConnected(view.getCurrentActivity())) {
            loadVouchers();
        }
    }

    /**
     * Linear scan comparing product codes case-insensitively; returns the first matching entry, or
     * null when no entry matches, and that null is passed on unchanged to deleteProductForCart.
     */
    private OrdersEntryModel.OrderEntryModel findOrderEntrySticker(String productId) {
        for (OrdersEntryModel.OrderEntryModel entry : this.cart.getEntries()) {
            if (entry.getProduct().getCode().equalsIgnoreCase(productId)) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public void reloadCartStickersLot12(boolean isUserConnected, int qte_unity, int quantity_lot_12) {
        // Passing qte_in_cart as 0 makes the follow-up add only the lot-12 product after the
        // unit-sticker entry is removed.
        OrdersEntryModel.OrderEntryModel entrySticker = findOrderEntrySticker(STICKER_UNITE_CODE);

        deleteStickersAndReloadInPackaging(isUserConnected, entrySticker, qte_unity, quantity_lot_12,0);
    }

    /**
     * A non-zero qte_in_cart makes the follow-up add both products. With qte_in_cart 3,
     * quantity_lot_12 2 and qte_unity 5, the unit-sticker entry is deleted with quantity 5, then 2
     * lot-12 products are added, then 5 unit products; qte_in_cart 0 behaves like
     * reloadCartStickersLot12.
     */
    @Override
    public void reloadCartAllStickers(boolean isUserConnected, int qte_in_cart, int quantity_lot_12, int qte_unity) {
        OrdersEntryModel.OrderEntryModel entrySticker = findOrderEntrySticker(STICKER_UNITE_CODE);

        deleteStickersAndReloadInPackaging(isUserConnected, entrySticker, qte_unity, quantity_lot_12, qte_in_cart);
    }


    /**
     * The quantity given to deleteProductForCart is qte_radio_lot_12_unity, the same number
     * re-added as unit stickers in the both-products branch.
     */
    private void deleteStickersAndReloadInPackaging(boolean isUserConnected, OrdersEntryModel.OrderEntryModel entrySticker, int qte_radio_lot_12_unity, int qte_input_lot_12, int qte_in_cart) {
        view.setLoadingIndicator(true);
        cartManager.deleteProductForCart(entrySticker, qte_radio_lot_12_unity, new ICartManager.DeleteProductCallback() {
            @Override
            public void onProductDeleted(OrdersEntryModel.OrderEntryModel product, int quantity) {
                if (!view.isActive()) {
                    return;
                }
                // getCart only starts a request; the additions below are started right after
                // without waiting for the new cart, so both run side by side.
                getCart(isUserConnected);
                // qte_in_cart is used only as a switch here, choosing between the single-product
                // and two-product chains.
                if (qte_in_cart == 0) {
                    addStickers12(qte_input_lot_12);
                } else {
                    addStickers12andUnity(qte_input_lot_12,qte_radio_lot_12_unity);
                }
            }

            @Override
            public void onErrorDeletingProduct(ErrorResponse errorResponse) {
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
                    // Unlike loadCart, an unrecognised delete error here leaves the screen for the
                    // error screen instead of showing a message.
                    navigator.navigateToErrorScreen();
                }

            }
        });
    }

    /**
     * The lot-12 product is fetched first because addProduct needs a ProductModel; addProduct then
     * clears the loader and refreshes the screen.
     */
    private void addStickers12(int quantity) {
        IProductsManager productManager = Injection.provideProductManager();
        productManager.getProduct(STICKER_12_UNITE_CODE, new IProductsManager.GetProductCallback() {
            @Override
            public void onProductLoaded(ProductModel productModel) {
                CartSummaryPresenter.this.addProduct(productModel, quantity);
            }

            @Override
            public void onErrorLoadingProduct(ErrorResponse errorResponse) {
                showErrorLoadingProduct(errorResponse);
            }
        });
    }

    /**
     * Four calls run strictly in sequence: fetch the lot-12 product, add quantity_lot_12 of it,
     * fetch the unit product, add qte_radio_lot_12_unity of it. Each step starts only after the
     * one before succeeds, so a failure at any step stops the chain and the later products are not
     * added.
     */
    private void addStickers12andUnity(int quantity_lot_12, int qte_radio_lot_12_unity) {
        IProductsManager productManager = Injection.provideProductManager();
        productManager.getProduct(STICKER_12_UNITE_CODE, new IProductsManager.GetProductCallback() {
            @Override
            public void onProductLoaded(ProductModel productModel) {
                cartManager.addProductToCart(productModel.getWrappedProduct().getCode(), quantity_lot_12, new ICartManager.AddProductToCartCallback() {
                    @Override
                    public void onProductAdded(CartModification cartModification, int quantity) {
                        if (!view.isActive()) {
                            return;
                        }
                        // The unit product is looked up only after the lot-12 addition succeeded,
                        // so the cart never receives the unit product alone from this chain.
                        productManager.getProduct(STICKER_UNITE_CODE, new IProductsManager.GetProductCallback() {
                            @Override
                            public void onProductLoaded(ProductModel productModel) {
                                cartManager.addProductToCart(productModel.getWrappedProduct().getCode(), qte_radio_lot_12_unity, new ICartManager.AddProductToCartCallback() {
                                    @Override
                                    public void onProductAdded(CartModification cartModification1, int quantity) {
                                        if (!view.isActive()) {
                                            return;
                                        }
                                        view.setLoadingIndicator(false);
                                        // The view receives the sum of both requested quantities
                                        // rather than what the manager reported; with 2 lot-12 and
                                        // 5 unit products it is told 7, and the status code of the
                                        // second addition is used. No refreshScreen follows here,
                                        // unlike addProduct.
                                        view.onProductAdded(cartModification1,qte_radio_lot_12_unity + quantity_lot_12, cartModification1.getStatusCode());

                                    }

                                    @Override
                                    public void onErrorAddingProduct(ErrorResponse errorResponse) {
                                        view.setLoadingIndicator(false);
                                        if (!view.isActive()) {
                                            return;
                                        }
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
                                            view.showErrorAddingProduct(errorResponse.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onProductOutOfStock() {
                                        view.setLoadingIndicator(false);
                                        if (!view.isActive()) {
                                            return;
                                        }
                                        // Out-of-stock has its own callback with no ErrorResponse,
                                        // so a fixed message is shown instead of a server one.
                                        view.showErrorAddingProduct("Out of stock");
                                    }
                                });
                            }

                            @Override
                            public void onErrorLoadingProduct(ErrorResponse errorResponse) {
                                showErrorLoadingProduct(errorResponse);
                            }
                        });
                    }

                    @Override
                    public void onErrorAddingProduct(ErrorResponse errorResponse) {
                        view.setLoadingIndicator(false);
                        if (!view.isActive()) {
                            return;
                        }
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
                            view.showErrorAddingProduct(errorResponse.getMessage());
                        }
                    }

                    @Override
                    public void onProductOutOfStock() {
                        view.setLoadingIndicator(false);
                        if (!view.isActive()) {
                            return;
                        }
                        view.showErrorAddingProduct("Out of stock");
                    }
                });

            }

            @Override
            public void onErrorLoadingProduct(ErrorResponse errorResponse) {
                showErrorLoadingProduct(errorResponse);
            }
        });
    }

    /**
     * Shared failure handler for every getProduct call in this class (cross-sell and both sticker
     * chains); since those lookups are the first half of an add, the message goes through
     * showErrorAddingProduct.
     */
    private void showErrorLoadingProduct(ErrorResponse errorResponse) {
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
            view.showErrorAddingProduct(errorResponse.getMessage());
        }
    }

    @Override
    public void refreshCart() {
        // Same load as start, re-reading the login state so a login made meanwhile is picked up.
        loadCart(LPAccountManager.getInstance().isUserConnected(view.getCurrentActivity()), false);
    }


    /**
     * Final step of the single-product add paths (cross-sell and lot-12 stickers); on success it
     * clears the loader, reports the addition and fully refreshes the screen.
     */
    private void addProduct(ProductModel product, int quantity) {
        // Pass the product code to be added to the cart and the quantity requested
        cartManager.addProductToCart(product.getWrappedProduct().getCode(), quantity, new ICartManager.AddProductToCartCallback() {
            @Override
            public void onProductAdded(CartModification cartModification, int quantity) {
                if (!view.isActive()) {
                    return;
                }
                view.setLoadingIndicator(false);
                // The quantity here is the callback parameter, which shadows the method argument,
                // so the view shows the count reported by the cart manager.
                view.onProductAdded(cartModification, quantity, cartModification.getStatusCode());
                view.refreshScreen();
            }

            @Override
            public void onErrorAddingProduct(ErrorResponse errorResponse) {
                view.setLoadingIndicator(false);
                if (!view.isActive()) {
                    return;
                }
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
                    view.showErrorAddingProduct(errorResponse.getMessage());
                }
            }

            @Override
            public void onProductOutOfStock() {
                view.setLoadingIndicator(false);
                if (!view.isActive()) {
                    return;
                }
                view.showErrorAddingProduct("Out of stock");
            }
        });
    }

    /**
     * Public lighter reload used after sticker deletion. Unlike loadCart it leaves the loading
     * indicator alone on success, skips refreshCartInfo and empty-cart navigation, and sends a
     * cart-validation tag after populating.
     */
    public void getCart(boolean isUserConnected) {
        cartManager.getCartMergingIfNeeded(isUserConnected, new ICartManager.GetCartCallback() {

            @Override
            public void onCartLoaded(CartModel cartModel) {
                CartSummaryPresenter.this.cart = cartModel;
                if (!view.isActive()) {
                    return;
                }
                // A missing cart or one with no entries leaves the screen unchanged and sends no
                // tag, although the field was already overwritten above.
                if (cart == null || cart.getEntries() == null || cart.getEntries().size() == 0) {
                    return;
                }

                view.populateCart(cart);

                // Track the cart validation
                sendTag(cart);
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
                    // Unrecognised errors here go to the error screen, as in the sticker delete
                    // path, not to an inline message.
                    navigator.navigateToErrorScreen();
                }
            }
        });
    }

    private void sendTag(CartModel cart) {
        // Tracking goes through BoutiqueMainManager's tracker, not through the tracker field
        // injected into this presenter.
        BoutiqueMainManager.getInstance().getTracker().trackCartValidation(cart);
    }

    /**
     * The loading indicator shown here stays on through the reload and is cleared by loadCart once
     * the new cart arrives.
     */
    @Override
    public void updateQuantityOfProduct(boolean isUserConnected, OrdersEntryModel.OrderEntryModel orderEntry, int quantity) {
        view.setLoadingIndicator(true);
        cartManager.updateProductForCart(orderEntry, quantity, new ICartManager.UpdateProductCallback() {
            @Override
            public void onProductUpdated(CartModification cartModification) {
                if (!view.isActive()) {
                    return;
                }
                // When the server caps the order, the view is told the quantity actually added
                // instead of the one requested; asking for 10 when only 5 could be added reports 5
                // with the maxOrderQuantityExceeded status.
                if(cartModification.getStatusCode().equals("maxOrderQuantityExceeded"))
                    view.onProductAdded(cartModification, cartModification.getQuantityAdded().intValue(), cartModification.getStatusCode());
                else
                    view.onProductAdded(cartModification, quantity, cartModification.getStatusCode());
                // The cart is reloaded with addSticker true so the screen is refreshed once the
                // new cart arrives. loadCart checks the activity again when the cart arrives.
                loadCart(isUserConnected, true);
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
                    openErrorScreen();
                }
            }
        });
    }

    @Override
    public void showProductDetails(String productId) {
        navigator.navigateToProductDetailsNoCartBar(productId);
    }

    @Override
    public void showServiceDetails(OrderEntry entry, String productId) {
        navigator.navigateToServiceDetailsNoCartBar(entry, productId);
    }

    @Override
    public void continueCheckout(boolean isUserConnected) {
        // Both checks live in validateContinue, which shows the matching alert itself, so nothing
        // else happens here when it refuses.
        if (validateContinue(isUserConnected, this.cart)) {
            navigator.navigateToRecapScreen();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: an empty cart for a guest shows
     * only the no-products alert. It counts units with getTotalUnitCount, whereas loadCart tests
     * getTotalItems for the empty case.
     */
    private boolean validateContinue(boolean isUserConnected, CartModel cart) {
        if (cart.getTotalUnitCount() == 0) {
            view.showAlertNoProductsOnCart();
            return false;
        } else if (!isUserConnected) {
            view.showAlertNotLoggedIn();
            return false;
        }
        return true;
    }

    @Override
    public void launchLoginDialog() {
        // The tracking event is sent before the dialog is shown, whatever the user then picks.
        tracker.trackLoginDialog();
        navigator.launchAlertDialog(R.string.mc_access_description, R.string.mc_access_title,
                R.string.mc_access_inscription, R.string.mc_access_connexion, true,
                new AlertDialogFragment.AlertDialogListener() {
                    @Override
                    public void onPositiveButton() {
                        // The positive button leads to registration and the negative one to login,
                        // matching the inscription and connexion labels passed above.
                        navigator.navigateToRegisterScreen();
                    }

                    @Override
                    public void onNegativeButton() {
                        navigator.navigateToLoginScreen();
                    }
                });
    }

    @Override
    public void goHome() {
        navigator.goToHome();
    }

    /**
     * The outcome is one of three: success, a rejected code, or a request error; only success
     * sends the valid-voucher tracking event, after the view was updated.
     */
    @Override
    public void validateVoucher(String voucherCode) {
        view.setLoadingIndicator(true);
        cartManager.applyVoucherForCart(voucherCode, new ICartManager.ApplyVoucherForCartCallback() {
            @Override
            public void onVoucherSuccessfullyApplied(String addedVoucherStaffel) {
                if (!view.isActive()) {
                    return;
                }
                view.setLoadingIndicator(false);
                view.onVoucherSuccessfullyApplied(addedVoucherStaffel);
                BoutiqueMainManager.getInstance().getTracker().trackValidVoucher();
            }

            @Override
            public void onWrongVoucher(String wrongVoucherStaffel) {
                if (!view.isActive()) {
                    return;
                }
                view.setLoadingIndicator(false);
                // A rejected code is not treated as an error: it gets its own view callback and
                // never reaches ErrorHelper.
                view.onApplyingWrongVoucher(wrongVoucherStaffel);
            }

            @Override
            public void onErrorApplyingVoucher(ErrorResponse errorResponse) {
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
                    view.onErrorSettingVoucher(errorResponse.getMessage());
                }
            }
        });
    }

    /**
     * Builds a platform AlertDialog directly instead of going through the navigator; from Lollipop
     * on it uses the Material alert theme, on older systems the default theme.
     */
    @Override
    public void deleteVoucher() {
        if (voucher == null) {
            return;
        }
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(view.getCurrentActivity(), android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(view.getCurrentActivity());
        }
        builder.setTitle("Êtes-vous sûr de vouloir supprimer ce code de réduction ?")
                .setMessage("Si aucun achat n'a été effectué avec ce code, vous pourrez l'utiliser pendant sa période de validité.")
                .setPositiveButton("Supprimer", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the request starts so only the loading
                        // indicator stays on screen.
                        dialog.dismiss();
                        view.setLoadingIndicator(true);
                        // The voucher field is read when the button is pressed, not when the
                        // dialog was built, so a voucher stored by loadVouchers in between is the
                        // one deleted.
                        cartManager.deleteVoucherForCart(voucher.getVoucherCode(), new ICartManager.DeleteVoucherForCartCallback() {
                            @Override
                            public void onVoucherDeleted(String staffel) {
                                if (!view.isActive()) {
                                    return;
                                }
                                view.setLoadingIndicator(false);
                                // The view receives the staffel string returned by the manager;
                                // the voucher field is not cleared here.
                                view.onVoucherDeleted(staffel);
                            }

                            @Override
                            public void onErrorDeletingVoucher(ErrorResponse errorResponse) {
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
                                    view.onErrorDeletingVoucher(errorResponse.getMessage());
                                }
                            }
                        });
                    }
                })
                .setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog; no request is sent and the voucher
                        // stays.
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void openDeliveryInfoScreen() {
        navigator.navigateToDeliveryInfoScreen();
    }

    /**
     * Tries to delete the whole cart by code; on success the view goes home, and on failure each
     * entry is removed one at a time.
     */
    @Override
    public void deleteCart(boolean isUserConnected, String cartCode) {
        view.setLoadingIndicator(true);
        cartManager.deleteCart(cartCode, new ICartManager.DeleteCartCallback() {
            @Override
            public void onCartDeleted() {
                if (!view.isActive()) {
                    return;
                }
                view.setLoadingIndicator(false);
                view.openHome();
            }

            @Override
            public void onErrorDeletingCart() {
                // The fallback walks the last loaded cart and deletes every entry with its full
                // quantity; a cart with 3 entries triggers 3 delete requests, each followed by its
                // own loadCart on success. This callback receives no ErrorResponse, so no error is
                // shown.
                for (int i = 0; i < cart.getEntries().size(); i++) {
                    deleteProduct(isUserConnected, cart.getEntries().get(i), cart.getEntries().get(i).getQuantity().intValue());
                }
            }
        });
    }

    /**
     * Used for single removals and as the deleteCart fallback; success hands over to loadCart,
     * which re-checks the activity and switches to the empty-cart screen when nothing is left.
     */
    @Override
    public void deleteProduct(boolean isUserConnected, OrdersEntryModel.OrderEntryModel orderEntry, final int quantity) {
        view.setLoadingIndicator(true);
        cartManager.deleteProductForCart(orderEntry, quantity, new ICartManager.DeleteProductCallback() {
            @Override
            public void onProductDeleted(OrdersEntryModel.OrderEntryModel product, int quantity) {
                loadCart(isUserConnected, false);
            }

            @Override
            public void onErrorDeletingProduct(ErrorResponse errorResponse) {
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
                    // Unrecognised delete errors leave for the error screen rather than showing a
                    // message.
                    openErrorScreen();
                }
            }
        });
    }

    @Override
    public void closeCart() {
        // Closing is left entirely to the navigator; no cart state is saved or cleared here.
        navigator.closeCartCheckout();
    }

    @Override
    public void showErrorScreen() {
        // Same destination as openErrorScreen; both exist so either interface entry point can be
        // used.
        navigator.navigateToErrorScreen();
    }
}
