/*
 * Gives typed access to the custom_switch_generic layout, which uses the same four child ids and
 * types as custom_switch: two background text views, a toggle text view and a FrameLayout toggle,
 * under a ConstraintLayout root. bind is reached directly or from either inflate method. It needs
 * every child before the instance is built.
 */
package fr.mivaro.lapostemobile.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.ui.R;

public final class CustomSwitchGenericBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textBackLeft;

  @NonNull
  public final TextView textBackRight;

  @NonNull
  public final TextView textToggle;

  @NonNull
  public final FrameLayout toggleCustomSwitch;

  /**
   * Stores the views exactly as bind found them.
   */
  private CustomSwitchGenericBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textBackLeft, @NonNull TextView textBackRight, @NonNull TextView textToggle,
      @NonNull FrameLayout toggleCustomSwitch) {
    this.rootView = rootView;
    this.textBackLeft = textBackLeft;
    this.textBackRight = textBackRight;
    this.textToggle = textToggle;
    this.toggleCustomSwitch = toggleCustomSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSwitchGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSwitchGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params, so the returned view is this
    // layout's root.
    View root = inflater.inflate(R.layout.custom_switch_generic, parent, false);
    // If attachToParent is true and parent is null, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSwitchGenericBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing child. For example, if text_toggle is absent, id equals
    // R.id.text_toggle and toggle_custom_switch is never searched.
    missingId: {
      id = R.id.text_back_left;
      TextView textBackLeft = ViewBindings.findChildViewById(rootView, id);
      if (textBackLeft == null) {
        break missingId;
      }

      id = R.id.text_back_right;
      TextView textBackRight = ViewBindings.findChildViewById(rootView, id);
      if (textBackRight == null) {
        break missingId;
      }

      id = R.id.text_toggle;
      TextView textToggle = ViewBindings.findChildViewById(rootView, id);
      if (textToggle == null) {
        break missingId;
      }

      id = R.id.toggle_custom_switch;
      FrameLayout toggleCustomSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleCustomSwitch == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a ConstraintLayout.
      return new CustomSwitchGenericBinding((ConstraintLayout) rootView, textBackLeft, textBackRight,
          textToggle, toggleCustomSwitch);
    }
    // The message joins a fixed prefix with the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
