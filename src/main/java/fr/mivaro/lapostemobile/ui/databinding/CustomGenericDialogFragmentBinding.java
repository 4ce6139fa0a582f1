/*
 * Maps the custom_generic_dialog_fragment layout onto a holder for a close icon, two action
 * labels, a description and a title under a ConstraintLayout root. inflate loads the layout and
 * delegates to bind. bind looks up the five children in order and throws on the first absent id.
 * The constructor is private, so inflate and bind are the only ways to get an instance with every
 * field set.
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

public final class CustomGenericDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnDialogClose;

  /**
   * The two action views are typed as TextView rather than Button, so click handling is set on
   * them as plain views.
   */
  @NonNull
  public final TextView btnDialogFirst;

  @NonNull
  public final TextView btnDialogSecond;

  @NonNull
  public final TextView tvDialogDescription;

  @NonNull
  public final TextView tvDialogTitle;

  private CustomGenericDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnDialogClose, @NonNull TextView btnDialogFirst,
      @NonNull TextView btnDialogSecond, @NonNull TextView tvDialogDescription,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnDialogClose = btnDialogClose;
    this.btnDialogFirst = btnDialogFirst;
    this.btnDialogSecond = btnDialogSecond;
    this.tvDialogDescription = tvDialogDescription;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomGenericDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached tree with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomGenericDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_generic_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomGenericDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id the error reports. With btnDialogClose present but
      // btnDialogFirst and tvDialogTitle missing, id holds btnDialogFirst when the block breaks,
      // so that is the name in the message.
      id = R.id.btnDialogClose;
      ImageView btnDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogClose == null) {
        break missingId;
      }

      id = R.id.btnDialogFirst;
      TextView btnDialogFirst = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogFirst == null) {
        break missingId;
      }

      id = R.id.btnDialogSecond;
      TextView btnDialogSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogSecond == null) {
        break missingId;
      }

      id = R.id.tvDialogDescription;
      TextView tvDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogDescription == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The root cast is the last step; a root of another layout type throws ClassCastException
      // even though every child was found.
      return new CustomGenericDialogFragmentBinding((ConstraintLayout) rootView, btnDialogClose,
          btnDialogFirst, btnDialogSecond, tvDialogDescription, tvDialogTitle);
    }
    // The label stays blank unless a lookup fails, and the resource lookup runs only on that
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
