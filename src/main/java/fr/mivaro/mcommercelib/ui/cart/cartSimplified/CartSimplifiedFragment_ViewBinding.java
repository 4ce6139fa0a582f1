/*
 * Finds the cart RecyclerView by id, typed as RecyclerView, stores it in CartSimplifiedFragment,
 * and clears it on unbind.
 */
package fr.mivaro.mcommercelib.ui.cart.cartSimplified;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;

public class CartSimplifiedFragment_ViewBinding implements Unbinder {
    private CartSimplifiedFragment target;

    public CartSimplifiedFragment_ViewBinding(CartSimplifiedFragment target, View source) {
        this.target = target;

        // A view that is missing or of the wrong type at cart_simplified_list makes this lookup
        // fail, and the error names the field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.cart_simplified_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CartSimplifiedFragment target = this.target;
        // Unbinding twice throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
