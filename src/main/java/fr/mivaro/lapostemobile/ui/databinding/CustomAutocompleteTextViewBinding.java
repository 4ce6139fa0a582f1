/*
 * Binds the autocomplete input layout to typed fields: a custom TextInputAutoCompleteTextView, a
 * clear icon, an error text, a progress spinner and the material TextInputLayout. inflate builds
 * the tree from the layout resource, and bind finds each child by id under the ConstraintLayout
 * root. The binding is constructed only when all five lookups succeed; otherwise bind throws with
 * the missing id's name. getRoot returns the root for placing in a hierarchy.
 */
package fr.mivaro.lapostemobile.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import fr.mivaro.lapostemobile.ui.R;
import fr.mivaro.lapostemobile.ui.edittext.TextInputAutoCompleteTextView;

public final class CustomAutocompleteTextViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Project-specific input view; it is found by id like the library views, so the layout must
   * declare it under that exact type or the assignment fails.
   */
  @NonNull
  public final TextInputAutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final ImageView clearText;

  /**
   * Separate TextView for error text, held alongside textInputLayout.
   */
  @NonNull
  public final TextView editerror;

  /**
   * Spinner held for the caller to show or hide; nothing in this binding changes its visibility.
   */
  @NonNull
  public final ProgressBar loaderAutocomplete;

  @NonNull
  public final TextInputLayout textInputLayout;

  private CustomAutocompleteTextViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputAutoCompleteTextView autoCompleteTextView, @NonNull ImageView clearText,
      @NonNull TextView editerror, @NonNull ProgressBar loaderAutocomplete,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.clearText = clearText;
    this.editerror = editerror;
    this.loaderAutocomplete = loaderAutocomplete;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAutocompleteTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root's layout attributes are not applied
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAutocompleteTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params, because attach is false; the explicit addView below
    // does the attaching when asked, and a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.custom_autocomplete_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAutocompleteTextViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order, and the first null breaks out with id naming it. Example:
    // if loaderAutocomplete is absent, the three earlier views are found and discarded, and the
    // exception names loaderAutocomplete.
    missingId: {
      id = R.id.autoCompleteTextView;
      TextInputAutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.clear_text;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.editerror;
      TextView editerror = ViewBindings.findChildViewById(rootView, id);
      if (editerror == null) {
        break missingId;
      }

      id = R.id.loaderAutocomplete;
      ProgressBar loaderAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (loaderAutocomplete == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type throws ClassCastException
      // instead of the missing-view message.
      return new CustomAutocompleteTextViewBinding((ConstraintLayout) rootView,
          autoCompleteTextView, clearText, editerror, loaderAutocomplete, textInputLayout);
    }
    // getResourceName gives the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
