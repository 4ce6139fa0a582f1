/*
 * Tells whether the cart entry at a given position holds a service product, by applying
 * ProductUtils.isAService to that entry's product.
 */
package fr.mivaro.mcommercelib.base.utilities.cart;

import android.text.TextUtils;

import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;
import fr.mivaro.mcommercelib.base.utilities.product.ProductUtils;

public class CartUtils {

    /**
     * Returns false for a null cart, null or empty entries, a null entry or product, or an empty
     * product code. The position must lie within the entries list.
     */
    public static boolean hasServiceAtPosition(CartModel cart , int position) {
        if (cart != null && cart.getEntries() != null && cart.getEntries().size() > 0) {
            OrdersEntryModel.OrderEntryModel entry = cart.getEntries().get(position);
            if (entry != null && entry.getProduct() != null) {
                ProductModel product = entry.getProduct();
                if (!TextUtils.isEmpty(product.getCode())) {
                    return ProductUtils.isAService(product);
                }
            }
        }
        return false;
    }
}
