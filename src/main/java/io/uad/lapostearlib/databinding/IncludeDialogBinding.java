/*
 * Gives typed access to the include_dialog layout, whose FrameLayout root is exposed twice, as
 * getRoot() and as the dialog field. inflate builds the tree detached, attaches it when asked, and
 * delegates to bind. bind looks up two buttons, a guideline and two text views in turn, and stops
 * at the first one missing with a NullPointerException naming its ID.
 */
package io.uad.lapostearlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.uad.lapostearlib.R;

public final class IncludeDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btDialogNegative;

  @NonNull
  public final MaterialButton btDialogPositive;

  /**
   * Assigned from the root by a cast in bind rather than by ID lookup, so it is the same instance
   * that getRoot() returns.
   */
  @NonNull
  public final FrameLayout dialog;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogTitle;

  private IncludeDialogBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btDialogNegative, @NonNull MaterialButton btDialogPositive,
      @NonNull FrameLayout dialog, @NonNull Guideline guideline, @NonNull TextView tvDialogMessage,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btDialogNegative = btDialogNegative;
    this.btDialogPositive = btDialogPositive;
    this.dialog = dialog;
    this.guideline = guideline;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here: inflating with attach true would return the parent,
    // and bind needs the inflated FrameLayout root.
    View root = inflater.inflate(R.layout.include_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.btDialogNegative;
      MaterialButton btDialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (btDialogNegative == null) {
        break missingId;
      }

      id = R.id.btDialogPositive;
      MaterialButton btDialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (btDialogPositive == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this cast throws ClassCastException, but only after both
      // button lookups have succeeded.
      FrameLayout dialog = (FrameLayout) rootView;

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tvDialogMessage;
      TextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      return new IncludeDialogBinding((FrameLayout) rootView, btDialogNegative, btDialogPositive,
          dialog, guideline, tvDialogMessage, tvDialogTitle);
    }
    // Runs only after a break. id holds the last ID assigned, which is the one whose lookup
    // returned null; for example, it is tvDialogMessage when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
