/*
 * Inflates view_custom_use_my_position and exposes its ImageView ivUseMyPosition and TextView
 * tvUseMyPosition through final fields. Both inflate overloads end in bind, which looks the two
 * children up by id in that order and builds the binding with the private constructor. The first
 * child not found raises a NullPointerException naming its resource.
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
 * A view binding class for the component to display that it is possible to use the user's
 * geolocation.
 */
public final class ViewCustomUseMyPositionBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so a root that is not a ConstraintLayout makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivUseMyPosition;

  @NonNull
  public final TextView tvUseMyPosition;

  private ViewCustomUseMyPositionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivUseMyPosition, @NonNull TextView tvUseMyPosition) {
    this.rootView = rootView;
    this.ivUseMyPosition = ivUseMyPosition;
    this.tvUseMyPosition = tvUseMyPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomUseMyPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomUseMyPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params without attaching; attaching happens below only on request and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_custom_use_my_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomUseMyPositionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if ivUseMyPosition is found but tvUseMyPosition is not, id is R.id.tvUseMyPosition
    // at the break and the message names it.
    missingId: {
      id = R.id.ivUseMyPosition;
      ImageView ivUseMyPosition = ViewBindings.findChildViewById(rootView, id);
      if (ivUseMyPosition == null) {
        break missingId;
      }

      id = R.id.tvUseMyPosition;
      TextView tvUseMyPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvUseMyPosition == null) {
        break missingId;
      }

      return new ViewCustomUseMyPositionBinding((ConstraintLayout) rootView, ivUseMyPosition,
          tvUseMyPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
