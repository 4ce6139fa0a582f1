/*
 * Binds the products header layout: a back-button image, a CartHeaderView and title and
 * description TextViews under a ConstraintLayout root. The inflate overloads create the tree and
 * delegate to bind, which checks all four ids in a fixed order. The constructor runs only when
 * every view is found; otherwise a NullPointerException names the first id that is absent.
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
import fr.mivaro.lapostemobile.features.custom.mvvm.cartheader.CartHeaderView;

public final class CustomHeaderProductsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * The layout must hold a CartHeaderView under productsCartHeader; any other view class there
   * makes bind throw ClassCastException at the assignment.
   */
  @NonNull
  public final CartHeaderView productsCartHeader;

  @NonNull
  public final TextView productsDescription;

  @NonNull
  public final TextView productsTitle;

  /**
   * Only bind calls this, after all four lookups succeeded.
   */
  private CustomHeaderProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull CartHeaderView productsCartHeader,
      @NonNull TextView productsDescription, @NonNull TextView productsTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.productsCartHeader = productsCartHeader;
    this.productsDescription = productsDescription;
    this.productsTitle = productsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached; the caller must add getRoot() to a container.
   */
  @NonNull
  public static CustomHeaderProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHeaderProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below so that bind gets the inflated root; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_header_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order sets which id is reported: with products_description and products_title both missing,
   * the first two lookups succeed and the exception names products_description.
   */
  @NonNull
  public static CustomHeaderProductsBinding bind(@NonNull View rootView) {
    // Breaks out of missingId holding the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.productsCartHeader;
      CartHeaderView productsCartHeader = ViewBindings.findChildViewById(rootView, id);
      if (productsCartHeader == null) {
        break missingId;
      }

      id = R.id.products_description;
      TextView productsDescription = ViewBindings.findChildViewById(rootView, id);
      if (productsDescription == null) {
        break missingId;
      }

      id = R.id.products_title;
      TextView productsTitle = ViewBindings.findChildViewById(rootView, id);
      if (productsTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the cast needs a ConstraintLayout root.
      return new CustomHeaderProductsBinding((ConstraintLayout) rootView, btnBack,
          productsCartHeader, productsDescription, productsTitle);
    }
    // getResourceName yields the package:type/entry form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
