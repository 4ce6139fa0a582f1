/*
 * Binds a header layout in which the back-button image is the only child looked up. The
 * ConstraintLayout root itself also fills the headerAccessibility field. inflate builds the tree
 * and hands it to bind, which throws a NullPointerException naming btn_back if that view is
 * absent.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class CustomHeaderAccessibilityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Always the same object as rootView, so getRoot() and this field can be used interchangeably.
   */
  @NonNull
  public final ConstraintLayout headerAccessibility;

  private CustomHeaderAccessibilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ConstraintLayout headerAccessibility) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.headerAccessibility = headerAccessibility;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the caller must attach getRoot() itself.
   */
  @NonNull
  public static CustomHeaderAccessibilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHeaderAccessibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView so that bind receives the inflated root. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_header_accessibility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomHeaderAccessibilityBinding bind(@NonNull View rootView) {
    // Only btn_back is searched, so whenever the throw is reached, id holds R.id.btn_back.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // The root view itself is the header layout.
      ConstraintLayout headerAccessibility = (ConstraintLayout) rootView;

      // Both this cast and the one above need a ConstraintLayout root, or ClassCastException is
      // thrown.
      return new CustomHeaderAccessibilityBinding((ConstraintLayout) rootView, btnBack,
          headerAccessibility);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
