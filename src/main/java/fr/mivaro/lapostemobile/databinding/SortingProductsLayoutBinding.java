/*
 * Inflates or wraps sorting_products_layout and holds its ConstraintLayout root together with
 * fourteen descendant views: four ConstraintLayouts, five ImageViews, one LinearLayout and four
 * TextViews. inflate hands the new tree to bind, which resolves the fourteen IDs one after
 * another. All of them must be present for the holder to be built. The first absent one aborts the
 * lookup and is reported by resource name in a NullPointerException, so callers never get a partly
 * filled holder.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class SortingProductsLayoutBinding implements ViewBinding {
  /**
   * Root of the tree; because it is private, it is reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemAscendant;

  @NonNull
  public final ConstraintLayout itemBestSellers;

  @NonNull
  public final ConstraintLayout itemDescendant;

  @NonNull
  public final ConstraintLayout itemNewArrivals;

  @NonNull
  public final ImageView ivAscendant;

  @NonNull
  public final ImageView ivBestSellers;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDescendant;

  @NonNull
  public final ImageView ivNewArrivals;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvApplySorting;

  @NonNull
  public final TextView tvByDefault;

  @NonNull
  public final TextView tvSort;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private SortingProductsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemAscendant, @NonNull ConstraintLayout itemBestSellers,
      @NonNull ConstraintLayout itemDescendant, @NonNull ConstraintLayout itemNewArrivals,
      @NonNull ImageView ivAscendant, @NonNull ImageView ivBestSellers, @NonNull ImageView ivClose,
      @NonNull ImageView ivDescendant, @NonNull ImageView ivNewArrivals,
      @NonNull LinearLayout linearLayout6, @NonNull TextView textView9,
      @NonNull TextView tvApplySorting, @NonNull TextView tvByDefault, @NonNull TextView tvSort) {
    this.rootView = rootView;
    this.itemAscendant = itemAscendant;
    this.itemBestSellers = itemBestSellers;
    this.itemDescendant = itemDescendant;
    this.itemNewArrivals = itemNewArrivals;
    this.ivAscendant = ivAscendant;
    this.ivBestSellers = ivBestSellers;
    this.ivClose = ivClose;
    this.ivDescendant = ivDescendant;
    this.ivNewArrivals = ivNewArrivals;
    this.linearLayout6 = linearLayout6;
    this.textView9 = textView9;
    this.tvApplySorting = tvApplySorting;
    this.tvByDefault = tvByDefault;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortingProductsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no container supplies layout params, and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortingProductsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding happens below when attachToParent is
    // true, which throws NullPointerException for a null parent.
    View root = inflater.inflate(R.layout.sorting_products_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortingProductsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each one sets id first so that a break leaves the failing ID
    // behind. For example, with itemAscendant and itemBestSellers present and itemDescendant
    // missing, the block exits at the third check with id equal to R.id.itemDescendant, and the
    // eleven later lookups never run.
    missingId: {
      id = R.id.itemAscendant;
      ConstraintLayout itemAscendant = ViewBindings.findChildViewById(rootView, id);
      if (itemAscendant == null) {
        break missingId;
      }

      id = R.id.itemBestSellers;
      ConstraintLayout itemBestSellers = ViewBindings.findChildViewById(rootView, id);
      if (itemBestSellers == null) {
        break missingId;
      }

      id = R.id.itemDescendant;
      ConstraintLayout itemDescendant = ViewBindings.findChildViewById(rootView, id);
      if (itemDescendant == null) {
        break missingId;
      }

      id = R.id.itemNewArrivals;
      ConstraintLayout itemNewArrivals = ViewBindings.findChildViewById(rootView, id);
      if (itemNewArrivals == null) {
        break missingId;
      }

      id = R.id.ivAscendant;
      ImageView ivAscendant = ViewBindings.findChildViewById(rootView, id);
      if (ivAscendant == null) {
        break missingId;
      }

      id = R.id.ivBestSellers;
      ImageView ivBestSellers = ViewBindings.findChildViewById(rootView, id);
      if (ivBestSellers == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDescendant;
      ImageView ivDescendant = ViewBindings.findChildViewById(rootView, id);
      if (ivDescendant == null) {
        break missingId;
      }

      id = R.id.ivNewArrivals;
      ImageView ivNewArrivals = ViewBindings.findChildViewById(rootView, id);
      if (ivNewArrivals == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tvApplySorting;
      TextView tvApplySorting = ViewBindings.findChildViewById(rootView, id);
      if (tvApplySorting == null) {
        break missingId;
      }

      id = R.id.tvByDefault;
      TextView tvByDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvByDefault == null) {
        break missingId;
      }

      id = R.id.tvSort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new SortingProductsLayoutBinding((ConstraintLayout) rootView, itemAscendant,
          itemBestSellers, itemDescendant, itemNewArrivals, ivAscendant, ivBestSellers, ivClose,
          ivDescendant, ivNewArrivals, linearLayout6, textView9, tvApplySorting, tvByDefault,
          tvSort);
    }
    // getResourceName converts the stored ID into a readable name for the message; an ID unknown
    // to the resources would make it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
