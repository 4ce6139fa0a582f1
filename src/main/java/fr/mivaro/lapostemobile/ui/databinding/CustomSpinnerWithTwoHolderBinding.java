/*
 * Gives typed access to the custom_spinner_with_two_holder layout: an error text view, an arrow
 * icon, a ConstraintLayout holding the spinner, the spinner and a title text view, all under a
 * ConstraintLayout root. Both inflate methods inflate the layout detached and then call bind. bind
 * looks up the five children and fails on the first one missing.
 */
package fr.mivaro.lapostemobile.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.ui.R;

public final class CustomSpinnerWithTwoHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView editerror;

  @NonNull
  public final ImageView iconArrow;

  @NonNull
  public final ConstraintLayout layoutSpinner;

  @NonNull
  public final Spinner spinnerNames;

  @NonNull
  public final TextView spinnerTitle;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private CustomSpinnerWithTwoHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editerror, @NonNull ImageView iconArrow,
      @NonNull ConstraintLayout layoutSpinner, @NonNull Spinner spinnerNames,
      @NonNull TextView spinnerTitle) {
    this.rootView = rootView;
    this.editerror = editerror;
    this.iconArrow = iconArrow;
    this.layoutSpinner = layoutSpinner;
    this.spinnerNames = spinnerNames;
    this.spinnerTitle = spinnerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSpinnerWithTwoHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSpinnerWithTwoHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return the parent rather than this layout's root, so
    // the root is attached separately below.
    View root = inflater.inflate(R.layout.custom_spinner_with_two_holder, parent, false);
    // Needs a non-null parent; a null one makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSpinnerWithTwoHolderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all lookups one shared exit. If spinner_title is missing, for
    // instance, id holds R.id.spinner_title when the break happens.
    missingId: {
      id = R.id.editerror;
      TextView editerror = ViewBindings.findChildViewById(rootView, id);
      if (editerror == null) {
        break missingId;
      }

      id = R.id.icon_arrow;
      ImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      // A nested ConstraintLayout found among the descendants, separate from the root.
      id = R.id.layoutSpinner;
      ConstraintLayout layoutSpinner = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpinner == null) {
        break missingId;
      }

      id = R.id.spinner_names;
      Spinner spinnerNames = ViewBindings.findChildViewById(rootView, id);
      if (spinnerNames == null) {
        break missingId;
      }

      id = R.id.spinner_title;
      TextView spinnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new CustomSpinnerWithTwoHolderBinding((ConstraintLayout) rootView, editerror,
          iconArrow, layoutSpinner, spinnerNames, spinnerTitle);
    }
    // getResourceName resolves the int id to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
