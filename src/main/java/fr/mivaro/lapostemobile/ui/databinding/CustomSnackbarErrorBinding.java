/*
 * Gives typed access to the custom_snackbar_error layout: a Guideline, an error image and two text
 * views for a title and a message, under a ConstraintLayout root. Callers inflate through either
 * inflate method or hand an existing root to bind. bind checks that all four children are present
 * before it builds the instance.
 */
package fr.mivaro.lapostemobile.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.ui.R;

public final class CustomSnackbarErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a field like every other view with an id, so a layout without it fails in bind.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView imageError;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvErrorTitle;

  private CustomSnackbarErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull AppCompatImageView imageError,
      @NonNull TextView tvError, @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.imageError = imageError;
    this.tvError = tvError;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSnackbarErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSnackbarErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The root is added to parent only in the next step, and
    // only when asked.
    View root = inflater.inflate(R.layout.custom_snackbar_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSnackbarErrorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null ends the block, with id naming that view.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageError;
      // findChildViewById is generic, so a view of another type under this id fails here with
      // ClassCastException, not with the missing-view error.
      AppCompatImageView imageError = ViewBindings.findChildViewById(rootView, id);
      if (imageError == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      return new CustomSnackbarErrorBinding((ConstraintLayout) rootView, guideline, imageError,
          tvError, tvErrorTitle);
    }
    // Only the break path arrives here. A NullPointerException carrying the resource name reports
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
