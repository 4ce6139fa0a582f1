/*
 * Wraps an inflated menu_item_cart_layout and keeps direct references to nine of its child views
 * plus its LinearLayout root. Both inflate overloads end in the three-argument form. That form
 * inflates the layout and passes the root to bind. bind looks up each child by id in a fixed order
 * and builds the instance only when all nine are found. Otherwise it throws, naming the first id
 * it could not find. Fields are final and set once, so if the layout renames or retypes one of
 * these views, the matching lookup and field here must change with it.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class MenuItemCartLayoutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind casts the root to LinearLayout, so a layout
   * whose top element is another class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cancelButton;

  @NonNull
  public final RelativeLayout deleteProduct;

  @NonNull
  public final RelativeLayout detailsProduct;

  @NonNull
  public final RelativeLayout duplicateProduct;

  @NonNull
  public final LinearLayout firstButton;

  @NonNull
  public final RelativeLayout updateProduct;

  @NonNull
  public final View vDividerFirstBtn;

  @NonNull
  public final View vDividerSecondBtn;

  @NonNull
  public final View vDividerThirdtBtn;

  /**
   * Private, so an instance exists only after bind has found every one of the nine views; no field
   * can be null.
   */
  private MenuItemCartLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cancelButton, @NonNull RelativeLayout deleteProduct,
      @NonNull RelativeLayout detailsProduct, @NonNull RelativeLayout duplicateProduct,
      @NonNull LinearLayout firstButton, @NonNull RelativeLayout updateProduct,
      @NonNull View vDividerFirstBtn, @NonNull View vDividerSecondBtn,
      @NonNull View vDividerThirdtBtn) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.deleteProduct = deleteProduct;
    this.detailsProduct = detailsProduct;
    this.duplicateProduct = duplicateProduct;
    this.firstButton = firstButton;
    this.updateProduct = updateProduct;
    this.vDividerFirstBtn = vDividerFirstBtn;
    this.vDividerSecondBtn = vDividerSecondBtn;
    this.vDividerThirdtBtn = vDividerThirdtBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemCartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemCartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so parent only supplies layout params; attaching, when
    // asked for, happens in the next step.
    View root = inflater.inflate(R.layout.menu_item_cart_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; that case needs a non-null parent, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemCartLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so on a break id still holds the view that was not
    // found. Example: cancel_button is present and delete_product is absent; id is
    // R.id.delete_product and the remaining lookups never run.
    missingId: {
      id = R.id.cancel_button;
      LinearLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.delete_product;
      RelativeLayout deleteProduct = ViewBindings.findChildViewById(rootView, id);
      if (deleteProduct == null) {
        break missingId;
      }

      id = R.id.details_product;
      RelativeLayout detailsProduct = ViewBindings.findChildViewById(rootView, id);
      if (detailsProduct == null) {
        break missingId;
      }

      id = R.id.duplicate_product;
      RelativeLayout duplicateProduct = ViewBindings.findChildViewById(rootView, id);
      if (duplicateProduct == null) {
        break missingId;
      }

      id = R.id.first_button;
      LinearLayout firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.update_product;
      RelativeLayout updateProduct = ViewBindings.findChildViewById(rootView, id);
      if (updateProduct == null) {
        break missingId;
      }

      id = R.id.vDividerFirstBtn;
      View vDividerFirstBtn = ViewBindings.findChildViewById(rootView, id);
      if (vDividerFirstBtn == null) {
        break missingId;
      }

      id = R.id.vDividerSecondBtn;
      View vDividerSecondBtn = ViewBindings.findChildViewById(rootView, id);
      if (vDividerSecondBtn == null) {
        break missingId;
      }

      id = R.id.vDividerThirdtBtn;
      View vDividerThirdtBtn = ViewBindings.findChildViewById(rootView, id);
      if (vDividerThirdtBtn == null) {
        break missingId;
      }

      return new MenuItemCartLayoutBinding((LinearLayout) rootView, cancelButton, deleteProduct,
          detailsProduct, duplicateProduct, firstButton, updateProduct, vDividerFirstBtn,
          vDividerSecondBtn, vDividerThirdtBtn);
    }
    // getResourceName turns the numeric id into its full package:id/entry name, so the message
    // names the layout id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
