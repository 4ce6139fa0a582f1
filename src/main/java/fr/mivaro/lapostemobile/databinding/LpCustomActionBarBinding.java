/*
 * Wraps the root of lp_custom_action_bar, a ConstraintLayout, and keeps no child view references,
 * so binding only checks and casts the root. inflate adds it to a parent on request and then calls
 * bind.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fr.mivaro.lapostemobile.R;

public final class LpCustomActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LpCustomActionBarBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpCustomActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpCustomActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lp_custom_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpCustomActionBarBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only guard against a null root. It throws before
    // the cast, so the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LpCustomActionBarBinding((ConstraintLayout) rootView);
  }
}
