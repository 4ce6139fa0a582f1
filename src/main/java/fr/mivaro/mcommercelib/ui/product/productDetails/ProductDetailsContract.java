/*
 * Pairs the product details screen with its presenter. The View side receives product data, cart
 * state and success or error alerts. The Presenter side receives user actions such as refreshing
 * the cart, adding a quantity of a product, opening a related product or a full-screen image, and
 * navigating home, to the cart or to the error screen.
 */
package fr.mivaro.mcommercelib.ui.product.productDetails;

import fr.mivaro.lapostemobile.api.data.order.CartModification;

import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;
import fr.mivaro.mcommercelib.ui.base.BasePresenter;
import fr.mivaro.mcommercelib.ui.base.BaseView;

import java.util.List;
import java.util.Map;

/**
 * This specifies the contract between the view and the presenter
 */
public interface ProductDetailsContract {

    interface View extends BaseView<Presenter> {

        /**
         * Receives the cart change result together with the quantity and product name that were
         * added.
         */
        void onProductAdded(CartModification cartModification, int quantity, String productName);

        void showFailedAlert();

        void showSuccessAlert();

        void showLoadingCartError();

        void showProduct(ProductModel productModel);

        void refreshCartInfo(CartModel cart);

        void showProductWithStickers(ProductModel productModel,List<ProductModel> productModelList);

        void showErrorAddingProduct(boolean loggedIn, int quantity);

        void showErrorLoadingProduct();
    }

    interface Presenter extends BasePresenter {

        void refreshCart(boolean force);

        void addProduct(ProductModel product, int quantity);

        void returnHome();

        void openCart();

        void openErrorScreen();

        void navigateToProductDetails(String productCode);

        void alertUser(String alertTitle, Map<String, String> params);

        void openProductImageFullScreen(ProductModel productModel,int page);
    }
}
