/*
 * Pairs the cart validation view with its presenter: the view shows a cart and supplies a Context,
 * and the presenter receives every user action the screen can trigger.
 */
package fr.mivaro.mcommercelib.ui.cart.cartValidation;

import android.content.Context;

import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel;
import fr.mivaro.mcommercelib.ui.base.BasePresenter;
import fr.mivaro.mcommercelib.ui.base.BaseView;

public interface CartValidationContract {
    interface View extends BaseView<Presenter> {
        void populateCart(CartModel cart);

        Context getContext();
    }

    interface Presenter extends BasePresenter {
        void goHome();

        /**
         * isCartPersistable is filled in by the fragment from whether the account manager reports
         * a connected user.
         */
        void changeQuantityOfProduct(boolean isCartPersistable, OrdersEntryModel.OrderEntryModel entry, int quantity);

        void placeOrder();

        void showCostsInfo();

        void navigateToAddressManager();

        void deleteProduct(boolean isCartPersistable, OrdersEntryModel.OrderEntryModel productOrderEntry, int position);

        void goBack();

        void launchWeb(String string);

        void showProductDetails(String code);

        void closeCart();
    }
}
