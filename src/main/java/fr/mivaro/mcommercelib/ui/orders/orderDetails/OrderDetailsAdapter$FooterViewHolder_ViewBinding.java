/*
 * Fills the view fields of OrderDetailsAdapter.FooterViewHolder from an inflated footer layout,
 * and clears them again on unbind. ButterKnife.bind in the holder's constructor reaches this class
 * by its name. The constructor looks up each resource id under source and assigns the cast view to
 * the matching field, and unbind nulls those same fields. The class must sit in the holder's
 * package because tb_delivery_cost is package-private.
 */
package fr.mivaro.mcommercelib.ui.orders.orderDetails;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class OrderDetailsAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsAdapter.FooterViewHolder target;

  public OrderDetailsAdapter$FooterViewHolder_ViewBinding(OrderDetailsAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent from the footer layout or the view is not
    // of the given class; the quoted text names the field in that error.
    target.LayoutDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.ll_delivery_address, "field 'LayoutDeliveryAddress'", LinearLayout.class);
    target.deliveryAddress = Utils.findRequiredViewAsType(source, R.id.delivery_address, "field 'deliveryAddress'", CustomTextView.class);
    target.billAddress = Utils.findRequiredViewAsType(source, R.id.bill_address, "field 'billAddress'", CustomTextView.class);
    target.numOfArticles = Utils.findRequiredViewAsType(source, R.id.num_of_articles, "field 'numOfArticles'", CustomTextView.class);
    target.tb_delivery_cost = Utils.findRequiredViewAsType(source, R.id.tb_delivery_cost, "field 'tb_delivery_cost'", TableRow.class);
    target.deliveryCost = Utils.findRequiredViewAsType(source, R.id.delivery_cost, "field 'deliveryCost'", CustomTextView.class);
    target.grossCost = Utils.findRequiredViewAsType(source, R.id.gross_cost, "field 'grossCost'", CustomTextView.class);
    target.taxCost = Utils.findRequiredViewAsType(source, R.id.tax_cost, "field 'taxCost'", CustomTextView.class);
    target.totalCost = Utils.findRequiredViewAsType(source, R.id.total_cost, "field 'totalCost'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailsAdapter.FooterViewHolder target = this.target;
    // target is cleared before the fields are, so a second unbind throws here instead of clearing
    // an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LayoutDeliveryAddress = null;
    target.deliveryAddress = null;
    target.billAddress = null;
    target.numOfArticles = null;
    target.tb_delivery_cost = null;
    target.deliveryCost = null;
    target.grossCost = null;
    target.taxCost = null;
    target.totalCost = null;
  }
}
