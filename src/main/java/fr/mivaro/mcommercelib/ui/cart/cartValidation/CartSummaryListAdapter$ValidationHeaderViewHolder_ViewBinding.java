/*
 * Connects the eight views of the cart summary header row to a ValidationHeaderViewHolder: the
 * terms checkbox, the validate button, three cost labels, the tappable costs area, the article
 * count and the terms text. The constructor assigns every field from the row view by ID, and
 * unbind detaches the holder and nulls them all.
 */
package fr.mivaro.mcommercelib.ui.cart.cartValidation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomSquareCheckBox;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class CartSummaryListAdapter$ValidationHeaderViewHolder_ViewBinding implements Unbinder {
  private CartSummaryListAdapter.ValidationHeaderViewHolder target;

  public CartSummaryListAdapter$ValidationHeaderViewHolder_ViewBinding(CartSummaryListAdapter.ValidationHeaderViewHolder target,
      View source) {
    this.target = target;

    // Typed lookups cast the found view to the given class, so a layout element of another type
    // fails here rather than later when the adapter uses the field.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.validation_check, "field 'checkbox'", CustomSquareCheckBox.class);
    target.validateButton = Utils.findRequiredViewAsType(source, R.id.validation_button, "field 'validateButton'", CustomButton.class);
    target.costArticles = Utils.findRequiredViewAsType(source, R.id.validation_cost_articles, "field 'costArticles'", CustomTextView.class);
    target.costDelivery = Utils.findRequiredViewAsType(source, R.id.validation_cost_delivery, "field 'costDelivery'", CustomTextView.class);
    target.costTotal = Utils.findRequiredViewAsType(source, R.id.validation_cost_total, "field 'costTotal'", CustomTextView.class);
    // costs needs no cast because the adapter only attaches a click handler to it.
    target.costs = Utils.findRequiredView(source, R.id.validation_costs, "field 'costs'");
    target.numArticlesText = Utils.findRequiredViewAsType(source, R.id.validation_num_articles, "field 'numArticlesText'", TextView.class);
    target.validationText = Utils.findRequiredViewAsType(source, R.id.validation_text, "field 'validationText'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    CartSummaryListAdapter.ValidationHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind fails fast with
    // the exception above.
    this.target = null;

    target.checkbox = null;
    target.validateButton = null;
    target.costArticles = null;
    target.costDelivery = null;
    target.costTotal = null;
    target.costs = null;
    target.numArticlesText = null;
    target.validationText = null;
  }
}
