/*
 * Gives typed access to the custom_spinner layout: a RelativeLayout container, an error text view,
 * an arrow icon and a spinner, under a ConstraintLayout root. The object is built only by bind,
 * which the inflate methods call after inflating. bind stores each view it finds without changing
 * it.
 */
package fr.mivaro.lapostemobile.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.ui.R;

public final class CustomSpinnerBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout containerSpinner;

  @NonNull
  public final TextView editerror;

  @NonNull
  public final ImageView iconArrow;

  @NonNull
  public final Spinner spinnerCountries;

  private CustomSpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout containerSpinner, @NonNull TextView editerror,
      @NonNull ImageView iconArrow, @NonNull Spinner spinnerCountries) {
    this.rootView = rootView;
    this.containerSpinner = containerSpinner;
    this.editerror = editerror;
    this.iconArrow = iconArrow;
    this.spinnerCountries = spinnerCountries;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false. The root then has no layout params from a
    // container.
    View root = inflater.inflate(R.layout.custom_spinner, parent, false);
    // Attaching by hand after inflating keeps the return value as the inflated root itself, which
    // is the view bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSpinnerBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup the block is left early, and id still names the child that was not found.
    missingId: {
      id = R.id.container_spinner;
      RelativeLayout containerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (containerSpinner == null) {
        break missingId;
      }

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

      id = R.id.spinner_countries;
      Spinner spinnerCountries = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountries == null) {
        break missingId;
      }

      // Reached only when all four children exist.
      return new CustomSpinnerBinding((ConstraintLayout) rootView, containerSpinner, editerror,
          iconArrow, spinnerCountries);
    }
    // The resource name is appended so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
