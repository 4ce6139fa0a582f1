/*
 * Fills an order row holder's date, number, status and price views from its layout and nulls them
 * on unbind.
 */
package fr.mivaro.mcommercelib.ui.orders.orders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;

public class OrderAdapter$OrderViewHolder_ViewBinding implements Unbinder {
    private OrderAdapter.OrderViewHolder target;

    public OrderAdapter$OrderViewHolder_ViewBinding(OrderAdapter.OrderViewHolder target, View source) {
        this.target = target;

        target.date = Utils.findRequiredViewAsType(source, R.id.commande_date, "field 'date'", TextView.class);
        // The number view is optional, so it stays null when the row layout lacks commande_number.
        // OrderAdapter checks for that before setting its text.
        target.number = Utils.findOptionalViewAsType(source, R.id.commande_number, "field 'number'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.commande_status, "field 'status'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.commande_price, "field 'price'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderAdapter.OrderViewHolder target = this.target;
        // Calling unbind twice throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.date = null;
        target.number = null;
        target.status = null;
        target.price = null;
    }
}
