/*
 * Implements the ButterKnife Unbinder for OrderDetailsFragment. The constructor looks up the
 * required RecyclerView in the inflated view and assigns it to the fragment's list field. unbind
 * clears both that field and this object's own target reference.
 */
package fr.mivaro.mcommercelib.ui.orders.orderDetails;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;

public class OrderDetailsFragment_ViewBinding implements Unbinder {
  private OrderDetailsFragment target;

  public OrderDetailsFragment_ViewBinding(OrderDetailsFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a RecyclerView; field 'list' is
    // named in the message.
    target.list = Utils.findRequiredViewAsType(source, R.id.order_detail_list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderDetailsFragment target = this.target;
    // A second unbind throws, which is why the fragment nulls its Unbinder after use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
