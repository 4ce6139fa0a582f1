/*
 * Gives typed access to the filter_actived_layout views, an ImageView and a TextView under a
 * ConstraintLayout root. Both inflate overloads inflate that layout and pass the result to bind.
 * bind looks up the two children by id, ivFilterActivedName first, and builds the binding through
 * the private constructor. Any child not found ends binding with a NullPointerException naming its
 * resource.
 */
package fr.mivaro.lapostemobile.ui.databinding;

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

import fr.mivaro.lapostemobile.ui.R;

/**
 * A view binding class for the element representing a filter actived.
 */
public final class FilterActivedLayoutBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so bind fails with ClassCastException when the root is not a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFilterActivedName;

  @NonNull
  public final TextView tvFilterActivedName;

  private FilterActivedLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFilterActivedName, @NonNull TextView tvFilterActivedName) {
    this.rootView = rootView;
    this.ivFilterActivedName = ivFilterActivedName;
    this.tvFilterActivedName = tvFilterActivedName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterActivedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterActivedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; it is attached below only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.filter_actived_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterActivedLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivFilterActivedName;
      ImageView ivFilterActivedName = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterActivedName == null) {
        break missingId;
      }

      id = R.id.tvFilterActivedName;
      TextView tvFilterActivedName = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterActivedName == null) {
        break missingId;
      }

      return new FilterActivedLayoutBinding((ConstraintLayout) rootView, ivFilterActivedName,
          tvFilterActivedName);
    }
    // id holds whichever lookup failed; getResourceName turns it into the full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
