/*
 * Gives typed access to the cart_entry_colissimo_layout views: a SwipeRevealLayout root holding a
 * delete icon, an image container with its image, a menu icon, four TextViews, a CardView and a
 * MaterialCardView. Both inflate methods end in bind, which resolves the ten children by id in a
 * fixed order and throws on the first missing one, so the private constructor receives only
 * complete sets. Unlike CartEntryGenericLayoutBinding, it has two destination TextViews and no
 * subtitle.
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

public final class CartEntryColissimoLayoutBinding implements ViewBinding {
  /**
   * Typed as SwipeRevealLayout, so bind fails with ClassCastException when the inflated root has
   * any other type.
   */
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final RelativeLayout ivCartContainer;

  @NonNull
  public final ImageView ivCartEntry;

  @NonNull
  public final ImageView ivMenuCartItem;

  /**
   * Not searched for by id: it is the root, the same object as rootView and getRoot().
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final TextView tvDestinationColis;

  @NonNull
  public final TextView tvDestinationName;

  @NonNull
  public final TextView tvNameCartEntry;

  @NonNull
  public final TextView tvPriceValueCartItem;

  @NonNull
  public final CardView viewBackground;

  @NonNull
  public final MaterialCardView viewForeground;

  private CartEntryColissimoLayoutBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull ImageView deleteIcon, @NonNull RelativeLayout ivCartContainer,
      @NonNull ImageView ivCartEntry, @NonNull ImageView ivMenuCartItem,
      @NonNull SwipeRevealLayout swipeLayout, @NonNull TextView tvDestinationColis,
      @NonNull TextView tvDestinationName, @NonNull TextView tvNameCartEntry,
      @NonNull TextView tvPriceValueCartItem, @NonNull CardView viewBackground,
      @NonNull MaterialCardView viewForeground) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.ivCartContainer = ivCartContainer;
    this.ivCartEntry = ivCartEntry;
    this.ivMenuCartItem = ivMenuCartItem;
    this.swipeLayout = swipeLayout;
    this.tvDestinationColis = tvDestinationColis;
    this.tvDestinationName = tvDestinationName;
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
  public static CartEntryColissimoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartEntryColissimoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the addView call below performs the attach and needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cart_entry_colissimo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartEntryColissimoLayoutBinding bind(@NonNull View rootView) {
    // Set before each search so the code after the labelled block can report the exact id that was
    // missing.
    int id;
    missingId: {
      // Lookups go in this order, so when several views are absent the first one in this sequence
      // is the one named in the exception.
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

      // Cast after four lookups have passed; a wrong root type throws ClassCastException here
      // rather than the missing-view NullPointerException.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      id = R.id.tvDestinationColis;
      TextView tvDestinationColis = ViewBindings.findChildViewById(rootView, id);
      if (tvDestinationColis == null) {
        break missingId;
      }

      id = R.id.tvDestinationName;
      TextView tvDestinationName = ViewBindings.findChildViewById(rootView, id);
      if (tvDestinationName == null) {
        break missingId;
      }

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
      // The last lookup; succeeding here means all ten children were found.
      MaterialCardView viewForeground = ViewBindings.findChildViewById(rootView, id);
      if (viewForeground == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as swipeLayout.
      return new CartEntryColissimoLayoutBinding((SwipeRevealLayout) rootView, deleteIcon,
          ivCartContainer, ivCartEntry, ivMenuCartItem, swipeLayout, tvDestinationColis,
          tvDestinationName, tvNameCartEntry, tvPriceValueCartItem, viewBackground, viewForeground);
    }
    // For example, a layout without view_foreground reports "Missing required view with ID:
    // fr.mivaro.lapostemobile:id/view_foreground".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only after a failed lookup, so any views already found are simply dropped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
