/*
 * Wraps layout R.layout.activity_login_inscription, which declares no required child views: bind
 * only checks and casts the root, so the binding exposes nothing besides getRoot.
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

public final class ActivityLoginInscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityLoginInscriptionBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginInscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginInscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but not attached; a true attachToParent with a
    // null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_login_inscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginInscriptionBinding bind(@NonNull View rootView) {
    // With no ID lookups there is no missing-view message, so a null root is reported directly
    // under the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityLoginInscriptionBinding((ConstraintLayout) rootView);
  }
}
