/*
 * Binds the custom error header layout: a ConstraintLayout root holding a close icon, an error
 * icon and three text views for title, explanation and action. inflate inflates the layout and
 * defers to bind. bind checks for each child by id and returns a binding with final fields, or
 * throws a NullPointerException naming the first missing id. headerContainer is the root itself,
 * so it is the same object that getRoot returns.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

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

import fr.mivaro.lapostemobile.newsuivi.R;

public final class ViewHeaderCustomErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ImageView ivCloseError;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final TextView tvErrorAction;

  @NonNull
  public final TextView tvErrorExplication;

  @NonNull
  public final TextView tvErrorTitle;

  private ViewHeaderCustomErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerContainer, @NonNull ImageView ivCloseError,
      @NonNull ImageView ivError, @NonNull TextView tvErrorAction,
      @NonNull TextView tvErrorExplication, @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.ivCloseError = ivCloseError;
    this.ivError = ivError;
    this.tvErrorAction = tvErrorAction;
    this.tvErrorExplication = tvErrorExplication;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderCustomErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderCustomErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true it must be
    // non-null, because addView is called on it next.
    View root = inflater.inflate(R.layout.view_header_custom_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderCustomErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first, without a lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is checked.
      ConstraintLayout headerContainer = (ConstraintLayout) rootView;

      id = R.id.ivCloseError;
      ImageView ivCloseError = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseError == null) {
        break missingId;
      }

      // Lookups go close icon, error icon, action, explanation, title. If the close icon exists
      // but the error icon does not, the block is left with id holding R.id.ivError, and that name
      // is reported.
      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.tvErrorAction;
      TextView tvErrorAction = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorAction == null) {
        break missingId;
      }

      id = R.id.tvErrorExplication;
      TextView tvErrorExplication = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorExplication == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      return new ViewHeaderCustomErrorBinding((ConstraintLayout) rootView, headerContainer,
          ivCloseError, ivError, tvErrorAction, tvErrorExplication, tvErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
