/*
 * Drives the simplified cart screen: start() loads the cart through the cart manager, and the
 * result either opens the empty-cart screen or fills the view. Delete and quantity changes go to
 * the manager, and on success the whole cart is reloaded through the same load path. The loading
 * indicator is shown before each manager call and hidden only in callbacks that find the view
 * still active. Load errors go straight to the error screen. Delete and update errors first go
 * through ErrorHelper, which can show an internet-connection message instead.
 */
package fr.mivaro.mcommercelib.ui.cart.cartSimplified;

import android.content.Context;

import fr.mivaro.lapostemobile.api.data.order.CartModification;

import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel;
import fr.mivaro.mcommercelib.helper.ErrorHelper;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

public class CartSimplifiedPresenter implements CartSimplifiedContract.Presenter {
    private final CartSimplifiedContract.View view;
    /**
     * Last cart returned by the manager. It is written on every successful load, even when the
     * view is gone, and processCart reads it.
     */
    protected CartModel cart;
    private final ICartManager cartManager;
    private final BaseNavigator navigator;

    /**
     * Registers itself with the view at once, so the view holds its presenter before start() runs.
     */
    CartSimplifiedPresenter(ICartManager cartManager, BaseNavigator navigator,
                            CartSimplifiedContract.View cartView) {
        this.cartManager = cartManager;
        this.navigator = navigator;

        this.view = cartView;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // Reads the connection state at each start and passes it straight to the manager through
        // loadCart.
        loadCart(LPAccountManager.getInstance().isUserConnected(view.getContext()));
    }

    private void loadCart(boolean userConnected) {
        // Shown before the asynchronous call. Only the callbacks below hide it, and only while the
        // view is active.
        view.setLoadingIndicator(true);

        cartManager.getCartMergingIfNeeded(userConnected, new ICartManager.GetCartCallback() {
            @Override
            public void onCartLoaded(CartModel cart) {
                // Stored before the active check, so the presenter keeps the newest cart even if
                // the screen is no longer shown.
                CartSimplifiedPresenter.this.cart = cart;

                // Stops UI calls on a view that is no longer active. The indicator is left
                // untouched in that case.
                if (!view.isActive()) {
                    return;
                }

                view.setLoadingIndicator(false);
                processCart();
            }

            @Override
            public void onErrorLoadingCart(ErrorResponse data) {
                if (!view.isActive()) {
                    return;
                }

                view.setLoadingIndicator(false);
                // Load failures skip ErrorHelper and always lead to the generic error screen.
                openErrorScreen();
            }
        });
    }

    private void processCart() {
        // Runs before the branch, so it also sees empty carts.
        refreshCartInfo(this.cart);
        // With 0 items the navigator opens the empty-cart fragment and populateCart is not called.
        // With 3 items the view is filled.
        if (this.cart.getTotalItems() == 0) {
            navigator.navigateToEmptyCartSimplifiedFragment();
        } else {
            view.populateCart(cart);
        }
    }

    /**
     * Empty here. Because it is public and not final, a subclass can override it to react to each
     * loaded cart.
     */
    public void refreshCartInfo(CartModel cart) {
    }

    @Override
    public void navigateToCartSummary(final Context context) {
        navigator.navigateToCartDetails();
    }


    public void openErrorScreen() {
        navigator.navigateToErrorScreenFromSimplifiedCart();
    }

    @Override
    public void deleteProduct(final OrdersEntryModel.OrderEntryModel entry, final int position) {
        view.setLoadingIndicator(true);
        // On success the cart is fetched again rather than patched locally, so the view gets fresh
        // totals. The indicator stays on, because loadCart shows it again.
        cartManager.deleteProductForCart(entry, position, new ICartManager.DeleteProductCallback() {
            @Override
            public void onProductDeleted(OrdersEntryModel.OrderEntryModel entry, int position) {
                // No active check here. The reload's own callback checks the view and hides the
                // indicator.
                loadCart(LPAccountManager.getInstance().isUserConnected(view.getContext()));
            }

            @Override
            public void onErrorDeletingProduct(ErrorResponse data) {
                if (!view.isActive()) {
                    return;
                }

                view.setLoadingIndicator(false);
                // When processError returns false, the error screen opens. When it returns true,
                // only the callbacks below may react.
                if (!ErrorHelper.processError(data, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        if (navigator != null) {
                            navigator.showErrorInternetConnection();
                        }
                    }

                    @Override
                    public void onInvalidToken() {
                        // An invalid token shows the same internet-connection message as a
                        // connection failure.
                        if (navigator != null) {
                            navigator.showErrorInternetConnection();
                        }
                    }
                })) {
                    openErrorScreen();
                }
            }
        });
    }

    @Override
    public void updateQuantityOfProduct(final OrdersEntryModel.OrderEntryModel entry, final int quantity) {
        view.setLoadingIndicator(true);

        // Same flow as deletion: the requested quantity is passed unchanged, and success triggers
        // a full reload.
        cartManager.updateProductForCart(entry, quantity, new ICartManager.UpdateProductCallback() {
            @Override
            public void onProductUpdated(CartModification cartModification) {
                loadCart(LPAccountManager.getInstance().isUserConnected(view.getContext()));
            }

            @Override
            public void onErrorUpdatingProduct(ErrorResponse data) {
                if (!view.isActive()) {
                    return;
                }

                view.setLoadingIndicator(false);
                // Same rule as in deletion: a false result from processError leads to the error
                // screen.
                if (!ErrorHelper.processError(data, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        if (navigator != null) {
                            navigator.showErrorInternetConnection();
                        }
                    }

                    @Override
                    public void onInvalidToken() {
                        if (navigator != null) {
                            navigator.showErrorInternetConnection();
                        }
                    }
                })) {
                    openErrorScreen();
                }
            }
        });
    }
}
