/*
 * Binds the orders fragment's list and empty-state text views and clears them on unbind.
 */
package fr.mivaro.mcommercelib.ui.orders.orders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class OrdersFragment_ViewBinding implements Unbinder {
    private OrdersFragment target;

    public OrdersFragment_ViewBinding(OrdersFragment target, View source) {
        this.target = target;

        // Both views are required, so binding fails if the layout lacks either id.
        target.mList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'mList'", RecyclerView.class);
        target.mNoOrders = Utils.findRequiredViewAsType(source, R.id.no_orders, "field 'mNoOrders'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        OrdersFragment target = this.target;
        // A repeated unbind throws, since the first call nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.mNoOrders = null;
    }
}
