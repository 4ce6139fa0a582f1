/*
 * Binds a header layout with a cancel TextView plus title and description TextViews under a
 * ConstraintLayout root. Either inflate overload builds the layout and passes it to bind. bind
 * resolves the three ids in order and builds the binding only when all are present. Otherwise it
 * throws a NullPointerException naming the first id it could not find.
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

public final class CustomHeaderSuiviBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as a TextView, so any click handling is attached to this text view directly.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView suiviDescription;

  @NonNull
  public final TextView suiviTitle;

  /**
   * Private; instances come only from bind once every lookup has succeeded.
   */
  private CustomHeaderSuiviBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView suiviDescription, @NonNull TextView suiviTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.suiviDescription = suiviDescription;
    this.suiviTitle = suiviTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the caller attaches getRoot() itself.
   */
  @NonNull
  public static CustomHeaderSuiviBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHeaderSuiviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes only LayoutParams, and addView does the attaching so that bind receives
    // the inflated root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_header_suivi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first absent view: if btn_cancel is missing, suivi_description and
   * suivi_title are never searched, and btn_cancel is the id reported.
   */
  @NonNull
  public static CustomHeaderSuiviBinding bind(@NonNull View rootView) {
    // Breaks out of missingId holding the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CustomHeaderSuiviBinding((ConstraintLayout) rootView, btnCancel, suiviDescription,
          suiviTitle);
    }
    // Converts the int id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
