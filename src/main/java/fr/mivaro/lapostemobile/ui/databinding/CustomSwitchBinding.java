/*
 * Gives typed access to the custom_switch layout: two background text views, a toggle text view
 * and a FrameLayout toggle, under a ConstraintLayout root. Either inflate method produces a root,
 * attached or not, and passes it to bind. bind needs all four children and otherwise throws with
 * the missing id.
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

public final class CustomSwitchBinding implements ViewBinding {
  /**
   * Same view as the one getRoot returns. Every other field is a descendant of it.
   */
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

  private CustomSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textBackLeft,
      @NonNull TextView textBackRight, @NonNull TextView textToggle,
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
  public static CustomSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_switch, parent, false);
    // The root is added only when asked. If attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSwitchBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the error path below always knows which view failed.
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

      // Checked last, so it is reported only when the three text views are present.
      id = R.id.toggle_custom_switch;
      FrameLayout toggleCustomSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleCustomSwitch == null) {
        break missingId;
      }

      return new CustomSwitchBinding((ConstraintLayout) rootView, textBackLeft, textBackRight,
          textToggle, toggleCustomSwitch);
    }
    // Throwing instead of returning null means callers never receive a partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
