/*
 * Does for OrderDetailsAdapter.HeaderViewHolder what the footer binding does for its holder. The
 * constructor copies eight views, three buttons and five text views, out of the inflated header
 * layout into the holder's public fields, and unbind drops them. One binding object serves one
 * holder, and unbind may be called only once.
 */
package fr.mivaro.mcommercelib.ui.orders.orderDetails;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class OrderDetailsAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsAdapter.HeaderViewHolder target;

  public OrderDetailsAdapter$HeaderViewHolder_ViewBinding(OrderDetailsAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.returnButton = Utils.findRequiredViewAsType(source, R.id.return_button, "field 'returnButton'", CustomButton.class);
    target.renewButton = Utils.findRequiredViewAsType(source, R.id.renew_button, "field 'renewButton'", CustomButton.class);
    // billButton is bound as a plain TextView while the other two buttons are CustomButton; each
    // cast follows the field's declared type.
    target.billButton = Utils.findRequiredViewAsType(source, R.id.bill_button, "field 'billButton'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'date'", CustomTextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'number'", CustomTextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'status'", CustomTextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.order_total, "field 'total'", CustomTextView.class);
    target.numOfArt = Utils.findRequiredViewAsType(source, R.id.order_num_of_articles, "field 'numOfArt'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailsAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail with the exception above.
    this.target = null;

    target.returnButton = null;
    target.renewButton = null;
    target.billButton = null;
    target.date = null;
    target.number = null;
    target.status = null;
    target.total = null;
    target.numOfArt = null;
  }
}
