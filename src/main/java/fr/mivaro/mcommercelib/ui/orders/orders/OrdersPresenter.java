/*
 * Drives the order list screen. It registers itself with the view, loads orders when started and
 * the cart when asked, and hands results back to the view only while the view is active.
 * Navigation actions go straight to the navigator. Order load errors go through ErrorHelper,
 * falling back to the generic error screen when it does not handle them, and the last loaded cart
 * is kept in a field.
 */
package fr.mivaro.mcommercelib.ui.orders.orders;

import fr.mivaro.lapostemobile.api.data.order.OrderHistory;

import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager;
import fr.mivaro.mcommercelib.base.mngr.order.IOrderManager;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.helper.ErrorHelper;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

import java.util.List;

public class OrdersPresenter implements OrdersContract.Presenter {

    private final IOrderManager orderManager;
    private final OrdersContract.View orderView;
    private final ICartManager cartManager;
    private final BaseNavigator navigator;
    private CartModel cart;

    /**
     * Dependency injection
     * @param orderView
     * @param orderManager
     * @param navigator
     */
    public OrdersPresenter(OrdersContract.View orderView, IOrderManager orderManager, BaseNavigator navigator) {
        this.orderView = orderView;
        this.orderManager = orderManager;
        // The cart manager comes from Injection rather than from the caller.
        this.cartManager = Injection.provideCartManager();
        this.navigator = navigator;
        // This gives the view the presenter it calls on resume.
        orderView.setPresenter(this);
    }

    @Override
    public void openOrderDetail(OrderHistory order) {
        navigator.navigateToOrderDetail(order);
    }

    @Override
    public void returnHome() {
        navigator.returnMainMenu();
    }

    @Override
    public void openCart() {
        navigator.navigateToCartDetails();
        // The cart header tap is tracked after navigating.
        BoutiqueMainManager.getInstance().getTracker().trackCartHeader();

    }

    @Override
    public void start() {
        fetchOrders();
    }

    private void fetchOrders() {
        orderView.setLoadingIndicator(true);
        orderManager.getOrders(new IOrderManager.GetOrdersCallback() {
            @Override
            public void onOrdersLoaded(List<OrderHistory> orders) {
                // The indicator is cleared before the active check, so it is turned off even for a
                // detached view.
                orderView.setLoadingIndicator(false);
                if (!orderView.isActive()) {
                    return;
                }
                orderView.showOrders(orders);

            }

            @Override
            public void onErrorLoadingOrder(ErrorResponse errorResponse) {
                orderView.setLoadingIndicator(false);
                if (!orderView.isActive()) {
                    return;
                }
                // When processError returns false, the generic error screen is opened instead.
                if (!ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        if (navigator != null)
                            navigator.showErrorInternetConnection();
                    }

                    @Override
                    public void onInvalidToken() {
                        // An invalid token shows the same connection error as a lost connection.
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
    public void getCart(boolean isUserLoggedIn) {
        cartManager.getCartMergingIfNeeded(isUserLoggedIn, new ICartManager.GetCartCallback() {

            @Override
            public void onCartLoaded(CartModel cartModel) {
                // The cart is stored even when the view is no longer active.
                cart = cartModel;
                if (!orderView.isActive()) {
                    return;
                }
                orderView.refreshCartInfo(cart);
            }

            @Override
            public void onErrorLoadingCart(ErrorResponse errorResponse) {
                // Cart load errors are ignored, and the view is left as it was.
                if (!orderView.isActive()) {
                    return;
                }
            }
        });

    }


}
