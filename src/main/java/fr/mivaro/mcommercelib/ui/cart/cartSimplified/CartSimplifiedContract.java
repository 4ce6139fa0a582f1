/*
 * Pairs the simplified cart's view and presenter interfaces. The presenter deletes entries,
 * changes quantities and opens the cart summary, while the view receives the cart to show through
 * populateCart and delete failures through showErrorDeletingProduct.
 */
package fr.mivaro.mcommercelib.ui.cart.cartSimplified;

import android.content.Context;

import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel;
import fr.mivaro.mcommercelib.ui.base.BasePresenter;
import fr.mivaro.mcommercelib.ui.base.BaseView;

public interface CartSimplifiedContract {

    interface View extends BaseView<Presenter> {
        void populateCart(CartModel cart);

        void showErrorDeletingProduct();

        Context getContext();
    }

    interface Presenter extends BasePresenter {

        void deleteProduct(OrdersEntryModel.OrderEntryModel orderEntryModel, int position);

        void navigateToCartSummary(Context context);

        void updateQuantityOfProduct(OrdersEntryModel.OrderEntryModel orderEntryModel, int quantity);
    }
}
