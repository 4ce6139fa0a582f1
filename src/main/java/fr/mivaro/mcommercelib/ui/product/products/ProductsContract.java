/*
 * Pairs the actions and callbacks of the product list screen. The view asks the Presenter to load
 * pages of products, add a product with a quantity, refresh or open the cart, open a product's
 * details, or navigate away. The Presenter answers through the View methods: it shows products,
 * empty or error states, cart info, add results and the sorts and facets.
 */
package fr.mivaro.mcommercelib.ui.product.products;

import fr.mivaro.lapostemobile.api.data.product.ProductDetails;
import com.calvitro.mobile.lib.commerce.data.product.Product;
import com.calvitro.mobile.lib.commerce.data.search.facetdata.Facet;
import fr.mivaro.lapostemobile.api.data.search.pagedata.Sort;

import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;
import fr.mivaro.lapostemobile.api.query.MCMProductQuery;
import fr.mivaro.mcommercelib.ui.base.BasePresenter;
import fr.mivaro.mcommercelib.ui.base.BaseView;

import java.util.List;

public interface ProductsContract {

    interface Presenter extends BasePresenter {

        void loadProducts(int page);

        /**
         * Same as the page-only overload, but with an explicit query that carries the search
         * criteria.
         */
        void loadProducts(MCMProductQuery query, int page);

        void addProduct(ProductModel product, int quantity);

        /**
         * The flag is passed on to tell the refresh whether it follows adding a product.
         */
        void refreshCart(boolean addProduct);

        void openCart();

        void openProductDetails(String productCode);

        void openErrorScreen();

        void returnHome();

    }

    interface View extends BaseView<Presenter> {

        void showProducts(List<Product> products, long total, int currentPage, int loadingSize);

        void showEmptyProducts(int currentState, int searchSize);

        void showLoadingProductsError();

        void refreshCartInfo(CartModel listCart);

        void showLoadingCartError();

        void onProductAdded(ProductDetails product, int quantity);

        void showErrorAddingProduct(String productName);

        void populateSortsAndFacets(List<Sort> sorts, List<Facet> facets);

    }

}
