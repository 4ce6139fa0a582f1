/*
 * Gives typed access to a confirmation section with three text views, exposing the root view also
 * as paymentMode. Both inflate methods build the layout and pass its root to bind, which may also
 * be called on a view inflated elsewhere. bind casts the root, searches the three text views by ID
 * in order, and constructs the binding only when all exist. The first missing one makes it throw
 * with that view's resource name.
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

public final class ConfirmReexFirstSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, obtained in bind by casting rather than by searching.
   */
  @NonNull
  public final ConstraintLayout paymentMode;

  @NonNull
  public final TextView tvDateReexConfirmation;

  @NonNull
  public final TextView tvDurationReexConfirmation;

  @NonNull
  public final TextView tvNameReexConfirmation;

  private ConfirmReexFirstSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout paymentMode, @NonNull TextView tvDateReexConfirmation,
      @NonNull TextView tvDurationReexConfirmation, @NonNull TextView tvNameReexConfirmation) {
    this.rootView = rootView;
    this.paymentMode = paymentMode;
    this.tvDateReexConfirmation = tvDateReexConfirmation;
    this.tvDurationReexConfirmation = tvDurationReexConfirmation;
    this.tvNameReexConfirmation = tvNameReexConfirmation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmReexFirstSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmReexFirstSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the return value the inflated root; any attaching happens just below and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.confirm_reex_first_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmReexFirstSectionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // A break from this block skips construction and lands on the throw, with id still set to the
    // ID that failed; for a missing tvDurationReexConfirmation that is
    // R.id.tvDurationReexConfirmation.
    missingId: {
      ConstraintLayout paymentMode = (ConstraintLayout) rootView;

      id = R.id.tvDateReexConfirmation;
      TextView tvDateReexConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (tvDateReexConfirmation == null) {
        break missingId;
      }

      id = R.id.tvDurationReexConfirmation;
      TextView tvDurationReexConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationReexConfirmation == null) {
        break missingId;
      }

      id = R.id.tvNameReexConfirmation;
      TextView tvNameReexConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (tvNameReexConfirmation == null) {
        break missingId;
      }

      return new ConfirmReexFirstSectionBinding((ConstraintLayout) rootView, paymentMode,
          tvDateReexConfirmation, tvDurationReexConfirmation, tvNameReexConfirmation);
    }
    // Converts the numeric ID into its readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
