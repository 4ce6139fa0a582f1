/*
 * Binds the postal_products_layout resource, a MaterialCardView root containing one ImageView.
 * inflate creates the card and passes it to bind. bind finds the image by ID and takes the card
 * itself as viewForeground. viewForeground and getRoot therefore refer to the same
 * MaterialCardView.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import fr.mivaro.lapostemobile.R;

public final class PostalProductsLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivProducts;

  @NonNull
  public final MaterialCardView viewForeground;

  private PostalProductsLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivProducts, @NonNull MaterialCardView viewForeground) {
    this.rootView = rootView;
    this.ivProducts = ivProducts;
    this.viewForeground = viewForeground;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PostalProductsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostalProductsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. addView does it only when attachToParent is true, and it
    // throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.postal_products_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostalProductsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // ivProducts is the only lookup, so on failure id is always R.id.ivProducts.
    missingId: {
      id = R.id.ivProducts;
      ImageView ivProducts = ViewBindings.findChildViewById(rootView, id);
      if (ivProducts == null) {
        break missingId;
      }

      // viewForeground is the root itself; a root that is not a MaterialCardView throws
      // ClassCastException here, not the missing-view error.
      MaterialCardView viewForeground = (MaterialCardView) rootView;

      return new PostalProductsLayoutBinding((MaterialCardView) rootView, ivProducts,
          viewForeground);
    }
    // The message carries the resource name of R.id.ivProducts, the one lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
