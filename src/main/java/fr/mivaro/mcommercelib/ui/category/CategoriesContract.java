/*
 * Defines the view and presenter pair for the categories screen. The presenter loads categories,
 * refreshes the cart, handles search and navigation, and the view receives cart info, category and
 * product-added updates, or error notices. Each side reaches the other through the BaseView and
 * BasePresenter contracts.
 */
package fr.mivaro.mcommercelib.ui.category;

import android.app.Activity;
import android.content.Context;

import com.calvitro.mobile.lib.commerce.data.catalog.CategoryHierarchy;
import com.calvitro.mobile.lib.commerce.data.product.Product;

import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.ui.base.BasePresenter;
import fr.mivaro.mcommercelib.ui.base.BaseView;

import java.util.List;

public interface CategoriesContract {

    interface View extends BaseView<CategoriesContract.Presenter> {

        void refreshCartInfo(CartModel cart);

        void showLoadingCartError();

        void populateCategories();

        void showErrorPopulatingCategories(String errorMessage);

        void onProductAdded(Product product, int quantity);

        Context getContext();
    }

    interface Presenter extends BasePresenter {
        /**
         * Unlike the other presenter members, it returns its result directly instead of reporting
         * back through the view.
         */
        List<CategoryHierarchy> loadCategories(Activity activity);

        void navigateToCatalogById(String catalogId, String subCatalogId);

        void navigateToProductsByKeyWords(Activity activity, String searchKeyWords);

        void openCart();

        void refreshCart(boolean shouldSyncGuestCart);

        void returnHome();

        void openErrorScreen();

    }
}
