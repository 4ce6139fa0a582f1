/*
 * Fills the view fields of a BoutiqueItemView from a view tree and clears them again on unbind.
 * Seven views are looked up as required and six as optional, so a layout lacking an optional id
 * leaves that field null. BoutiqueItemView checks those fields before using them for this reason.
 */
package fr.mivaro.mcommercelib.ui.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;

public class BoutiqueItemView_ViewBinding implements Unbinder {
  private BoutiqueItemView target;

  public BoutiqueItemView_ViewBinding(BoutiqueItemView target) {
    // Passes the card as both target and source, so the search covers the card's own hierarchy,
    // into which init inflates the layout.
    this(target, target);
  }

  public BoutiqueItemView_ViewBinding(BoutiqueItemView target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_boutique_title, "field 'titleTv'", TextView.class);
    target.destinationTv = Utils.findRequiredViewAsType(source, R.id.item_boutique_destination, "field 'destinationTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.item_boutique_weight, "field 'weightTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.item_boutique_price, "field 'priceTv'", TextView.class);
    target.availabilityTv = Utils.findRequiredViewAsType(source, R.id.item_boutique_availability, "field 'availabilityTv'", TextView.class);
    target.prictureIv = Utils.findRequiredViewAsType(source, R.id.item_boutique_image, "field 'prictureIv'", ImageView.class);
    // Optional lookups return null instead of throwing when the id is absent.
    target.amountTv = Utils.findOptionalViewAsType(source, R.id.item_boutique_amount, "field 'amountTv'", TextView.class);
    target.addProductBadge = Utils.findOptionalViewAsType(source, R.id.item_boutique_badge_product, "field 'addProductBadge'", ImageView.class);
    target.quantitySpinner = Utils.findOptionalViewAsType(source, R.id.item_boutique_products_quantity, "field 'quantitySpinner'", Spinner.class);
    target.addButton = Utils.findOptionalViewAsType(source, R.id.item_boutique_add_product, "field 'addButton'", CustomButton.class);
    target.detailButton = Utils.findOptionalViewAsType(source, R.id.item_boutique_detail_product, "field 'detailButton'", CustomButton.class);
    target.actions_container = Utils.findRequiredViewAsType(source, R.id.ll_actions, "field 'actions_container'", LinearLayout.class);
    target.item_boutique_degressivite_TV = Utils.findOptionalViewAsType(source, R.id.item_boutique_degressivite, "field 'item_boutique_degressivite_TV'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the fields below can still
    // be reset; a second unbind throws.
    BoutiqueItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the references to the views, so the card must not use them after
    // unbind.
    target.titleTv = null;
    target.destinationTv = null;
    target.weightTv = null;
    target.priceTv = null;
    target.availabilityTv = null;
    target.prictureIv = null;
    target.amountTv = null;
    target.addProductBadge = null;
    target.quantitySpinner = null;
    target.addButton = null;
    target.detailButton = null;
    target.actions_container = null;
    target.item_boutique_degressivite_TV = null;
  }
}
