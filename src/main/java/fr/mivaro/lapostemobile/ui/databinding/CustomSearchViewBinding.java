/*
 * Gives typed access to the custom_search_view layout: a validate text view, a barcode container
 * and a search EditText, all under a ConstraintLayout root. bind finds the three children by id
 * before the private constructor runs. The root itself is exposed twice, through getRoot and as
 * containerCustomSearchBox.
 */
package fr.mivaro.lapostemobile.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.ui.R;

public final class CustomSearchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. bind assigns it from the root rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout containerCustomSearchBox;

  @NonNull
  public final TextView ibSearchValidate;

  @NonNull
  public final ConstraintLayout ivBarcode;

  @NonNull
  public final EditText tvSearchCode;

  private CustomSearchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerCustomSearchBox, @NonNull TextView ibSearchValidate,
      @NonNull ConstraintLayout ivBarcode, @NonNull EditText tvSearchCode) {
    this.rootView = rootView;
    this.containerCustomSearchBox = containerCustomSearchBox;
    this.ibSearchValidate = ibSearchValidate;
    this.ivBarcode = ivBarcode;
    this.tvSearchCode = tvSearchCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is true the root is added by hand, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSearchViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw below, with id still set to the view that was not
    // found.
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with a missing-id error.
      ConstraintLayout containerCustomSearchBox = (ConstraintLayout) rootView;

      id = R.id.ibSearchValidate;
      TextView ibSearchValidate = ViewBindings.findChildViewById(rootView, id);
      if (ibSearchValidate == null) {
        break missingId;
      }

      id = R.id.ivBarcode;
      ConstraintLayout ivBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcode == null) {
        break missingId;
      }

      id = R.id.tvSearchCode;
      EditText tvSearchCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchCode == null) {
        break missingId;
      }

      // Both of these constructor arguments receive the same root view.
      return new CustomSearchViewBinding((ConstraintLayout) rootView, containerCustomSearchBox,
          ibSearchValidate, ivBarcode, tvSearchCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
