/*
 * The constructor finds the recycler view in the inflated view and stores it in the fragment's
 * field, failing at once if the id is missing or the view has another type. unbind() clears that
 * field and the target, so a second unbind() throws.
 */
package fr.mivaro.mcommercelib.ui.cart.cartSummary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;

// ButterKnife's generated binding for CartSummaryFragment (its @BindView fields), in the generator's plain form.
public class CartSummaryFragment_ViewBinding implements Unbinder {
  private CartSummaryFragment target;

  public CartSummaryFragment_ViewBinding(CartSummaryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CartSummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
