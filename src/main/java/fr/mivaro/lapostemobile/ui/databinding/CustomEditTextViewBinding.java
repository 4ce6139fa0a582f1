/*
 * Maps the custom_edit_text_view layout onto a holder for a clear icon, a CustomTextInputEditText
 * field, an error label and a TextInputLayout, all under a ConstraintLayout root. inflate loads
 * the layout and delegates to bind. bind resolves the four children in a fixed order and throws on
 * the first absent one, so a returned instance has all four fields set.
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

import com.google.android.material.textfield.TextInputLayout;

import fr.mivaro.lapostemobile.ui.R;
import fr.mivaro.lapostemobile.ui.edittext.CustomTextInputEditText;

public final class CustomEditTextViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final CustomTextInputEditText editView;

  @NonNull
  public final TextView editerror;

  @NonNull
  public final TextInputLayout textInputLayout;

  private CustomEditTextViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearText, @NonNull CustomTextInputEditText editView,
      @NonNull TextView editerror, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.clearText = clearText;
    this.editView = editView;
    this.editerror = editerror;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomEditTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root. The caller must add getRoot to a container before it shows.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomEditTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_edit_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomEditTextViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so a layout missing several of these views reports clear_text before the
      // others.
      id = R.id.clear_text;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.editView;
      // findChildViewById is generic, so the cast to CustomTextInputEditText happens here. A view
      // with this id but another class raises ClassCastException rather than the missing-view
      // error.
      CustomTextInputEditText editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.editerror;
      TextView editerror = ViewBindings.findChildViewById(rootView, id);
      if (editerror == null) {
        break missingId;
      }

      // The lookup is by id from the root, so the field resolves whether it sits inside the text
      // input layout or beside it.
      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      return new CustomEditTextViewBinding((ConstraintLayout) rootView, clearText, editView,
          editerror, textInputLayout);
    }
    // Only the first missing id appears in the message; later lookups in the block are never
    // attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
