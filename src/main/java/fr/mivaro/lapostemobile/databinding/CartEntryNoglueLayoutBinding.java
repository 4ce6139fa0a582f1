/*
 * Inflates or wraps another cart-entry row layout whose root is a SwipeRevealLayout, exposing its
 * views as typed final fields. Compared with the row that has the quantity spinner, this one holds
 * codeAvailability and productType text fields and has no spinner or unit-price views. The inflate
 * overloads delegate to bind, which resolves ten child ids, takes the root itself as swipeLayout,
 * and builds the holder only when all of them are present.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.utils.swipereveallayout.SwipeRevealLayout;

/**
 * Only bind can create an instance, because the constructor is private.
 */
public final class CartEntryNoglueLayoutBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final TextView codeAvailability;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final RelativeLayout ivCartContainer;

  @NonNull
  public final ImageView ivCartEntry;

  @NonNull
  public final ImageView ivMenuCartItem;

  @NonNull
  public final TextView productType;

  /**
   * Filled by casting the root in bind, not by an id lookup, so it is the same instance as
   * rootView.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final TextView tvNameCartEntry;

  @NonNull
  public final TextView tvPriceValueCartItem;

  @NonNull
  public final CardView viewBackground;

  @NonNull
  public final MaterialCardView viewForeground;

  private CartEntryNoglueLayoutBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull TextView codeAvailability, @NonNull ImageView deleteIcon,
      @NonNull RelativeLayout ivCartContainer, @NonNull ImageView ivCartEntry,
      @NonNull ImageView ivMenuCartItem, @NonNull TextView productType,
      @NonNull SwipeRevealLayout swipeLayout, @NonNull TextView tvNameCartEntry,
      @NonNull TextView tvPriceValueCartItem, @NonNull CardView viewBackground,
      @NonNull MaterialCardView viewForeground) {
    this.rootView = rootView;
    this.codeAvailability = codeAvailability;
    this.deleteIcon = deleteIcon;
    this.ivCartContainer = ivCartContainer;
    this.ivCartEntry = ivCartEntry;
    this.ivMenuCartItem = ivMenuCartItem;
    this.productType = productType;
    this.swipeLayout = swipeLayout;
    this.tvNameCartEntry = tvNameCartEntry;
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
  public static CartEntryNoglueLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is returned unattached and without parent-generated
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartEntryNoglueLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because that would make it return the parent. The view
    // is added manually when attachToParent is set, and bind always receives this row's root.
    View root = inflater.inflate(R.layout.cart_entry_noglue_layout, parent, false);
    // Calling with true and a null parent makes the addView call throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartEntryNoglueLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup being tried, so a break leaves it naming the first view
    // that returned null. For example, if codeAvailability is absent, the block exits at once and
    // the message names codeAvailability, even if later views are also missing.
    missingId: {
      id = R.id.codeAvailability;
      TextView codeAvailability = ViewBindings.findChildViewById(rootView, id);
      if (codeAvailability == null) {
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

      id = R.id.productType;
      TextView productType = ViewBindings.findChildViewById(rootView, id);
      if (productType == null) {
        break missingId;
      }

      // Casting happens only after the first six lookups have passed. A root that is not a
      // SwipeRevealLayout throws ClassCastException here instead of reaching the missing-id
      // message.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      id = R.id.tvNameCartEntry;
      TextView tvNameCartEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCartEntry == null) {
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

      // Reached only when every lookup above returned a view, which is what lets each field be
      // declared non-null.
      return new CartEntryNoglueLayoutBinding((SwipeRevealLayout) rootView, codeAvailability,
          deleteIcon, ivCartContainer, ivCartEntry, ivMenuCartItem, productType, swipeLayout,
          tvNameCartEntry, tvPriceValueCartItem, viewBackground, viewForeground);
    }
    // Converts the stored numeric id into its resource name, such as package:id/productType, for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
