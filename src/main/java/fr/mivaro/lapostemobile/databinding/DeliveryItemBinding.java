/*
 * Binds the delivery_item layout, whose root is a CardView, to typed final references for its
 * seventeen child views. inflate creates the tree from the resource, optionally adds it to a
 * parent, and passes the root to bind. bind looks up each child by id in a fixed order and builds
 * the binding only when all lookups succeed. Otherwise a NullPointerException names the first id
 * that was missing.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

/**
 * Instances exist only through bind, so every field is final and non-null once constructed.
 */
public final class DeliveryItemBinding implements ViewBinding {
  /**
   * The CardView root, cast only when the binding is built, after all child lookups.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout blockBottom;

  @NonNull
  public final ConstraintLayout blockCell;

  @NonNull
  public final ConstraintLayout blockDetails;

  @NonNull
  public final LinearLayout blockPrice;

  @NonNull
  public final ConstraintLayout blockTop;

  @NonNull
  public final TextView deliveryDescriptionTxt;

  @NonNull
  public final TextView deliveryPriceTxt;

  @NonNull
  public final TextView deliveryTypeTxt;

  @NonNull
  public final TextView firstLineTxt;

  @NonNull
  public final LinearLayout layoutDetails;

  @NonNull
  public final TextView locatorAddressTxt;

  @NonNull
  public final ImageView modifierPost;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final TextView ptRetraitBtn;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView startFrom;

  @NonNull
  public final View tuile;

  /**
   * Many parameters share the types TextView, ConstraintLayout or View, so swapping two arguments
   * compiles but binds views to the wrong fields.
   */
  private DeliveryItemBinding(@NonNull CardView rootView, @NonNull ConstraintLayout blockBottom,
      @NonNull ConstraintLayout blockCell, @NonNull ConstraintLayout blockDetails,
      @NonNull LinearLayout blockPrice, @NonNull ConstraintLayout blockTop,
      @NonNull TextView deliveryDescriptionTxt, @NonNull TextView deliveryPriceTxt,
      @NonNull TextView deliveryTypeTxt, @NonNull TextView firstLineTxt,
      @NonNull LinearLayout layoutDetails, @NonNull TextView locatorAddressTxt,
      @NonNull ImageView modifierPost, @NonNull ImageView picture, @NonNull TextView ptRetraitBtn,
      @NonNull View separator, @NonNull TextView startFrom, @NonNull View tuile) {
    this.rootView = rootView;
    this.blockBottom = blockBottom;
    this.blockCell = blockCell;
    this.blockDetails = blockDetails;
    this.blockPrice = blockPrice;
    this.blockTop = blockTop;
    this.deliveryDescriptionTxt = deliveryDescriptionTxt;
    this.deliveryPriceTxt = deliveryPriceTxt;
    this.deliveryTypeTxt = deliveryTypeTxt;
    this.firstLineTxt = firstLineTxt;
    this.layoutDetails = layoutDetails;
    this.locatorAddressTxt = locatorAddressTxt;
    this.modifierPost = modifierPost;
    this.picture = picture;
    this.ptRetraitBtn = ptRetraitBtn;
    this.separator = separator;
    this.startFrom = startFrom;
    this.tuile = tuile;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView that bind received.
    return rootView;
  }

  @NonNull
  public static DeliveryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so inflation creates no LayoutParams for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, if any, only lends LayoutParams, and the returned view stays
    // the CardView root.
    View root = inflater.inflate(R.layout.delivery_item, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryItemBinding bind(@NonNull View rootView) {
    // Records the id being looked up so the code after the block can name it.
    int id;
    // Success returns inside this block; falling out of it means a break on a missing view.
    missingId: {
      id = R.id.block_bottom;
      // Unlike the timeline binding, no field is taken from the root itself; all seventeen come
      // from lookups below the root.
      ConstraintLayout blockBottom = ViewBindings.findChildViewById(rootView, R.id.block_bottom);
      if (blockBottom == null) {
        break missingId;
      }
      id = R.id.block_cell;
      ConstraintLayout blockCell = ViewBindings.findChildViewById(rootView, R.id.block_cell);
      if (blockCell == null) {
        break missingId;
      }
      id = R.id.block_details;
      ConstraintLayout blockDetails = ViewBindings.findChildViewById(rootView, R.id.block_details);
      if (blockDetails == null) {
        break missingId;
      }
      id = R.id.block_price;
      LinearLayout blockPrice = ViewBindings.findChildViewById(rootView, R.id.block_price);
      if (blockPrice == null) {
        break missingId;
      }
      id = R.id.block_top;
      ConstraintLayout blockTop = ViewBindings.findChildViewById(rootView, R.id.block_top);
      if (blockTop == null) {
        break missingId;
      }
      id = R.id.delivery_description_txt;
      TextView deliveryDescriptionTxt = ViewBindings.findChildViewById(rootView, R.id.delivery_description_txt);
      if (deliveryDescriptionTxt == null) {
        break missingId;
      }
      id = R.id.delivery_price_txt;
      TextView deliveryPriceTxt = ViewBindings.findChildViewById(rootView, R.id.delivery_price_txt);
      if (deliveryPriceTxt == null) {
        break missingId;
      }
      id = R.id.delivery_type_txt;
      TextView deliveryTypeTxt = ViewBindings.findChildViewById(rootView, R.id.delivery_type_txt);
      if (deliveryTypeTxt == null) {
        break missingId;
      }
      id = R.id.first_line_txt;
      TextView firstLineTxt = ViewBindings.findChildViewById(rootView, R.id.first_line_txt);
      if (firstLineTxt == null) {
        break missingId;
      }
      id = R.id.layout_details;
      LinearLayout layoutDetails = ViewBindings.findChildViewById(rootView, R.id.layout_details);
      if (layoutDetails == null) {
        break missingId;
      }
      id = R.id.locator_address_txt;
      TextView locatorAddressTxt = ViewBindings.findChildViewById(rootView, R.id.locator_address_txt);
      if (locatorAddressTxt == null) {
        break missingId;
      }
      id = R.id.modifier_post;
      ImageView modifierPost = ViewBindings.findChildViewById(rootView, R.id.modifier_post);
      if (modifierPost == null) {
        break missingId;
      }
      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, R.id.picture);
      if (picture == null) {
        break missingId;
      }
      id = R.id.pt_retrait_btn;
      TextView ptRetraitBtn = ViewBindings.findChildViewById(rootView, R.id.pt_retrait_btn);
      if (ptRetraitBtn == null) {
        break missingId;
      }
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
      if (separator == null) {
        break missingId;
      }
      id = R.id.start_from;
      TextView startFrom = ViewBindings.findChildViewById(rootView, R.id.start_from);
      if (startFrom == null) {
        break missingId;
      }
      id = R.id.tuile;
      // Last lookup; if only tuile is absent, for example, the sixteen earlier views are found and
      // the error names tuile's id.
      View tuile = ViewBindings.findChildViewById(rootView, R.id.tuile);
      if (tuile == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after every lookup, so a root of the wrong type
      // surfaces as ClassCastException, not as a missing id.
      return new DeliveryItemBinding((CardView) rootView, blockBottom, blockCell, blockDetails,
          blockPrice, blockTop, deliveryDescriptionTxt, deliveryPriceTxt, deliveryTypeTxt,
          firstLineTxt, layoutDetails, locatorAddressTxt, modifierPost, picture, ptRetraitBtn,
          separator, startFrom, tuile);
    }
    // getResourceName expands the recorded id into its package, type and entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails on the first missing view, so later ids are never checked and no partial binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
