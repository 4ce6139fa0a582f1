/*
 * Binds the product_item layout, a ConstraintLayout with eight child views: two ImageViews, a
 * ProgressBar and five TextViews. A row is made through the inflate overloads, which inflate the
 * layout and pass its root to bind, or bind is called on an existing row view. bind looks up the
 * children by id one after another and stops at the first null, throwing a NullPointerException
 * that names that id. All references are final, so a binding stays tied to the row it was built
 * from.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.mivaro.lapostemobile.R;

public final class ProductItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconCart;

  /**
   * The ProgressBar is bound like the other children; nothing in this class shows, hides or drives
   * it.
   */
  @NonNull
  public final ProgressBar loaderCartHeaderView;

  @NonNull
  public final TextView productDestinationEnvoi;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productPoidEnvoi;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView productStatus;

  /**
   * The nine parameters are matched by position. Several share the TextView type, so swapping two
   * of them would still compile; the order must match the field list.
   */
  private ProductItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconCart, @NonNull ProgressBar loaderCartHeaderView, @NonNull TextView productDestinationEnvoi, @NonNull ImageView productImage, @NonNull TextView productName, @NonNull TextView productPoidEnvoi, @NonNull TextView productPrice, @NonNull TextView productStatus) {
    this.rootView = rootView;
    this.iconCart = iconCart;
    this.loaderCartHeaderView = loaderCartHeaderView;
    this.productDestinationEnvoi = productDestinationEnvoi;
    this.productImage = productImage;
    this.productName = productName;
    this.productPoidEnvoi = productPoidEnvoi;
    this.productPrice = productPrice;
    this.productStatus = productStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are dropped, because no parent can
    // build params from them.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true adds the row to parent at once. A parent that attaches children itself,
   * such as a RecyclerView, needs false.
   */
  @NonNull
  public static ProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break, it holds the id that returned
    // null. For example, if iconCart, loaderCartHeaderView and productDestinationEnvoi are found
    // but productImage is not, the message names productImage and the later ids are never tried.
    int id;
    missingId: {
      id = R.id.iconCart;
      ImageView iconCart = ViewBindings.findChildViewById(rootView, id);
      if (iconCart == null) {
        break missingId;
      }

      id = R.id.loaderCartHeaderView;
      ProgressBar loaderCartHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderCartHeaderView == null) {
        break missingId;
      }

      id = R.id.productDestinationEnvoi;
      TextView productDestinationEnvoi = ViewBindings.findChildViewById(rootView, id);
      if (productDestinationEnvoi == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.productPoidEnvoi;
      TextView productPoidEnvoi = ViewBindings.findChildViewById(rootView, id);
      if (productPoidEnvoi == null) {
        break missingId;
      }

      id = R.id.productPrice;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.productStatus;
      TextView productStatus = ViewBindings.findChildViewById(rootView, id);
      if (productStatus == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout. Another root type throws ClassCastException
      // here, after all children were found.
      return new ProductItemBinding((ConstraintLayout) rootView, iconCart, loaderCartHeaderView, productDestinationEnvoi, productImage, productName, productPoidEnvoi, productPrice, productStatus);
    }
    // Builds the message only on the failure path, from the id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
