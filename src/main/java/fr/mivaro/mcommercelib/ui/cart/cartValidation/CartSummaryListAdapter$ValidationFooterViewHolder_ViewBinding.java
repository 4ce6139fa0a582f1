/*
 * Wires the footer row's three views to the fields of a ValidationFooterViewHolder and later
 * clears them. The constructor looks each view up by ID in the row view, and unbind releases the
 * holder and nulls the same fields.
 */
package fr.mivaro.mcommercelib.ui.cart.cartValidation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class CartSummaryListAdapter$ValidationFooterViewHolder_ViewBinding implements Unbinder {
  private CartSummaryListAdapter.ValidationFooterViewHolder target;

  public CartSummaryListAdapter$ValidationFooterViewHolder_ViewBinding(CartSummaryListAdapter.ValidationFooterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the row layout lacks that ID, so the
    // footer layout must contain all three IDs.
    target.validationButton = Utils.findRequiredViewAsType(source, R.id.validation_button, "field 'validationButton'", CustomButton.class);
    target.AddressText = Utils.findRequiredViewAsType(source, R.id.validation_address_body, "field 'AddressText'", CustomTextView.class);
    target.AddressContainer = Utils.findRequiredView(source, R.id.validation_address_container, "field 'AddressContainer'");
  }

  @Override
  public void unbind() {
    CartSummaryListAdapter.ValidationFooterViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.validationButton = null;
    target.AddressText = null;
    target.AddressContainer = null;
  }
}
