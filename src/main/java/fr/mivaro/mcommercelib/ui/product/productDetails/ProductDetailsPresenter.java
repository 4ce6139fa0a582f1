/*
 * Runs a product detail screen. It loads one product by code through the products manager and, for
 * eligible products, two more sticker products in a chain, then passes the result, the loading
 * state and any errors to the view. Cart additions, cart refreshes and stock alerts go through the
 * cart and products managers, and each answers by callback. The add-to-cart, product-load and last
 * sticker callbacks check view.isActive() before touching the view, so late replies are dropped.
 * The stickers list is shared across the chained lookups and handed to the view at the end, and
 * navigation requests go to the navigator.
 */
package fr.mivaro.mcommercelib.ui.product.productDetails;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import fr.mivaro.lapostemobile.api.data.order.CartModification;

import fr.mivaro.lapostemobile.weborama.WeboramaManager;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager;
import fr.mivaro.mcommercelib.base.mngr.product.IProductsManager;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;
import fr.mivaro.mcommercelib.base.utilities.product.ProductUtils;
import fr.mivaro.mcommercelib.helper.ErrorHelper;
import fr.mivaro.mcommercelib.mcm.mngr.category.CategoryManager;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

import java.util.ArrayList;
import java.util.Map;

public class ProductDetailsPresenter implements ProductDetailsContract.Presenter {
    /**
     * Product codes requested only after the loaded product passes ProductUtils.isEligibleSticker:
     * STICKER_UNITE_CODE is fetched first, then STICKER_12_UNITE_CODE through getLotSticker.
     */
    private static final String STICKER_UNITE_CODE = "018202";
    private static final String STICKER_12_UNITE_CODE = "018203";
    @NonNull
    private final IProductsManager productsManager;
    @NonNull
    private final ICartManager cartManager;
    @NonNull
    private final ProductDetailsContract.View view;
    @NonNull
    private final BaseNavigator navigator;
    /**
     * Set once by the constructor; loadProduct does nothing while it is null or empty.
     */
    private String productCode;
    /**
     * Receives only sticker products whose isAvailable() is true, across both chained lookups, and
     * is then passed whole to view.showProductWithStickers.
     */
    private ArrayList<ProductModel> stickers = new ArrayList<>();

    public ProductDetailsPresenter(@NonNull String productCode, @NonNull ProductDetailsContract.View view,
                                   @NonNull IProductsManager productsManager, @NonNull ICartManager cartManager,
                                   @NonNull BaseNavigator navigator) {
        this.productCode = productCode;
        this.view = view;
        this.productsManager = productsManager;
        this.cartManager = cartManager;
        this.navigator = navigator;

        // Registering here gives the view its presenter before start() can trigger any callback.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        loadProduct();
    }

