/*
 * Gives typed access to the cart_entry_generic_layout views: a SwipeRevealLayout root with a
 * delete icon, an image container and image, a menu icon, name, price and subtitle TextViews, and
 * a CardView and MaterialCardView. Both inflate methods end in bind, which resolves the nine
 * children by id in a fixed order, throws on the first one missing and otherwise hands them with
 * the root to the private constructor. It carries the same fields as
 * CartEntryColissimoLayoutBinding except that one subtitle TextView replaces the two destination
 * texts.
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

public final class CartEntryGenericLayoutBinding implements ViewBinding {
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
   * Same object as rootView: bind casts the root into this field instead of searching for it.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final TextView tvNameCartEntry;

  @NonNull
  public final TextView tvPriceValueCartItem;

  @NonNull
  public final TextView tvSubtitleCartEntry;

  @NonNull
  public final CardView viewBackground;

  @NonNull
  public final MaterialCardView viewForeground;

  private CartEntryGenericLayoutBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull ImageView deleteIcon, @NonNull RelativeLayout ivCartContainer,
      @NonNull ImageView ivCartEntry, @NonNull ImageView ivMenuCartItem,
      @NonNull SwipeRevealLayout swipeLayout, @NonNull TextView tvNameCartEntry,
      @NonNull TextView tvPriceValueCartItem, @NonNull TextView tvSubtitleCartEntry,
      @NonNull CardView viewBackground, @NonNull MaterialCardView viewForeground) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.ivCartContainer = ivCartContainer;
    this.ivCartEntry = ivCartEntry;
    this.ivMenuCartItem = ivMenuCartItem;
    this.swipeLayout = swipeLayout;
    this.tvNameCartEntry = tvNameCartEntry;
    this.tvPriceValueCartItem = tvPriceValueCartItem;
    this.tvSubtitleCartEntry = tvSubtitleCartEntry;
    this.viewBackground = viewBackground;
    this.viewForeground = viewForeground;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartEntryGenericLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attach, so the caller must add the
    // returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartEntryGenericLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it shape the root's layout params while addView
    // below does any attaching, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cart_entry_generic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartEntryGenericLayoutBinding bind(@NonNull View rootView) {
    // Records the id under search at every step; the error code after the block relies on it to
    // name the view that was not found.
    int id;
    missingId: {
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

      // A root that is not a SwipeRevealLayout throws ClassCastException here, after the first
      // four lookups have succeeded.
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

      id = R.id.tvSubtitleCartEntry;
      // The only lookup the colissimo variant lacks; that one uses tvDestinationColis and
      // tvDestinationName instead.
      TextView tvSubtitleCartEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleCartEntry == null) {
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

      // Reached only when every lookup returned a view; the root appears twice, as rootView and as
      // swipeLayout.
      return new CartEntryGenericLayoutBinding((SwipeRevealLayout) rootView, deleteIcon,
          ivCartContainer, ivCartEntry, ivMenuCartItem, swipeLayout, tvNameCartEntry,
          tvPriceValueCartItem, tvSubtitleCartEntry, viewBackground, viewForeground);
    }
    // getResourceName gives the full name, e.g. "fr.mivaro.lapostemobile:id/tvSubtitleCartEntry",
    // which is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    // Views already found before the failure are not kept; only the exception leaves bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
