/*
 * Connects the categories screen to the category, cart and navigation services. It registers
 * itself with the view when constructed, runs the synchronous category load on start, and turns
 * user actions into navigator calls. Cart loads go through a cart-manager callback and end in a
 * cart update on the view, the error screen, or a connection error message.
 */
package fr.mivaro.mcommercelib.ui.category;

import android.app.Activity;

import com.calvitro.mobile.lib.commerce.data.catalog.CategoryHierarchy;

import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager;
import fr.mivaro.mcommercelib.base.mngr.category.ICategoryManager;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.helper.ErrorHelper;
import fr.mivaro.mcommercelib.mcm.mngr.category.CategoryManager;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.ui.activities.CategoriesActivity;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

import java.util.List;

public class CategoriesPresenter implements CategoriesContract.Presenter {

    private final CategoriesContract.View view;
    private final ICategoryManager categoryManager;
    private final ICartManager cartManager;
    private final BaseNavigator navigator;


    public CategoriesPresenter(CategoriesContract.View view, ICategoryManager categoryManager, ICartManager cartManager, BaseNavigator navigator) {
        this.view = view;
        this.cartManager = cartManager;
        this.categoryManager = categoryManager;
        this.navigator = navigator;
        // Registering here means the view gets its presenter as soon as the presenter is built.
        view.setPresenter(this);
    }


    @Override
    public void start() {
        // The indicator can be turned off as soon as populateCategories returns, because the
        // category list is loaded synchronously.
        view.setLoadingIndicator(true);
        view.populateCategories();
        view.setLoadingIndicator(false);
    }


    @Override
    public void navigateToCatalogById(String categoryId, String categoryName) {
        // The id and name are stored in CategoryManager's static state before the navigator opens
        // the catalog.
        CategoryManager.setCategoryId(categoryId);
        CategoryManager.setCategoryName(categoryName);
        navigator.navigateToCatalogById(categoryId, CategoriesActivity.class);
    }

    @Override
    public void openCart() {
        navigator.navigateToCartDetails();
        BoutiqueMainManager.getInstance().getTracker().trackCartHeader();
    }

    @Override
    public void returnHome() {
        navigator.returnMainMenu();
    }

    @Override
    public void refreshCart(boolean loggedIn) {
        loadCart(loggedIn);
    }

    @Override
    public void openErrorScreen() {
        navigator.navigateToErrorScreenWithBackStack();
    }

    @Override
    public List<CategoryHierarchy> loadCategories(Activity context) {
        return categoryManager.loadCategories(context);
    }


    @Override
    public void navigateToProductsByKeyWords(Activity context, String mCurrentSearchText) {
        navigator.navigateToProductsListByKeyWords(context, mCurrentSearchText);
    }

    private void loadCart(boolean loggedIn) {
        cartManager.getCartMergingIfNeeded(loggedIn, new ICartManager.GetCartCallback() {
            @Override
            public void onCartLoaded(CartModel cart) {
                // update on UI
                if (cart != null) {
                    view.refreshCartInfo(cart);
                } else {
                    view.showLoadingCartError();
                }

            }

            @Override
            public void onErrorLoadingCart(ErrorResponse errorResponse) {
                // Load errors are ignored unless the view reports itself active.
                if (!view.isActive()) {
                    return;
                }
                // processError returns whether one of these callbacks handled the error. The
                // connection and invalid-token cases both show the connection error, and anything
                // unhandled goes to the error screen.
                boolean processed = ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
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
                });
                if (!processed) {
                    view.showLoadingCartError();
                }
            }
        });
    }

}
