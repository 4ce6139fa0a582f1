/*
 * Looks up each annotated view of a CartCrosselingViewHolder in its item view and assigns it to
 * the matching field. unbind clears those fields once, and any later call fails.
 */
package fr.mivaro.mcommercelib.ui.cart.cartSummary;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class CartCrosselingViewHolder_ViewBinding implements Unbinder {
    private CartCrosselingViewHolder target;

    public CartCrosselingViewHolder_ViewBinding(CartCrosselingViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type. The
        // message names the field.
        target.cart_crossell_image = Utils.findRequiredViewAsType(source, R.id.mc_cart_crosseling_image, "field 'cart_crossell_image'", ImageView.class);
        target.cart_crossell_name = Utils.findRequiredViewAsType(source, R.id.mc_cart_crosselling_name, "field 'cart_crossell_name'", CustomTextView.class);
        target.cart_crossell_price = Utils.findRequiredViewAsType(source, R.id.mc_cart_crosseling_price, "field 'cart_crossell_price'", CustomTextView.class);
        target.cart_crossell_pricenote = Utils.findRequiredViewAsType(source, R.id.mc_cart_croseling_price_note, "field 'cart_crossell_pricenote'", CustomTextView.class);
        target.cart_crossell_add_product = Utils.findRequiredViewAsType(source, R.id.mc_cart_crosseling_add_product, "field 'cart_crossell_add_product'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Works on a local copy so the field can be cleared first. A second unbind finds null and
        // throws "Bindings already cleared."
        CartCrosselingViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Drops the holder's references to its views after unbinding.
        target.cart_crossell_image = null;
        target.cart_crossell_name = null;
        target.cart_crossell_price = null;
        target.cart_crossell_pricenote = null;
        target.cart_crossell_add_product = null;
    }
}
