/*
 * Declares the package-private cart operations. Each one reports its result through a callback
 * type from ICartManager rather than returning a value. Most take a base site id and a cart id.
 */
package fr.mivaro.mcommercelib.pemo;

import com.calvitro.mobile.lib.commerce.data.product.Postcard;

import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager;

interface IPemoCartManager {
    void getCart(String baseSiteId, String cartId, ICartManager.GetCartCallback callback);

    void applyVoucherForCart(String cartId, ICartManager.ApplyVoucherForCartCallback callback);

    void getVouchersList(ICartManager.GetCartVouchersCallback callback);

    void updateProductInCart(String baseSiteId, String cartId, String productIndex, int quantity, ICartManager.UpdateProductCallback callback);

    void deleteProductForCart(String baseSiteId, String cartId, String productIndex, int quantity, ICartManager.DeleteProductCallback callback);

    /**
     * hasToMergeCart selects whether the pack addition also merges carts. That behaviour lives in
     * the implementation.
     */
    void addPackToCart(String baseSiteId, String cartId, String packId, ICartManager.AddPackToCartCallback addPackToCartCallback, boolean hasToMergeCart);

    void addPostcardToCart(String baseSiteId, String cartId, Postcard postcard, ICartManager.AddPostcardToCartCallback addPostcardToCartCallback);

    /**
     * Takes the cart id and whether the user is logged in, and reports the resulting cart through
     * GetCartCallback.
     */
    void mergeCarts(String baseSiteId, ICartManager.GetCartCallback callback, String mcmCartId, boolean isUserLoggedIntoMcm);

    void getImage(String baseSiteId, String productCode, String format, String imageType, ICartManager.ImageCallback callback);

    /**
     * Answers synchronously, unlike the callback-based operations.
     */
    boolean isMCMUserConnected();
}
