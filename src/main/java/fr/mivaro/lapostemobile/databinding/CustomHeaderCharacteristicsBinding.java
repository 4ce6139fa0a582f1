/*
 * Binds a header layout with a back-button image and a products title TextView under a
 * ConstraintLayout root. inflate builds the tree and delegates to bind, which resolves both ids in
 * order. bind throws a NullPointerException naming the first missing one; when both are present,
 * it builds the binding.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class CustomHeaderCharacteristicsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView productsTitle;

  /**
   * Called only from bind once both views are known to be non-null.
   */
  private CustomHeaderCharacteristicsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView productsTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.productsTitle = productsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; attaching getRoot() is left to the caller.
   */
  @NonNull
  public static CustomHeaderCharacteristicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHeaderCharacteristicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so that bind sees the inflated root. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_header_characteristics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * btn_back is looked up only inside this rootView's tree, so the same id used by other header
   * layouts does not clash. If both views are absent, btn_back is the one reported.
   */
  @NonNull
  public static CustomHeaderCharacteristicsBinding bind(@NonNull View rootView) {
    // Breaks out of missingId holding the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.products_title;
      TextView productsTitle = ViewBindings.findChildViewById(rootView, id);
      if (productsTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new CustomHeaderCharacteristicsBinding((ConstraintLayout) rootView, btnBack,
          productsTitle);
    }
    // Resolves the int id to its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
