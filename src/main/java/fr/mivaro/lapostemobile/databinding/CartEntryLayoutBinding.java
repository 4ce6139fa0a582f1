/*
 * Inflates or wraps a cart-entry row whose root is a SwipeRevealLayout, and hands back typed
 * references to its views as final fields. Both inflate overloads end in bind, which looks up
 * thirteen child ids under the root and also stores the root itself as swipeLayout. The holder is
 * then built through the private constructor, so any instance that exists has every field
 * non-null. If a required id is missing from the inflated tree, bind throws instead of returning a
 * partly filled holder.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.utils.swipereveallayout.SwipeRevealLayout;

/**
 * The constructor is private, so instances come only from bind; the fields are assigned once there
 * and never change afterwards.
 */
public final class CartEntryLayoutBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final ConstraintLayout clSpinnerQuantity;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final RelativeLayout ivCartContainer;

  @NonNull
  public final ImageView ivCartEntry;

  @NonNull
  public final ImageView ivMenuCartItem;

  @NonNull
  public final ImageView ivSpinnerArrow;

  @NonNull
  public final Spinner productQuantity;

  /**
   * Not looked up by id: bind casts the root into this field, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final TextView tvDestinationWeightCartItem;

  @NonNull
  public final TextView tvNameCartEntry;

  @NonNull
  public final TextView tvPriceUnitCartItem;

  @NonNull
  public final TextView tvPriceValueCartItem;

  @NonNull
  public final CardView viewBackground;

  @NonNull
  public final MaterialCardView viewForeground;

  private CartEntryLayoutBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull ConstraintLayout clSpinnerQuantity, @NonNull ImageView deleteIcon,
      @NonNull RelativeLayout ivCartContainer, @NonNull ImageView ivCartEntry,
      @NonNull ImageView ivMenuCartItem, @NonNull ImageView ivSpinnerArrow,
      @NonNull Spinner productQuantity, @NonNull SwipeRevealLayout swipeLayout,
      @NonNull TextView tvDestinationWeightCartItem, @NonNull TextView tvNameCartEntry,
      @NonNull TextView tvPriceUnitCartItem, @NonNull TextView tvPriceValueCartItem,
      @NonNull CardView viewBackground, @NonNull MaterialCardView viewForeground) {
    this.rootView = rootView;
    this.clSpinnerQuantity = clSpinnerQuantity;
    this.deleteIcon = deleteIcon;
    this.ivCartContainer = ivCartContainer;
    this.ivCartEntry = ivCartEntry;
    this.ivMenuCartItem = ivMenuCartItem;
    this.ivSpinnerArrow = ivSpinnerArrow;
    this.productQuantity = productQuantity;
    this.swipeLayout = swipeLayout;
    this.tvDestinationWeightCartItem = tvDestinationWeightCartItem;
    this.tvNameCartEntry = tvNameCartEntry;
    this.tvPriceUnitCartItem = tvPriceUnitCartItem;
    this.tvPriceValueCartItem = tvPriceValueCartItem;
    this.viewBackground = viewBackground;
    this.viewForeground = viewForeground;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartEntryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes get no parent-derived LayoutParams
    // and the row stays detached; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartEntryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attaching was asked for. When
    // LayoutInflater attaches, it returns the parent rather than the row, and bind needs the row's
    // own root. The parent is still passed so its LayoutParams are applied before the manual
    // addView below.
    View root = inflater.inflate(R.layout.cart_entry_layout, parent, false);
    // A true flag requires a non-null parent; with a null parent, the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartEntryLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, so a null result breaks out with id naming
    // that view, skips the constructor call and falls through to the throw. Views are checked in
    // field-name order, and only the first absent one is reported. For example, if
    // clSpinnerQuantity is found but delete_icon is not, the block exits at the second check and
    // the error names delete_icon.
    missingId: {
      id = R.id.clSpinnerQuantity;
      ConstraintLayout clSpinnerQuantity = ViewBindings.findChildViewById(rootView, id);
      if (clSpinnerQuantity == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.ivCartContainer;
      RelativeLayout ivCartContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivCartContainer == null) {
        break missingId;
      }

      id = R.id.ivCartEntry;
      ImageView ivCartEntry = ViewBindings.findChildViewById(rootView, id);
      if (ivCartEntry == null) {
        break missingId;
      }

      id = R.id.ivMenuCartItem;
      ImageView ivMenuCartItem = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuCartItem == null) {
        break missingId;
      }

      id = R.id.ivSpinnerArrow;
      ImageView ivSpinnerArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSpinnerArrow == null) {
        break missingId;
      }

      id = R.id.product_quantity;
      Spinner productQuantity = ViewBindings.findChildViewById(rootView, id);
      if (productQuantity == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root of another type throws ClassCastException here,
      // but only after the seven earlier lookups have succeeded.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      id = R.id.tvDestinationWeightCartItem;
      TextView tvDestinationWeightCartItem = ViewBindings.findChildViewById(rootView, id);
      if (tvDestinationWeightCartItem == null) {
        break missingId;
      }

      id = R.id.tvNameCartEntry;
      TextView tvNameCartEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCartEntry == null) {
        break missingId;
      }

      id = R.id.tvPriceUnitCartItem;
      TextView tvPriceUnitCartItem = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceUnitCartItem == null) {
        break missingId;
      }

      id = R.id.tvPriceValueCartItem;
      TextView tvPriceValueCartItem = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceValueCartItem == null) {
        break missingId;
      }

      id = R.id.view_background;
      CardView viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.view_foreground;
      MaterialCardView viewForeground = ViewBindings.findChildViewById(rootView, id);
      if (viewForeground == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so rootView and swipeLayout refer to
      // one object.
      return new CartEntryLayoutBinding((SwipeRevealLayout) rootView, clSpinnerQuantity, deleteIcon,
          ivCartContainer, ivCartEntry, ivMenuCartItem, ivSpinnerArrow, productQuantity, swipeLayout,
          tvDestinationWeightCartItem, tvNameCartEntry, tvPriceUnitCartItem, tvPriceValueCartItem,
          viewBackground, viewForeground);
    }
    // getResourceName turns the numeric id left by the failed step into a name of the form
    // package:id/entry, so the message names the missing view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
