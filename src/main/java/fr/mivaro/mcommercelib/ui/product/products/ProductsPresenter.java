/*
 * Drives a product list screen: it loads pages of products from the products manager into the
 * view, adds products to the cart through the cart manager, refreshes cart info, and sends
 * navigation requests to the navigator. Every list load runs through the private loadProducts,
 * which shows the loading indicator and hands the result to a success or an error handler. Results
 * are checked against the view's isActive before they are shown, so late callbacks do not update a
 * closed screen. The query object is shared state: loadProducts(int) changes its page, and start
 * reloads whatever page it last held.
 */
package fr.mivaro.mcommercelib.ui.product.products;

import fr.mivaro.lapostemobile.api.data.order.CartModification;
import com.calvitro.mobile.lib.commerce.data.product.Product;
import com.calvitro.mobile.lib.commerce.data.search.facetdata.Facet;
import fr.mivaro.lapostemobile.api.data.search.pagedata.Sort;

import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager;
import fr.mivaro.mcommercelib.base.mngr.product.IProductsManager;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;
import fr.mivaro.mcommercelib.base.utilities.product.ProductUtils;
import fr.mivaro.mcommercelib.helper.ErrorHelper;
import fr.mivaro.lapostemobile.api.query.MCMProductQuery;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

import java.util.List;

/**
 * Listens to user actions. Retrieve data and update the UI as required. So that it can
 * be forwarded to user.
 */
public class ProductsPresenter implements ProductsContract.Presenter {


    private final ProductsContract.View productsView;
    private final IProductsManager productsManager;
    private final ICartManager cartManager;

    /**
     * Held for the presenter's lifetime; loadProducts(int) changes its current page in place, so a
     * later start() reloads that page rather than the first one.
     */
    private final MCMProductQuery query;

    private final BaseNavigator navigator;

    /**
     * Instantiates a new presenter instance.
     *
     * @param productsView The view where to forward the "view" events.
     * @param productsManager The data provider
     */
    ProductsPresenter(ProductsContract.View productsView,
                      IProductsManager productsManager,
                      ICartManager cartManager,
                      BaseNavigator navigator,
                      MCMProductQuery query) {

        this.productsView = productsView;
        this.productsManager = productsManager;
        this.cartManager = cartManager;
        this.navigator = navigator;
        this.query = query;

        // Registers this presenter with the view so view events can call back into it; every field
        // is assigned before this call, so a callback made during registration already sees them
        // set.
        this.productsView.setPresenter(this);
    }

