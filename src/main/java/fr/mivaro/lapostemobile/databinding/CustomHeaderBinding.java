/*
 * Binds the shop header layout: a CartHeaderView plus title and description TextViews under a
 * ConstraintLayout root. Either inflate overload builds the view tree and passes it to bind, which
 * looks up the three ids in order. bind returns the binding only when all three exist, and
 * otherwise throws a NullPointerException naming the first absent id.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.mvvm.cartheader.CartHeaderView;

public final class CustomHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The layout must hold a CartHeaderView under categoryCartHeader; a view of another class there
   * makes bind throw ClassCastException at the assignment.
   */
  @NonNull
  public final CartHeaderView categoryCartHeader;

  @NonNull
  public final TextView shopDescription;

  @NonNull
  public final TextView shopTitle;

  private CustomHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CartHeaderView categoryCartHeader, @NonNull TextView shopDescription,
      @NonNull TextView shopTitle) {
    this.rootView = rootView;
    this.categoryCartHeader = categoryCartHeader;
    this.shopDescription = shopDescription;
    this.shopTitle = shopTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation; the caller adds getRoot() to a container.
   */
  @NonNull
  public static CustomHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams, and addView attaches afterwards so that bind gets the
    // inflated root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Snake_case resource ids shop_description and shop_title fill camelCase fields. If only
   * shop_title is missing, the first two lookups succeed and id holds R.id.shop_title at the
   * throw.
   */
  @NonNull
  public static CustomHeaderBinding bind(@NonNull View rootView) {
    // Breaks out of missingId holding the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.categoryCartHeader;
      CartHeaderView categoryCartHeader = ViewBindings.findChildViewById(rootView, id);
      if (categoryCartHeader == null) {
        break missingId;
      }

      id = R.id.shop_description;
      TextView shopDescription = ViewBindings.findChildViewById(rootView, id);
      if (shopDescription == null) {
        break missingId;
      }

      id = R.id.shop_title;
      TextView shopTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopTitle == null) {
        break missingId;
      }

      // Reached only with all three views found; the cast needs a ConstraintLayout root.
      return new CustomHeaderBinding((ConstraintLayout) rootView, categoryCartHeader,
          shopDescription, shopTitle);
    }
    // The int id becomes a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
