/*
 * Gives typed access to the custom_toast_error layout: a title text view and an alert text view
 * under a ConstraintLayout root. bind finds the two text views and reuses the root as layoutToast,
 * so getRoot and layoutToast return the same view.
 */
package fr.mivaro.lapostemobile.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.ui.R;

public final class CustomToastErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final TextView infoTextAlert;

  /**
   * Not looked up among the children; it is the root view itself.
   */
  @NonNull
  public final ConstraintLayout layoutToast;

  private CustomToastErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorTitle, @NonNull TextView infoTextAlert,
      @NonNull ConstraintLayout layoutToast) {
    this.rootView = rootView;
    this.errorTitle = errorTitle;
    this.infoTextAlert = infoTextAlert;
    this.layoutToast = layoutToast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns this layout's root. Attaching, if asked, happens
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_toast_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastErrorBinding bind(@NonNull View rootView) {
    int id;
    // Only the two text views can trigger the break, and id then names whichever was missing
    // first.
    missingId: {
      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.info_text_alert;
      TextView infoTextAlert = ViewBindings.findChildViewById(rootView, id);
      if (infoTextAlert == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it cannot be missing. The cast fails if the root
      // is not a ConstraintLayout.
      ConstraintLayout layoutToast = (ConstraintLayout) rootView;

      return new CustomToastErrorBinding((ConstraintLayout) rootView, errorTitle, infoTextAlert,
          layoutToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
