/*
 * Binds a header layout made of a back-button image and a label title TextView under a
 * ConstraintLayout root. Either inflate overload inflates the layout and calls bind. bind looks up
 * both ids in order and returns the binding only when both are found, otherwise it throws a
 * NullPointerException naming the missing id.
 */
package fr.mivaro.lapostemobile.databinding;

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

import fr.mivaro.lapostemobile.R;

public final class CustomHeaderLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView labelTitle;

  /**
   * Private, so a binding exists only after bind has verified both children.
   */
  private CustomHeaderLabelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView labelTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.labelTitle = labelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so no container LayoutParams are applied and the caller must attach the root.
   */
  @NonNull
  public static CustomHeaderLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHeaderLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives LayoutParams only; addView then attaches if asked, and that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.custom_header_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup is scoped to this rootView. If btn_back is present but label_title is not, id holds
   * R.id.label_title when the block is left.
   */
  @NonNull
  public static CustomHeaderLabelBinding bind(@NonNull View rootView) {
    // Breaks out of missingId holding the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root for the cast to succeed.
      return new CustomHeaderLabelBinding((ConstraintLayout) rootView, btnBack, labelTitle);
    }
    // Turns the id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
