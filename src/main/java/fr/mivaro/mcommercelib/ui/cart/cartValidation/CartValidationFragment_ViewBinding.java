/*
 * Binds the fragment's list field to the RecyclerView with ID list in its layout, and unbind
 * clears that field and releases the fragment.
 */
package fr.mivaro.mcommercelib.ui.cart.cartValidation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;

public class CartValidationFragment_ViewBinding implements Unbinder {
  private CartValidationFragment target;

  public CartValidationFragment_ViewBinding(CartValidationFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CartValidationFragment target = this.target;
    // Calling unbind twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
