/*
 * Maps the custom_header_lr_first_step layout onto a holder for cancel and close controls, an
 * image and a title and description pair under a ConstraintLayout root. inflate loads the layout
 * and hands the root to bind. bind checks for each child by id and throws if any is absent. The
 * cancel control is a TextView while close is an ImageView, so the two take different setters.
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

public final class CustomHeaderLrFirstStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnClose;

  /**
   * The field name imageView mirrors the layout id; there is no other meaning attached to it in
   * this class.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView suiviDescription;

  @NonNull
  public final TextView suiviTitle;

  private CustomHeaderLrFirstStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull ImageView btnClose, @NonNull ImageView imageView,
      @NonNull TextView suiviDescription, @NonNull TextView suiviTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.imageView = imageView;
    this.suiviDescription = suiviDescription;
    this.suiviTitle = suiviTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomHeaderLrFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHeaderLrFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.custom_header_lr_first_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomHeaderLrFirstStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Layout ids use underscores, such as btn_cancel and suivi_title, while the fields use camel
      // case. Renaming an id in the layout changes only the R.id reference here.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.suivi_description;
      TextView suiviDescription = ViewBindings.findChildViewById(rootView, id);
      if (suiviDescription == null) {
        break missingId;
      }

      id = R.id.suivi_title;
      TextView suiviTitle = ViewBindings.findChildViewById(rootView, id);
      if (suiviTitle == null) {
        break missingId;
      }

      // Only reached when all five lookups succeed; each argument is already known to be non-null.
      return new CustomHeaderLrFirstStepBinding((ConstraintLayout) rootView, btnCancel, btnClose,
          imageView, suiviDescription, suiviTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
