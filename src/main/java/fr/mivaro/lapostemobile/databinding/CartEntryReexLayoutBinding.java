/*
 * Inflates or wraps a cart-entry row with a SwipeRevealLayout root that carries dateStartContrat
 * and dateEndContrat text fields next to the shared name, price, image and delete views. The
 * inflate overloads inflate the layout and pass its root to bind. bind checks ten child ids in
 * turn, uses the root itself as swipeLayout, and builds the holder through the private
 * constructor. A holder therefore exists only when all eleven view fields resolved, and a missing
 * id surfaces at bind time as an exception.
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
 * Holds no state beyond the view references captured once in bind.
 */
public final class CartEntryReexLayoutBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final TextView dateEndContrat;

  @NonNull
  public final TextView dateStartContrat;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final RelativeLayout ivCartContainer;

  @NonNull
  public final ImageView ivCartEntry;

  @NonNull
  public final ImageView ivMenuCartItem;

  /**
   * Set from the cast root in bind; it never refers to a child view, and it equals getRoot.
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

  private CartEntryReexLayoutBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull TextView dateEndContrat, @NonNull TextView dateStartContrat,
      @NonNull ImageView deleteIcon, @NonNull RelativeLayout ivCartContainer,
      @NonNull ImageView ivCartEntry, @NonNull ImageView ivMenuCartItem,
      @NonNull SwipeRevealLayout swipeLayout, @NonNull TextView tvNameCartEntry,
      @NonNull TextView tvPriceValueCartItem, @NonNull CardView viewBackground,
      @NonNull MaterialCardView viewForeground) {
    this.rootView = rootView;
    this.dateEndContrat = dateEndContrat;
    this.dateStartContrat = dateStartContrat;
    this.deleteIcon = deleteIcon;
    this.ivCartContainer = ivCartContainer;
    this.ivCartEntry = ivCartEntry;
    this.ivMenuCartItem = ivMenuCartItem;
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
  public static CartEntryReexLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the row is inflated detached and without LayoutParams derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartEntryReexLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled manually below rather than by the inflater. This keeps the value
    // handed to bind as the row root, since an attaching inflate call returns the parent.
    View root = inflater.inflate(R.layout.cart_entry_reex_layout, parent, false);
    // Passing true with a null parent is not supported, because addView is then called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartEntryReexLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup records its id first, so leaving the block by break means id identifies the
    // view that was not found. Checks stop at the first miss. For example, if dateEndContrat and
    // view_foreground are both missing, only dateEndContrat is reported.
    missingId: {
      id = R.id.dateEndContrat;
      TextView dateEndContrat = ViewBindings.findChildViewById(rootView, id);
      if (dateEndContrat == null) {
        break missingId;
      }

      id = R.id.dateStartContrat;
      TextView dateStartContrat = ViewBindings.findChildViewById(rootView, id);
      if (dateStartContrat == null) {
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

      // The root is assumed to be a SwipeRevealLayout. Any other root type throws
      // ClassCastException here, once the six preceding lookups have found their views.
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

      // The same root object fills both rootView and swipeLayout.
      return new CartEntryReexLayoutBinding((SwipeRevealLayout) rootView, dateEndContrat,
          dateStartContrat, deleteIcon, ivCartContainer, ivCartEntry, ivMenuCartItem, swipeLayout,
          tvNameCartEntry, tvPriceValueCartItem, viewBackground, viewForeground);
    }
    // The missing view's numeric id is resolved to a package:id/entry name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
