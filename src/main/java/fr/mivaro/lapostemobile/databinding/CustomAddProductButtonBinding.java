/*
 * Gives typed access to an add-product button layout: an inner button container, a progress bar, a
 * success image, two text views and a CustomInformationsView, with the root also exposed as
 * addProductContainer. Both inflate methods build the tree and pass its root to bind, which also
 * works on a view inflated elsewhere. bind casts the root, looks up six children by ID in a fixed
 * order and builds the binding only when all are present. Otherwise it throws, naming the first
 * missing child's resource.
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
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;

public final class CustomAddProductButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it by cast because the child search it uses for the other
   * fields does not cover the root.
   */
  @NonNull
  public final ConstraintLayout addProductContainer;

  @NonNull
  public final ConstraintLayout btnAddingProductContainer;

  /**
   * The lookup in bind is generic, so a layout entry of another class with this ID fails with
   * ClassCastException at assignment rather than yielding null.
   */
  @NonNull
  public final CustomInformationsView errorAddingProduct;

  @NonNull
  public final ImageView ivSuccessAddingProduct;

  @NonNull
  public final ProgressBar progressBarAddingProduct;

  @NonNull
  public final TextView tvAddedAddingProduct;

  @NonNull
  public final TextView tvInitialAddingProduct;

  /**
   * Private constructor; bind is its only caller, after every view has been found.
   */
  private CustomAddProductButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addProductContainer,
      @NonNull ConstraintLayout btnAddingProductContainer,
      @NonNull CustomInformationsView errorAddingProduct,
      @NonNull ImageView ivSuccessAddingProduct, @NonNull ProgressBar progressBarAddingProduct,
      @NonNull TextView tvAddedAddingProduct, @NonNull TextView tvInitialAddingProduct) {
    this.rootView = rootView;
    this.addProductContainer = addProductContainer;
    this.btnAddingProductContainer = btnAddingProductContainer;
    this.errorAddingProduct = errorAddingProduct;
    this.ivSuccessAddingProduct = ivSuccessAddingProduct;
    this.progressBarAddingProduct = progressBarAddingProduct;
    this.tvAddedAddingProduct = tvAddedAddingProduct;
    this.tvInitialAddingProduct = tvInitialAddingProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAddProductButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller places getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAddProductButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than the parent because attach is false; attaching follows
    // below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.custom_add_product_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAddProductButtonBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Each lookup sets id first, so breaking out leaves the failed ID for the throw; with
    // progressBarAddingProduct missing, the message names progressBarAddingProduct and later
    // children are not searched.
    missingId: {
      ConstraintLayout addProductContainer = (ConstraintLayout) rootView;

      id = R.id.btnAddingProductContainer;
      ConstraintLayout btnAddingProductContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnAddingProductContainer == null) {
        break missingId;
      }

      id = R.id.errorAddingProduct;
      CustomInformationsView errorAddingProduct = ViewBindings.findChildViewById(rootView, id);
      if (errorAddingProduct == null) {
        break missingId;
      }

      id = R.id.ivSuccessAddingProduct;
      ImageView ivSuccessAddingProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccessAddingProduct == null) {
        break missingId;
      }

      id = R.id.progressBarAddingProduct;
      ProgressBar progressBarAddingProduct = ViewBindings.findChildViewById(rootView, id);
      if (progressBarAddingProduct == null) {
        break missingId;
      }

      id = R.id.tvAddedAddingProduct;
      TextView tvAddedAddingProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvAddedAddingProduct == null) {
        break missingId;
      }

      id = R.id.tvInitialAddingProduct;
      TextView tvInitialAddingProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialAddingProduct == null) {
        break missingId;
      }

      return new CustomAddProductButtonBinding((ConstraintLayout) rootView, addProductContainer,
          btnAddingProductContainer, errorAddingProduct, ivSuccessAddingProduct,
          progressBarAddingProduct, tvAddedAddingProduct, tvInitialAddingProduct);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