    @Override
    public void start() {
        loadProducts(query);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadProducts(int pageNumber) {
        // Example: loadProducts(2) sets page 2 on the shared query and then loads it, and the page
        // stays set for later loads.
        query.setCurrentPage(pageNumber);
        loadProducts(query);
    }

    @Override
    public void loadProducts(MCMProductQuery query, int pageNumber) {
        // The parameter shadows the field, so this sets the page on the caller's query and loads
        // that one; the stored query is left unchanged.
        query.setCurrentPage(pageNumber);
        loadProducts(query);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void openProductDetails(String productCode) {

        navigator.navigateToProductDetails(productCode);

    }

    @Override
    public void openCart() {
        navigator.navigateToCartDetails();
        // The tracking call runs after navigation is requested, through the singleton main
        // manager's tracker.
        BoutiqueMainManager.getInstance().getTracker().trackCartHeader();
    }

    @Override
    public void openErrorScreen() {
        // Does nothing when the view is inactive; otherwise it hides the loading indicator before
        // leaving for the error screen.
        if (!productsView.isActive()) {
            return;
        }
        productsView.setLoadingIndicator(false);

        navigator.navigateToErrorScreen();
    }

    @Override
    public void returnHome() {
        navigator.returnMainMenu();
    }

    @Override
    public void refreshCart(boolean mergeIfNeeded) {
        // mergeIfNeeded is passed straight to the cart manager. A null cart from a successful load
        // is shown as a cart loading error, the same as a failure that ErrorHelper does not
        // handle.
        cartManager.getCartMergingIfNeeded(mergeIfNeeded, new ICartManager.GetCartCallback() {
            @Override
            public void onCartLoaded(CartModel cart) {
                if (cart != null) {
                    productsView.refreshCartInfo(cart);
                } else {
                    productsView.showLoadingCartError();
                }
            }

            @Override
            public void onErrorLoadingCart(ErrorResponse errorResponse) {
                // ErrorHelper.processError receives callbacks for connection and token problems;
                // only when it returns false does the view show its own cart error. The navigator
                // null checks guard these callbacks when no navigator was supplied.
                if(!ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        if(navigator != null){
                            navigator.showErrorInternetConnection();
                        }
                    }

                    @Override
                    public void onInvalidToken() {
                        if(navigator != null){
                            navigator.showErrorInternetConnection();
                        }
                    }
                })) {
                    productsView.showLoadingCartError();
                }
            }
        });
    }

    @Override
    public void addProduct(final ProductModel product, final int quantity) {

        // Each of the three callbacks hides this indicator first, before the isActive check, so it
        // is cleared even when the view has gone inactive.
        productsView.setLoadingIndicator(true);
        cartManager.addProductToCart(product.getWrappedProduct().getCode(), quantity, new ICartManager.AddProductToCartCallback() {
            @Override
            public void onProductAdded(CartModification modification, final int actualQuantityAdded) {
                productsView.setLoadingIndicator(false);
                if (!productsView.isActive()) {
                    return;
                }

                // The view gets the product from the modification's entry and the quantity the
                // cart manager reports, not the quantity argument passed to addProduct.
                productsView.onProductAdded(modification.getEntry().getProduct(), actualQuantityAdded);

            }

            @Override
            public void onErrorAddingProduct(ErrorResponse errorResponse) {
                productsView.setLoadingIndicator(false);
                if (!productsView.isActive()) {
                    return;
                }
                if(!ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        if(navigator != null){
                            navigator.showErrorInternetConnection();
                        }
                    }

                    @Override
                    public void onInvalidToken() {
                        if(navigator != null){
                            navigator.showErrorInternetConnection();
                        }
                    }
                })) {
                    productsView.showErrorAddingProduct("Ajout impossible : stock insuffisant");
                }
            }

            @Override
            public void onProductOutOfStock() {
                productsView.setLoadingIndicator(false);
                if (!productsView.isActive()) {
                    return;
                }
                productsView.showErrorAddingProduct("Ajout impossible : stock insuffisant");
            }
        });
    }

    //********************************************* PRIVATE *************************************************** //

    private void loadProducts(MCMProductQuery query) {

        productsView.setLoadingIndicator(true);

        productsManager.getProducts(query, new IProductsManager.GetProductsCallback() {
            @Override
            public void onProductsLoaded(List<Product> products, long totalProducts,
                                         int currentPage, int pageSize,
                                         List<Sort> sorts,
                                         List<Facet> facets) {
                onProductLoadedSuccess(products, totalProducts, currentPage, pageSize,
                        sorts, facets);
            }

            @Override
            public void onErrorLoadingProducts(ErrorResponse errorResponse) {
                onProductsLoadingError(errorResponse);
            }
        });

    }

    private void onProductLoadedSuccess(List<Product> products, long totalProducts,
                                        int currentPage, int pageSize,
                                        List<Sort> sorts,
                                        List<Facet> facets) {
        // A result that arrives after the view became inactive is dropped without touching the
        // view.
        if (!productsView.isActive()) {
            return;
        }
        productsView.setLoadingIndicator(false);
        if (!productsView.isActive()) {
            return;
        }

        // A null or empty list goes to showEmptyProducts with the page and size, so the view can
        // still tell which page came back empty; otherwise the full paging data is passed.
        if (products == null || products.isEmpty()) {
            productsView.showEmptyProducts(currentPage, pageSize);
        } else {
            productsView.showProducts(products, totalProducts, currentPage, pageSize);
        }
        productsView.setLoadingIndicator(false);

        // Sorts and facets pass through ProductUtils helpers before reaching the view, and this
        // runs for empty pages as well as full ones.
        productsView.populateSortsAndFacets(ProductUtils.getFrontNameSort(sorts),
                        ProductUtils.getVisibleFacets(facets));
    }

    /**
     * Hides the indicator even for an inactive view, then lets ErrorHelper handle connection and
     * token errors; anything it does not handle is shown as a product loading error.
     */
    private void onProductsLoadingError(ErrorResponse errorResponse) {
        productsView.setLoadingIndicator(false);
        if (!productsView.isActive()) {
            return;
        }
        if(!ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
            @Override
            public void onErrorInternetConnection() {
                if(navigator != null){
                    navigator.showErrorInternetConnection();
                }
            }

            @Override
            public void onInvalidToken() {
                if(navigator != null){
                    navigator.showErrorInternetConnection();
                }
            }
        })) {
            productsView.showLoadingProductsError();
        }
    }


}
