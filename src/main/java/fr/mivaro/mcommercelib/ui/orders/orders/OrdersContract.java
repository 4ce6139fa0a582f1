/*
 * Pairs the order list screen with its presenter. The presenter opens details, home and cart and
 * loads the cart, while the view shows orders and cart info.
 */
package fr.mivaro.mcommercelib.ui.orders.orders;

import fr.mivaro.lapostemobile.api.data.order.OrderHistory;

import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.ui.base.BasePresenter;
import fr.mivaro.mcommercelib.ui.base.BaseView;

import java.util.List;

public class OrdersContract {

    interface Presenter extends BasePresenter {
        void openOrderDetail(OrderHistory order);

        void returnHome();

        void openCart();

        void getCart(boolean isUserLoggedIn);
    }

    /**
     * OrdersList view implement this to implement MVP pattern
     */
    public interface View extends BaseView<Presenter> {

        void showOrders(List<OrderHistory> orders);

        /**
         * Receives the cart loaded through getCart.
         */
        void refreshCartInfo(CartModel cart);
    }
}
