/*
 * Binds the custom_phone_number layout, a LinearLayout root with ten descendant views: two
 * ImageViews, a Spinner, an EditText, two ConstraintLayouts and four TextViews. inflate produces
 * the view tree and hands it to bind, which fetches every child by id, one after another. The
 * binding is built only once every lookup has succeeded. Callers then read the public final fields
 * directly, and these stay fixed for the binding's life.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class CustomPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final Spinner countryCodeSpinner;

  @NonNull
  public final ImageView iconArrow;

  @NonNull
  public final EditText inputPhoneNumber;

  @NonNull
  public final ConstraintLayout layoutInput;

  @NonNull
  public final ConstraintLayout layoutSpinner;

  @NonNull
  public final TextView spinnerTitle;

  @NonNull
  public final TextView tvExamplePhoneNumber;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvShowError;

  private CustomPhoneNumberBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearText,
      @NonNull Spinner countryCodeSpinner, @NonNull ImageView iconArrow,
      @NonNull EditText inputPhoneNumber, @NonNull ConstraintLayout layoutInput,
      @NonNull ConstraintLayout layoutSpinner, @NonNull TextView spinnerTitle,
      @NonNull TextView tvExamplePhoneNumber, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvShowError) {
    this.rootView = rootView;
    this.clearText = clearText;
    this.countryCodeSpinner = countryCodeSpinner;
    this.iconArrow = iconArrow;
    this.inputPhoneNumber = inputPhoneNumber;
    this.layoutInput = layoutInput;
    this.layoutSpinner = layoutSpinner;
    this.spinnerTitle = spinnerTitle;
    this.tvExamplePhoneNumber = tvExamplePhoneNumber;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvShowError = tvShowError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lets the inflater compute the root's layout params. Attachment is
    // left to addView, so the returned view is the inflated LinearLayout and not parent.
    View root = inflater.inflate(R.layout.custom_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPhoneNumberBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    // Lookups run in this order, so when several ids are missing the exception names the first
    // absent one. For example, with both clear_text and tvShowError gone, id still holds
    // clear_text when the block is left.
    missingId: {
      id = R.id.clear_text;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.countryCodeSpinner;
      Spinner countryCodeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeSpinner == null) {
        break missingId;
      }

      id = R.id.icon_arrow;
      ImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.id.inputPhoneNumber;
      EditText inputPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneNumber == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      ConstraintLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.layoutSpinner;
      ConstraintLayout layoutSpinner = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpinner == null) {
        break missingId;
      }

      id = R.id.spinner_title;
      TextView spinnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTitle == null) {
        break missingId;
      }

      id = R.id.tvExamplePhoneNumber;
      TextView tvExamplePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvExamplePhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvShowError;
      TextView tvShowError = ViewBindings.findChildViewById(rootView, id);
      if (tvShowError == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout, which
      // getRoot's return type relies on.
      return new CustomPhoneNumberBinding((LinearLayout) rootView, clearText, countryCodeSpinner,
          iconArrow, inputPhoneNumber, layoutInput, layoutSpinner, spinnerTitle,
          tvExamplePhoneNumber, tvPhoneNumber, tvShowError);
    }
    // Reached only through a break; getResourceName turns the int id into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
