/*
 * Binds one row of the facet_item_layout layout, giving typed access to its checkbox image, name
 * and product-count texts, nested container and separator. Either inflate overload creates the row
 * and passes its root to bind. bind looks up all six children by id and throws on the first one
 * missing; otherwise it builds the binding with the root cast to RelativeLayout. References are
 * final and set once at construction.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class FacetItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkBoxFilter;

  @NonNull
  public final LinearLayout llChildFacetContainer;

  @NonNull
  public final RelativeLayout rlFilterCountProducts;

  @NonNull
  public final TextView tvFilterChildName;

  @NonNull
  public final TextView tvFilterCountProducts;

  @NonNull
  public final View vSeparatorFacetChild;

  /**
   * Private, so instances come only from bind, with all six views present.
   */
  private FacetItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkBoxFilter, @NonNull LinearLayout llChildFacetContainer,
      @NonNull RelativeLayout rlFilterCountProducts, @NonNull TextView tvFilterChildName,
      @NonNull TextView tvFilterCountProducts, @NonNull View vSeparatorFacetChild) {
    this.rootView = rootView;
    this.checkBoxFilter = checkBoxFilter;
    this.llChildFacetContainer = llChildFacetContainer;
    this.rlFilterCountProducts = rlFilterCountProducts;
    this.tvFilterChildName = tvFilterChildName;
    this.tvFilterCountProducts = tvFilterCountProducts;
    this.vSeparatorFacetChild = vSeparatorFacetChild;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacetItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacetItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by hand below. The returned
    // View is therefore the row's root, not the parent, and a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.facet_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacetItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in field order, so if both checkBoxFilter and tvFilterChildName are absent,
      // only checkBoxFilter is reported.
      id = R.id.checkBoxFilter;
      ImageView checkBoxFilter = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFilter == null) {
        break missingId;
      }

      id = R.id.llChildFacetContainer;
      LinearLayout llChildFacetContainer = ViewBindings.findChildViewById(rootView, id);
      if (llChildFacetContainer == null) {
        break missingId;
      }

      id = R.id.rlFilterCountProducts;
      RelativeLayout rlFilterCountProducts = ViewBindings.findChildViewById(rootView, id);
      if (rlFilterCountProducts == null) {
        break missingId;
      }

      id = R.id.tvFilterChildName;
      TextView tvFilterChildName = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterChildName == null) {
        break missingId;
      }

      id = R.id.tvFilterCountProducts;
      TextView tvFilterCountProducts = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterCountProducts == null) {
        break missingId;
      }

      id = R.id.vSeparatorFacetChild;
      // Declared as a plain View, so any widget type under this id passes the lookup.
      View vSeparatorFacetChild = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorFacetChild == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, even though every
      // child was found.
      return new FacetItemLayoutBinding((RelativeLayout) rootView, checkBoxFilter,
          llChildFacetContainer, rlFilterCountProducts, tvFilterChildName, tvFilterCountProducts,
          vSeparatorFacetChild);
    }
    // getResourceName gives the package:id/entry form, so the message names the missing view, for
    // example ending in id/tvFilterCountProducts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
