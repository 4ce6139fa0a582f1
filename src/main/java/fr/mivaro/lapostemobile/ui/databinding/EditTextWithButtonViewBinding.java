/*
 * Gives typed access to the edit_text_with_button_view layout: an action text view, a second
 * action AppCompatTextView, a container, an EditText and a ProgressBar, under a ConstraintLayout
 * root. Callers either go through one of the two inflate methods, which finish in bind, or call
 * bind on a root they already have. bind returns an instance only once all five children are
 * found.
 */
package fr.mivaro.lapostemobile.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.ui.R;

public final class EditTextWithButtonViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final AppCompatTextView btnSecondAction;

  @NonNull
  public final ConstraintLayout containerEdit;

  @NonNull
  public final EditText editView;

  @NonNull
  public final ProgressBar loaderView;

  /**
   * Private. bind is the only caller and passes views it has already checked for null.
   */
  private EditTextWithButtonViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAction, @NonNull AppCompatTextView btnSecondAction,
      @NonNull ConstraintLayout containerEdit, @NonNull EditText editView,
      @NonNull ProgressBar loaderView) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnSecondAction = btnSecondAction;
    this.containerEdit = containerEdit;
    this.editView = editView;
    this.loaderView = loaderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextWithButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither given a parent nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextWithButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching here would make inflate return the parent, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.edit_text_with_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextWithButtonViewBinding bind(@NonNull View rootView) {
    int id;
    // The search follows field order. A missing editView, for instance, leaves id at R.id.editView
    // and skips the loaderView lookup.
    missingId: {
      id = R.id.btnAction;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnSecondAction;
      // A view with this id that is not an AppCompatTextView fails here with ClassCastException
      // rather than with the missing-view message.
      AppCompatTextView btnSecondAction = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondAction == null) {
        break missingId;
      }

      id = R.id.containerEdit;
      ConstraintLayout containerEdit = ViewBindings.findChildViewById(rootView, id);
      if (containerEdit == null) {
        break missingId;
      }

      id = R.id.editView;
      EditText editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.loaderView;
      ProgressBar loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      // Needs the root to be a ConstraintLayout, or the cast throws.
      return new EditTextWithButtonViewBinding((ConstraintLayout) rootView, btnAction,
          btnSecondAction, containerEdit, editView, loaderView);
    }
    // Reached only by a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
