/*
 * Gives typed access to the sharedui_edit_text layout: a CustomTextInputEditText, a
 * TextInputLayout and a plain View, all under a LinearLayout root. Both inflate overloads inflate
 * that layout and call bind. bind looks up the children by id, casts the root between the first
 * and second lookups, and passes everything to the private constructor. A child not found ends
 * binding with a NullPointerException naming its resource.
 */
package fr.mivaro.lapostemobile.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import fr.mivaro.lapostemobile.ui.R;
import fr.mivaro.lapostemobile.ui.edittext.CustomTextInputEditText;

public final class ShareduiEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextInputEditText autoCompleteTextView;

  /**
   * Same object as rootView; bind stores the root itself here.
   */
  @NonNull
  public final LinearLayout genericEditTextContainer;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Looked up as a plain View, so any view type carrying the id vDisableView satisfies bind.
   */
  @NonNull
  public final View vDisableView;

  private ShareduiEditTextBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextInputEditText autoCompleteTextView,
      @NonNull LinearLayout genericEditTextContainer, @NonNull TextInputLayout textInputLayout,
      @NonNull View vDisableView) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.genericEditTextContainer = genericEditTextContainer;
    this.textInputLayout = textInputLayout;
    this.vDisableView = vDisableView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareduiEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareduiEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, while attaching is left to the addView below, which runs
    // only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.sharedui_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareduiEditTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.auto_complete_text_view;
      CustomTextInputEditText autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      // The cast sits after the first lookup. A missing auto_complete_text_view gives a
      // NullPointerException even when the root has the wrong type, while a found one followed by
      // a non-LinearLayout root gives a ClassCastException.
      LinearLayout genericEditTextContainer = (LinearLayout) rootView;

      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.vDisableView;
      View vDisableView = ViewBindings.findChildViewById(rootView, id);
      if (vDisableView == null) {
        break missingId;
      }

      return new ShareduiEditTextBinding((LinearLayout) rootView, autoCompleteTextView,
          genericEditTextContainer, textInputLayout, vDisableView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
