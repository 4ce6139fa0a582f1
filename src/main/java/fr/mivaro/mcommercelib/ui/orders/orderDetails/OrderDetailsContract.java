/*
 * Pairs the presenter and view interfaces for the order detail screen. The fragment implements
 * View and forwards user actions to Presenter. Presenter loads data through managers and calls
 * back into View to render the order, open a bill URL, report the renewal result with a toast or
 * refresh the cart bar.
 */
package fr.mivaro.mcommercelib.ui.orders.orderDetails;

import android.app.Activity;
import android.content.Context;

import fr.mivaro.lapostemobile.api.data.order.Order;
import fr.mivaro.lapostemobile.api.data.order.OrderEntry;
import fr.mivaro.lapostemobile.api.data.order.ReexContract;

import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.ui.base.BasePresenter;
import fr.mivaro.mcommercelib.ui.base.BaseView;

public class OrderDetailsContract {

    /**
     * Package-private, so only code in this package can implement or call it. The start method
     * comes from BasePresenter and is what triggers the order load.
     */
    interface Presenter extends BasePresenter {
        void launchOrderEmail();

        void returnHome();
        void closeOrderDetails();
        void openCart();

        void onRewOrder(Context ctx, Order order);

        void fetchBillOrder();
        void showBillUi(Activity activity, String billUrl);

        void fetchOrderRenew();

        void showServiceDetails(ReexContract model, String orderCode);
        void showServiceColissimoDetails(OrderEntry model, String orderCode);
        void getCart(boolean isUserLoggedIn);
    }

    public interface View extends BaseView<OrderDetailsContract.Presenter> {
        void showOrderDetail(Order order);

        void loadUrlBill(String billUrl);
        void showToastProductsOK();
        void showToastOneProductUnavailable();
        void showToastAllProductsUnavailable();

        void refreshCartInfo(CartModel cart);
    }
}