    @Override
    public void addProduct(final ProductModel product, final int quantity) {
        // Each of the three callbacks below turns the indicator off before its isActive() check,
        // so it is reset even when the reply is then ignored.
        view.setLoadingIndicator(true);

        // The cart manager receives the wrapped product's code rather than the ProductModel
        // itself.
        cartManager.addProductToCart(product.getWrappedProduct().getCode(), quantity,
                new ICartManager.AddProductToCartCallback() {
                    @Override
                    public void onProductAdded(CartModification cartModification, int quantityAdded) {
                        view.setLoadingIndicator(false);

                        if (!view.isActive()) {
                            return;
                        }

                        // For the maxOrderQuantityExceeded status, the count given to the view
                        // comes from cartModification.getQuantityAdded() instead of the callback's
                        // quantityAdded argument. Every other status passes quantityAdded through,
                        // and the status string is forwarded in both cases.
                        if (cartModification.getStatusCode().equals("maxOrderQuantityExceeded")) {
                            view.onProductAdded(cartModification, cartModification.getQuantityAdded().intValue(), cartModification.getStatusCode());
                        } else {
                            view.onProductAdded(cartModification, quantityAdded, cartModification.getStatusCode());
                        }
                    }

                    @Override
                    public void onErrorAddingProduct(ErrorResponse errorResponse) {
                        view.setLoadingIndicator(false);

                        if (!view.isActive()) {
                            return;
                        }

                        // A true result from processError ends the handling here; both hooks send
                        // the user to navigator.showErrorInternetConnection. Only on false does
                        // the view get a generic add failure, flagged false where the out-of-stock
                        // path below passes true.
                        if (!ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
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
                        })) {
                            view.showErrorAddingProduct(false, quantity);
                        }
                    }

                    @Override
                    public void onProductOutOfStock() {
                        view.setLoadingIndicator(false);

                        if (!view.isActive()) {
                            return;
                        }

                        view.showErrorAddingProduct(true, quantity);
                    }
                }
        );
    }

    @Override
    public void refreshCart(boolean mergeIfNeeded) {
        // The mergeIfNeeded flag reaches cartManager.getCartMergingIfNeeded unchanged.
        loadCart(mergeIfNeeded);
    }

    @Override
    public void openCart() {
        navigator.navigateToCartDetails();
        // The cart-header tracking event is recorded after navigation is requested.
        BoutiqueMainManager.getInstance().getTracker().trackCartHeader();
    }

    @Override
    public void openErrorScreen() {
        navigator.navigateToErrorScreenWithBackStack();
    }

    @Override
    public void openProductImageFullScreen(ProductModel product, int position) {
        navigator.navigateToImageFullScreen(product, position);
    }

    @Override
    public void returnHome() {
        navigator.returnMainMenu();
    }

    private void loadProduct() {
        // With no code, no request is made and the loading indicator is left untouched.
        if (productCode == null || productCode.isEmpty()) {
            return;
        }

        view.setLoadingIndicator(true);

        productsManager.getProduct(productCode, new IProductsManager.GetProductCallback() {
            @Override
            public void onProductLoaded(final ProductModel product) {
                if (!view.isActive()) {
                    return;
                }

                if (product != null) {
                    // For an eligible product the indicator stays on through two more lookups, and
                    // the view gets showProductWithStickers from getLotSticker instead of
                    // showProduct here.
                    if (ProductUtils.isEligibleSticker(product)) {
                        // Both outcomes of this first lookup continue to getLotSticker, so the
                        // second sticker lookup runs whether or not this one succeeds.
                        productsManager.getProduct(STICKER_UNITE_CODE, new IProductsManager.GetProductCallback() {
                            @Override
                            public void onProductLoaded(ProductModel productModel) {
                                if (productModel.isAvailable()) {
                                    stickers.add(productModel);
                                }
                                getLotSticker(STICKER_12_UNITE_CODE, product);
                            }

                            @Override
                            public void onErrorLoadingProduct(ErrorResponse errorResponse) {
                                getLotSticker(STICKER_12_UNITE_CODE, product);
                            }
                        });
                    } else {
                        view.setLoadingIndicator(false);
                        view.showProduct(product);
                    }
                } else {
                    view.setLoadingIndicator(false);
                    view.showErrorLoadingProduct();
                }
                // Tracking is sent on both the sticker and plain paths, only for a non-null
                // product with a non-empty name. For example, category id 12, code P1 and name Mug
                // give the label "[12]::P1[Mug]".
                if (product != null && !TextUtils.isEmpty(product.getName())){
                    String label = String.format("[%s]::%s[%s]",CategoryManager.getCategoryId(),product.getCode(),product.getName());
                    BoutiqueMainManager.getInstance().getTracker().trackProductDetail(CategoryManager.getCategoryName(),label);
                    WeboramaManager.getInstance().getTracker().trackPageProductVIS(CategoryManager.getCategoryName());
                }
            }

            @Override
            public void onErrorLoadingProduct(ErrorResponse errorResponse) {

                view.setLoadingIndicator(false);

                if (!view.isActive()) {
                    return;
                }

                // When processError returns true the error has been handled and nothing else
                // happens. Otherwise a product-not-found error sends the user back, and any other
                // error shows the load error on the view.
                if (ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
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
                }))
                    return;

                if (errorResponse.isProductNotFound()) {
                    navigator.goBack();
                } else {
                    view.showErrorLoadingProduct();
                }
            }
        });
    }

    /**
     * Last step of the sticker chain. The lookup adds the product to stickers when it is
     * available, then success and failure both end with the indicator off and, if the view is
     * still active, the product shown with the stickers collected so far.
     */
    private void getLotSticker(String code, ProductModel product) {
        productsManager.getProduct(code, new IProductsManager.GetProductCallback() {
            @Override
            public void onProductLoaded(ProductModel productModel) {
                if (productModel.isAvailable()) {
                    stickers.add(productModel);
                }
                view.setLoadingIndicator(false);

                if (!view.isActive()) {
                    return;
                }

                view.showProductWithStickers(product, stickers);
            }

            @Override
            public void onErrorLoadingProduct(ErrorResponse errorResponse) {
                view.setLoadingIndicator(false);

                if (!view.isActive()) {
                    return;
                }

                view.showProductWithStickers(product, stickers);
            }
        });
    }

    @Override
    public void alertUser(final String productCode, final Map<String, String> valuesMap) {
        // The values map goes to the products manager unchanged. Success shows a confirmation and
        // records the alert-email tracking event, and error shows a failure message.
        productsManager.alertUser(productCode, valuesMap, new IProductsManager.GetAlertCallback() {
            @Override
            public void onSuccess() {
                Log.d("onSuccess", "onSuccess");
                view.showSuccessAlert();
                BoutiqueMainManager.getInstance().getTracker().trackAlertProductEmail();

            }

            @Override
            public void onError(ErrorResponse error) {
                Log.d("onError", "onError");
                view.showFailedAlert();

            }

        });

    }

    @Override
    public void navigateToProductDetails(String productCode) {
        navigator.navigateToProductDetails(productCode);
    }

    private void loadCart(boolean merge) {
        // A null cart on success is reported to the view with the same showLoadingCartError used
        // for errors that processError does not handle.
        cartManager.getCartMergingIfNeeded(merge, new ICartManager.GetCartCallback() {
            @Override
            public void onCartLoaded(CartModel cart) {
                if (cart != null) {
                    view.refreshCartInfo(cart);
                } else {
                    view.showLoadingCartError();
                }
            }

            @Override
            public void onErrorLoadingCart(ErrorResponse errorResponse) {
                if (!ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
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
                })) {
                    view.showLoadingCartError();
                }

                // The message is printed on every failure, including those processError has
                // already handled.
                System.out.println("ERROR: There was a problem retrieving the cart:\n" + errorResponse.getMessage());
            }
        });
    }
}
